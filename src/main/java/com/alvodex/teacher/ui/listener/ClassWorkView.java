/*
 * Loading-capable view for showing work: a course with book items and student options, student
 * lists plain, titled or as a footer, a count, and hiding loading.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.BookItem;
import cn.alvodex.teacher.model2.PreferenceOption;

import java.util.List;

/**
 * 提供显示作业的界面
 */
public interface ClassWorkView extends LoadingView {

    void showWork(String course, List<BookItem> items, List<PreferenceOption> students);

    void showStudentList(List<PreferenceOption> list);

    void showStudentListWithTitle(List<PreferenceOption> list, String title);

    void showStudentListFooter(List<PreferenceOption> list, String title);

    void hideLoading();

    void showCount(int count);
}
