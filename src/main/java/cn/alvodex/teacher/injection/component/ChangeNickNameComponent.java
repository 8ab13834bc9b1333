package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.ChangeNickNameModule;
import cn.alvodex.teacher.ui.activity.BChangeNickNameActivity;

import dagger.Component;

/**
 * Dagger component whose bindings come only from ChangeNickNameModule; inject fills the activity's
 * injected presenter.
 */
@Component(modules = ChangeNickNameModule.class)
public interface ChangeNickNameComponent {
    void inject(BChangeNickNameActivity activity);
}
