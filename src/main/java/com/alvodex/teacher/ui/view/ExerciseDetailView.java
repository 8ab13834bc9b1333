package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.PaperSummary;

/**
 * The students of a class with their rates on one paper (OCRClassStudentActivity), as
 * ExerciseDetailPresenter drives it.
 */
public interface ExerciseDetailView extends BaseView {

    void showSummary(PaperSummary summary);

    /** The list could not be loaded. */
    void showLoadFailed();
}
