package com.alvodex.teacher.core.remote;

import com.alvodex.teacher.remote.OcrScoreRemote;

import dagger.internal.Factory;

/**
 * A single shared factory, but get() still builds a new OcrScoreRemote every time.
 */
public enum OCRCompletResultRemoteFactory implements Factory<OcrScoreRemote> {
  INSTANCE;

  @Override
  public OcrScoreRemote get() {
    return new OcrScoreRemote();
  }

  public static Factory<OcrScoreRemote> create() {
    return INSTANCE;
  }
}
