package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.CourseCheckModule;
import cn.alvodex.teacher.ui.activity.BCourseCheckActivity;

import dagger.Component;

/**
 * Dagger component for BCourseCheckActivity, with bindings from CourseCheckModule only.
 */
@Component(modules = CourseCheckModule.class)
public interface CourseCheckComponent {

    void inject(BCourseCheckActivity activity);
}
