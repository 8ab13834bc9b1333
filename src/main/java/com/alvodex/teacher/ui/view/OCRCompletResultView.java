package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.HomeworkProgress;

import java.util.ArrayList;

/**
 * A paper's completion in one class (OCRCompletResultActivity), as ExerciseListPresenter drives it.
 */
public interface OCRCompletResultView extends BaseView {

    void showResult(HomeworkProgress progress);

    /** The objective questions of the paper, with the class's objective score summary as JSON. */
    void showTests(ArrayList<CourseInfo2> tests, String report);
}
