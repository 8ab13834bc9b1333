/*
 * Dagger module for the OCR history screen. It returns the view held since construction and builds
 * a StudentReportPresenter, exposed as TextView2, on that view and an OcrPaperRemote the graph
 * supplies.
 */
package com.alvodex.teacher.di;

import com.alvodex.teacher.remote.OcrPaperRemote;
import com.alvodex.teacher.ui.listener.TextView2;
import com.alvodex.teacher.ui.presenter.StudentReportPresenter;
import com.alvodex.teacher.ui.view.OCRHistoryView;

import dagger.Module;
import dagger.Provides;

@Module
public class OCRHistoryModule {
    private OCRHistoryView view;

    public OCRHistoryModule(OCRHistoryView view) {
        this.view = view;
    }

    @Provides
    public OCRHistoryView view() {
        return view;
    }

    /**
     * This has no scope, so each injection of TextView2 builds a new presenter.
     */
    @Provides
    public TextView2 providePresenter(OCRHistoryView v, OcrPaperRemote remote) {
        return new StudentReportPresenter(v, remote);
    }
}
