package cn.alvodex.teacher.injection.component;

import cn.alvodex.teacher.injection.module.TestFragmentModule;
import cn.alvodex.teacher.ui.fragment.BTestClozeCourseWithQuestionFragment;
import cn.alvodex.teacher.ui.fragment.BTestMultipleChoiceCourseFragment;
import cn.alvodex.teacher.ui.fragment.BTestReadingCourseFragment;

import dagger.Component;

/**
 * The test pages' component: each page gets the presenter that checks its answers.
 */
@Component(modules = TestFragmentModule.class)
public interface TestFragmentComponent {
    void inject(BTestMultipleChoiceCourseFragment fragment);

    void inject(BTestClozeCourseWithQuestionFragment fragment);

    void inject(BTestReadingCourseFragment fragment);
}
