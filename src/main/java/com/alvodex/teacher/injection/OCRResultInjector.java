/*
 * Dagger component over OCRResultModule alone, with one method that fills OCRResultActivity's
 * injected members.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.OCRResultModule;
import com.alvodex.teacher.ui.activity.OCRResultActivity;

import dagger.Component;

/**
 * Injects OCRResultActivity; OCRResultComponent implements it.
 */
@Component(modules = OCRResultModule.class)
public interface OCRResultInjector {
  void injectMembers(OCRResultActivity activity);
}
