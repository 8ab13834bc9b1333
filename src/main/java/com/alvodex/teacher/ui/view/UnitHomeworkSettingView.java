package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.UnitItem;

import java.util.List;

/**
 * Homework by unit (UnitHomeworkSettingActivity) as UnitHomeworkSettingPresenterImpl sees it: the
 * paces to choose from, the start date of a submit and its answer.
 */
public interface UnitHomeworkSettingView extends BaseView {

    /** The paces offered on the second page (id sent as the rate, text shown). */
    void showUnitCourses(List<UnitItem> unitItems);

    /** Builds the request with the server's start date and hands it back to the presenter. */
    void submitWithStartDate(String startDate);

    void onSubmitSuccess();
}
