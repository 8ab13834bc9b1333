/*
 * Fetches a student's OCR paper list and passes it to the history view; on failure it logs the
 * error and shows a load-failed state.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alvodex.teacher.remote.OcrPaperRemote;
import com.alvodex.teacher.model.PaperList;
import com.alvodex.teacher.ui.listener.TextView2;
import com.alvodex.teacher.ui.view.OCRHistoryView;

public class StudentReportPresenter extends CommonPresenter implements TextView2 {
    OCRHistoryView view;
    OcrPaperRemote repository;

    public StudentReportPresenter(OCRHistoryView view, OcrPaperRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void showText(String studentId) {
        repository.fetchOcrPaperList(studentId, new GsonCallback() {
            @Override
            public void success(Object data) {
                // The result goes to showPapers with no null check, so a null list reaches the
                // view as null.
                handlePapers((PaperList) data);
            }

            public void handlePapers(PaperList papers) {
                view.showPapers(papers);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is logged by its message first, then given to the view's error handler
                // before the load-failed state is shown.
                FrameworkLog.logError(error.getMessage());
                view.handleError(error);
                view.showLoadFailed();
            }
        });
    }
}
