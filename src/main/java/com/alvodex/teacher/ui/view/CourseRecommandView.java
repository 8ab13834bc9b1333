package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.RecommandClass;

import java.util.List;

/**
 * The screen that recommends a lesson to the teacher's classes.
 */
public interface CourseRecommandView extends BaseView {

    /** Classes to add to the list. */
    void showClasses(List<RecommandClass> children);

    /** The homework date the recommendation goes on (empty when the server gave none). */
    void onNameEntered(String message);

    /** The lesson was recommended; data is the server's word. */
    void onRecommendSuccess(String data);
}
