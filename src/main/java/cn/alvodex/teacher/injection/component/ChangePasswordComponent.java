package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.ChangePasswordModule;
import cn.alvodex.teacher.ui.activity.BChangePasswordActivity;

import dagger.Component;

/**
 * Dagger component whose bindings come only from ChangePasswordModule; inject fills the activity's
 * injected presenter.
 */
@Component(modules = ChangePasswordModule.class)
public interface ChangePasswordComponent {
    void inject(BChangePasswordActivity activity);
}
