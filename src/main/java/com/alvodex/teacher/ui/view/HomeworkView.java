package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.HomeworkSchedules;

import java.util.List;

/**
 * The homework list (HomeworkFragment) as HomeworkSchedulePresenter sees it: today's date, the
 * preview and the released schedules of a month, and the answers to release and delete all.
 */
public interface HomeworkView extends BaseView {

    /** The homework that is set but not yet released, one row per day and course. */
    void onHomeworkPreviewLoaded(List<HomeworkSchedules> items);

    /** The released homework of the month. */
    void onHomeworkScheduleLoaded(List<HomeworkSchedules> items);

    /** The month has no released homework. */
    void onHomeworkEmpty();

    void onDeleteSuccess();

    void onReleaseSuccess();

    /** The server's date of today, "yyyy-MM-dd". */
    void onTodayLoaded(String today);
}
