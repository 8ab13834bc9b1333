/*
 * Dagger module for the OCR result screen. It returns the view held since construction and builds
 * a DataPresenter, exposed as PairView, on that view and an OcrRemote the graph supplies.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OcrRemote;
import com.alvodex.teacher.ui.listener.PairView;
import com.alvodex.teacher.ui.presenter.DataPresenter;
import com.alvodex.teacher.ui.view.OCRResultView;

import dagger.Module;
import dagger.Provides;

@Module
public class OCRResultModule {
    private OCRResultView view;

    public OCRResultModule(OCRResultView view) {
        this.view = view;
    }

    @Provides
    public OCRResultView view() {
        return view;
    }

    /**
     * This has no scope, so each injection of PairView builds a new presenter.
     */
    @Provides
    public PairView providePresenter(OCRResultView v, OcrRemote remote) {
        return new DataPresenter(v, remote);
    }
}
