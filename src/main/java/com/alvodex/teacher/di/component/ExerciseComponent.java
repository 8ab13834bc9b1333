package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.ExerciseModule;
import com.alvodex.teacher.ui.activity.HomeworkSettingActivity;

import dagger.Component;

/**
 * Dagger component of the homework setting wizard, with bindings from ExerciseModule only.
 */
@Component(modules = ExerciseModule.class)
public interface ExerciseComponent {

    void inject(HomeworkSettingActivity activity);
}
