package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;

/**
 * A schedule tab as LessonDownloadPresenter drives it: the pages of classes, the check-in and the
 * lesson check that ends in the download screen or the classroom.
 */
public interface ClassListView extends BaseView {

    /** One page of the schedule, the raw "data" JSON holding "list" (days with their classes). */
    void showClassList(String jsonStr);

    /** The page could not be loaded. */
    void showEmpty();

    void onCheckInError();

    /** The check-in answer for the item ("status", "message", "systemTime", ...). */
    void onCheckInResult(ClassScheduleItem item, String jsonStr);

    /** The lesson's files are missing or damaged and must be downloaded first. */
    void downloadResources(String courseId);

    /** The lesson is ready: join the class group and enter. */
    void joinGroupAndEnter();
}
