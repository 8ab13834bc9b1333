/*
 * Teaching record callbacks: clear, show a record from two longs and a string, show one schedule
 * item, or show text for a uid.
 */
package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;

/**
 * 教学记录视图
 */
public interface RecordView {

    void clearRecords();

    void showRecord(long k, long a, String b);

    void showRecordItem(ClassScheduleItem item);

    void showRecordText(String Uid);
}
