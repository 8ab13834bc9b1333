package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.module.StudentsOralModule;
import com.alvodex.teacher.ui.activity.StudentsOralAchievementsActivity;

import dagger.Component;

/**
 * Dagger component for StudentsOralAchievementsActivity, with bindings from StudentsOralModule
 * only.
 */
@Component(modules = StudentsOralModule.class)
public interface StudentsOralComponent {

    void inject(StudentsOralAchievementsActivity activity);
}
