/*
 * Data view callbacks: show a class list, selected ids with status and key, a course and section
 * with uuids, tags and a user flag, or an empty state.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.ClassInfo;

import java.util.List;

/**
 * 数据视图
 */
public interface CourseView {

    void showStudents(List<ClassInfo> students);

    void showSelected(List<Long> ids, String status, String key);

    void showCourse(String sectionName, String sectionUuid, String courseName, String courseUuid, List<String> tags, boolean user);



    void showEmpty();
}
