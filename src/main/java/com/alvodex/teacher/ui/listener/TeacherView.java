/*
 * Teacher view contract: an empty state, add-teacher and add-student callbacks, and an Rx
 * Observable emitting the class info list.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSetting;

import java.util.List;

import rx.Observable;

/**
 * 老师视图
 */
public interface TeacherView {

    void showEmptyTeachers();

    void addTeacher(HomeworkConfigs teacher);

    void addStudent(HomeworkSetting student);

    Observable<List<ClassInfo>> getTeachers();

}
