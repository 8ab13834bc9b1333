/*
 * Dagger component over the di package's ClassModule, not the injector.module one, with a single
 * injection method.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.ClassModule;
import com.alvodex.teacher.ui.activity.OCRClassStudentActivity;

import dagger.Component;

/**
 * Injects OCRClassStudentActivity; OCRClassStudentComponent implements it.
 */
@Component(modules = ClassModule.class)
public interface OCRClassStudentInjector {
  void injectMembers(OCRClassStudentActivity activity);
}
