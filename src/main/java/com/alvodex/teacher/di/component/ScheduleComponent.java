package com.alvodex.teacher.di.component;

import com.alvodex.teacher.di.module.ScheduleModule;
import com.alvodex.teacher.ui.activity.ScheduleActivity;

import dagger.Component;

/**
 * Dagger component for ScheduleActivity, with bindings from ScheduleModule only.
 */
@Component(modules = ScheduleModule.class)
public interface ScheduleComponent {

    void inject(ScheduleActivity activity);
}
