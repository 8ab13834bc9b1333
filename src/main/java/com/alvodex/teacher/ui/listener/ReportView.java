/*
 * Teaching report callbacks: clear, show totals from two longs, show one schedule item, and show
 * text for a uid.
 */
package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;

/**
 * 教学报告视图
 */
public interface ReportView {

    void clearReport();

    void showReportTotals(long k, long a);

    void showReportItem(ClassScheduleItem item);

    void showReportText(String Uid);

}
