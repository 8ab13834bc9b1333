package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;
import com.alvodex.teacher.model.ReadingMaterial;

/**
 * The online (two-teacher) class list as SubjectPresenter drives it: the pages of classes, the
 * check-in of a class and the reading material the class is taught with.
 */
public interface SchoolClassView extends BaseView {

    /** One page of classes: the JSON holding "list" (days with their classes). */
    void onClassListLoaded(String json);

    /** The page could not be loaded. */
    void onListLoadFailed();

    /** The reading material could not be loaded. */
    void onNoData();

    void onCheckInError();

    /** The check-in answer for the item ("status", "message", "systemTime", ...). */
    void onCheckinResult(ClassScheduleItem item, String json);

    /** The class's reading material, loaded: the class can be opened. */
    void onTqProblems(ReadingMaterial rm);
}
