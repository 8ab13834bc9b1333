/*
 * Dagger component over OCRHistoryModule alone, with one method that fills OCRHistoryActivity's
 * injected members.
 */
package com.alvodex.teacher.injection;

import com.alvodex.teacher.di.OCRHistoryModule;
import com.alvodex.teacher.ui.activity.OCRHistoryActivity;

import dagger.Component;

/**
 * Injects OCRHistoryActivity; OCRHistoryComponent implements it.
 */
@Component(modules = OCRHistoryModule.class)
public interface OCRHistoryInjector {
  void injectMembers(OCRHistoryActivity activity);
}
