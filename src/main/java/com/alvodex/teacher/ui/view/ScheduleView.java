package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model.ScheduleDetail;
import cn.alvodex.teacher.ui.commons.BaseView;
import cn.alvodex.teacher.views.calendar.CalendarDay;

import java.util.List;

/**
 * The schedule calendar as its presenter sees it: the months loaded (the first load, a month
 * before or after), a day's sheet, the invitation count.
 */
public interface ScheduleView extends BaseView {

    /**
     * The first load: these days replace the calendar's. hasMoreHistory: schedule before them.
     */
    void showSchedule(List<CalendarDay> data, boolean hasMoreHistory);

    void updateHistoryState(List<CalendarDay> data, boolean hasMoreHistory);

    void showScheduleDialog(ScheduleDetail scheduleModelList);

    void reloadSchedule();

    /**
     * The teacher's times changed (a day's open times withdrawn).
     */
    void onScheduleUpdated();

    void appendSchedule(List<CalendarDay> data, boolean hasMoreHistory);

    void startDownloadService();

    void showInviteCount(int count);

    void hideInviteCount();

    /**
     * The month before the calendar's first.
     */
    void appendHistorySchedule(List<CalendarDay> data, Boolean hasMore);

    /**
     * The month after the calendar's last.
     */
    void appendFutureSchedule(List<CalendarDay> data, Boolean hasMore);

    void onScheduleLoadFailed();
}
