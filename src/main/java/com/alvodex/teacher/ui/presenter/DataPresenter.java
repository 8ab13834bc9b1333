/*
 * Loads the OCR composition report for a lesson and unit. The view's loading indicator is shown
 * first, and either callback hides it before passing on the report or the error.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alvodex.teacher.model.CompositionReport;
import com.alvodex.teacher.remote.OcrRemote;
import com.alvodex.teacher.ui.view.OCRResultView;
import com.alvodex.teacher.ui.listener.PairView;

public class DataPresenter extends CommonPresenter implements PairView {
    OCRResultView view;
    OcrRemote model;

    public DataPresenter(OCRResultView view, OcrRemote model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void showPair(String lessonId, String unitId) {
        view.showLoading("");
        model.fetchOcrDetail(lessonId, unitId, new GsonCallback() {

            @Override
            public void success(Object obj) {
                // The callback's object is cast to CompositionReport, so the remote must deliver
                // that type.
                onReportLoaded((CompositionReport) obj);
            }

            public void onReportLoaded(CompositionReport obj) {
                view.hideLoading();
                view.showResult(obj);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });

    }
}
