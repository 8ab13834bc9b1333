package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model.CourseDetail;
import cn.alvodex.teacher.model.LessonInfo;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.entity.OralReportData;

import java.util.List;

import rx.Observable;

/**
 * The students' results of one oral test (StudentsOralAchievementsActivity): the teacher's
 * classes to pick from, and the chosen class's results.
 */
public interface StudentsOralView extends BaseView {

    /** Whether the screen can still show an answer. */
    boolean isActive();

    /** Makes a stream stop when the screen is destroyed. */
    <T> Observable.Transformer<T, T> bindToLifecycle();

    /** The teacher's classes. */
    void showCourses(List<LessonInfo> courses);

    void showCourseDetails(List<CourseDetail> courseDetails);

    /** The chosen class's results: each student's scores and the test's full marks. */
    void showOralReport(OralReportData reportData);

    /** No results to show. */
    void hideScore();
}
