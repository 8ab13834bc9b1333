/*
 * Requests the summary for one OCR group and paper and hands it to the detail view. The remote
 * call answers through a callback. A non-null summary goes to the view, and a null one is dropped
 * with no view update. A failure is logged, passed to the view's error handler and then shown as a
 * load failure.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alvodex.teacher.remote.OcrGroupRemote;
import com.alvodex.teacher.model.PaperSummary;
import com.alvodex.teacher.ui.listener.NoticeView;
import com.alvodex.teacher.ui.view.ExerciseDetailView;

public class ExerciseDetailPresenter extends CommonPresenter implements NoticeView {
    ExerciseDetailView view;
    OcrGroupRemote repository;

    public ExerciseDetailPresenter(ExerciseDetailView view, OcrGroupRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void showNotice(String ocrGroupId, String ocrPaperId) {
        // No loading indicator is shown or hidden here, so the view only hears back through the
        // success or failure branch.
        repository.fetchOcrGroupPaperStudent(ocrGroupId, ocrPaperId, new GsonCallback() {
            @Override
            public void success(Object data) {
                handleSummary((PaperSummary) data);
            }

            public void handleSummary(PaperSummary summary) {
                if (summary != null) {
                    view.showSummary(summary);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(error.getMessage());
                view.handleError(error);
                view.showLoadFailed();
            }
        });
    }
}
