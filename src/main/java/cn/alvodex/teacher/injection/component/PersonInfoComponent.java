/*
 * Dagger component interface built from PersonInfoModule, whose one inject method fills a
 * BPersonInfoActivity's injected members.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.PersonInfoModule;
import cn.alvodex.teacher.ui.activity.BPersonInfoActivity;

import dagger.Component;

@Component(modules = PersonInfoModule.class)
public interface PersonInfoComponent {
    void inject(BPersonInfoActivity activity);
}
