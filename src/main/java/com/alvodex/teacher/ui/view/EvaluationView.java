package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.CourseResponse;
import com.alvodex.teacher.model.CourseStatus;

/**
 * The course evaluation screen as its presenter sees it: the lesson to rate, a failed load
 * (showError), a message, and a rating the server took (showSuccess).
 */
public interface EvaluationView extends BaseView {

    void showCourse(CourseResponse courseResponse, CourseStatus courseStatus);

    void showError(String msg);

    void showMessage(String msg);

    void showSuccess(String msg);
}
