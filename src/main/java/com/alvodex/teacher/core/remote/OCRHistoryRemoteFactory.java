package com.alvodex.teacher.core.remote;

import com.alvodex.teacher.remote.OcrPaperRemote;

import dagger.internal.Factory;

/**
 * A single shared factory, but get() still builds a new OcrPaperRemote every time.
 */
public enum OCRHistoryRemoteFactory implements Factory<OcrPaperRemote> {
  INSTANCE;

  @Override
  public OcrPaperRemote get() {
    return new OcrPaperRemote();
  }

  public static Factory<OcrPaperRemote> create() {
    return INSTANCE;
  }
}
