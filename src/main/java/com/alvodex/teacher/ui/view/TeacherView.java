package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.StudentScore;

import java.util.List;
import java.util.Map;

/**
 * One day's homework of the textbook (TextBookHomeWorkActivity) as TeacherPresenterImpl sees it:
 * the classes that have it, a class's results, and the answers to delete and delay.
 */
public interface TeacherView extends BaseView {

    void showClassGroups(List<ClassGroup> classGroups);

    /**
     * A class's results: the tab names, each tab's colour, the students' scores and the taught
     * words by tab name, and the share of students who finished ("0.75"), or "" when unknown.
     */
    void showHomeworkResults(List<String> tops, List<ClassInfo> classInfos,
                             Map<String, List<StudentScore>> resultsByType,
                             Map<String, List<LearningWord>> reportsByType, String percent);

    /** The class has no results for the day yet. */
    void onResultsEmpty();

    void onOperateSuccess(String msg);

    void onOperateFailed(String msg);
}
