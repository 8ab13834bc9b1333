package com.alvodex.teacher.core.remote;

import com.alvodex.teacher.remote.OcrRemote;

import dagger.internal.Factory;

/**
 * A single shared factory, but get() still builds a new OcrRemote every time.
 */
public enum OCRResultRemoteFactory implements Factory<OcrRemote> {
  INSTANCE;

  @Override
  public OcrRemote get() {
    return new OcrRemote();
  }

  public static Factory<OcrRemote> create() {
    return INSTANCE;
  }
}
