package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.ChangeServerModule;
import cn.alvodex.teacher.ui.activity.BChangeServerActivity;

import dagger.Component;

/**
 * Dagger component whose bindings come only from ChangeServerModule; inject fills the activity's
 * injected presenter.
 */
@Component(modules = ChangeServerModule.class)
public interface ChangeServerComponent {
    void inject(BChangeServerActivity activity);
}
