/*
 * Adds a schedule-detail display and show/remove member callbacks, each with a session string, to
 * the class-list callbacks.
 */
package com.alvodex.teacher.ui.listener;

import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSchedules;

/**
 * 班级详情
 */
public interface ClassDetailView extends ClassListView {

    void showDetail(HomeworkSchedules schedule);

    void showMember(HomeworkConfigs post, String session);

    void removeMember(HomeworkConfigs post, String session);
}
