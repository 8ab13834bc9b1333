/*
 * Dagger component over StudentModule alone, whose single method fills OCRCompletResultActivity's
 * injected members.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.StudentModule;
import com.alvodex.teacher.ui.activity.OCRCompletResultActivity;

import dagger.Component;

/**
 * Injects OCRCompletResultActivity; OCRCompletResultComponent implements it.
 */
@Component(modules = StudentModule.class)
public interface OCRCompletResultInjector {
  void injectMembers(OCRCompletResultActivity activity);
}
