package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.PaperList;

/**
 * The OCR paper list of one class (OCRHistoryActivity), as StudentReportPresenter drives it.
 */
public interface OCRHistoryView extends BaseView {

    void showPapers(PaperList papers);

    /** The list could not be loaded. */
    void showLoadFailed();
}
