package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.EvaluationModule;
import com.alvodex.teacher.ui.activity.CourseEvaluationActivity;

import dagger.Component;

/**
 * Dagger component for CourseEvaluationActivity, with bindings from EvaluationModule only.
 */
@Component(modules = EvaluationModule.class)
public interface EvaluationComponent {

    void inject(CourseEvaluationActivity activity);
}
