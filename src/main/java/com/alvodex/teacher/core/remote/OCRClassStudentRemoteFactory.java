package com.alvodex.teacher.core.remote;

import com.alvodex.teacher.remote.OcrGroupRemote;

import dagger.internal.Factory;

/**
 * A single shared factory, but get() still builds a new OcrGroupRemote every time.
 */
public enum OCRClassStudentRemoteFactory implements Factory<OcrGroupRemote> {
  INSTANCE;

  @Override
  public OcrGroupRemote get() {
    return new OcrGroupRemote();
  }

  public static Factory<OcrGroupRemote> create() {
    return INSTANCE;
  }
}
