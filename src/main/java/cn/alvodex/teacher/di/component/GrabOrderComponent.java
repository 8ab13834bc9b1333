package cn.alvodex.teacher.di.component;

import cn.alvodex.teacher.di.module.GrabOrderModule;
import cn.alvodex.teacher.ui.activity.BGrabSingleOrderActivity;

import dagger.Component;

/**
 * Dagger component for BGrabSingleOrderActivity, with bindings from GrabOrderModule only.
 */
@Component(modules = GrabOrderModule.class)
public interface GrabOrderComponent {

    void inject(BGrabSingleOrderActivity activity);
}
