/*
 * Dagger component over CourseModule that exposes one MainCallback through provideUi();
 * DaggerCourseComponent implements it.
 */
package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.CourseModule;
import cn.alvodex.teacher.ui.callback.MainCallback;

import dagger.Component;

@Component(modules = CourseModule.class)
public interface UiComponent {
     MainCallback provideUi();

}
