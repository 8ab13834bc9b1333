package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.AdvertisementModule;
import cn.alvodex.teacher.ui.activity.BAdvertisementActivity;

import dagger.Component;

/**
 * Dagger component for BAdvertisementActivity, with bindings from AdvertisementModule only.
 */
@Component(modules = AdvertisementModule.class)
public interface AdvertisementComponent {

    void inject(BAdvertisementActivity activity);
}
