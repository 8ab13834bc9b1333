package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.CompositionReport;

/**
 * One student's marked paper (OCRResultActivity), as DataPresenter drives it.
 */
public interface OCRResultView extends BaseView {

    void showResult(CompositionReport report);
}
