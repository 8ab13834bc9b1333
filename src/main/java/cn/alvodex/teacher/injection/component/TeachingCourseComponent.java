/*
 * Dagger component interface over TeachingCourseModule with one inject method that fills a
 * BTeachingCourseActivity's injected members.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.TeachingCourseModule;
import cn.alvodex.teacher.ui.activity.BTeachingCourseActivity;

import dagger.Component;

@Component(modules = TeachingCourseModule.class)
public interface TeachingCourseComponent {

    void inject(BTeachingCourseActivity activity);
}
