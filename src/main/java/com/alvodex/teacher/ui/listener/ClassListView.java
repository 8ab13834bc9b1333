/*
 * Two callbacks: one shows a student study list with a room string, the other only the room.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.StudentStudyInfo;

import java.util.List;

public interface ClassListView {

    void showClassList(List<StudentStudyInfo> list, long k, String room);

    void showClassName(long k, String room);
}
