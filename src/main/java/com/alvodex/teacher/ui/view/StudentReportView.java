package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.StudentScore;

import java.util.List;
import java.util.Map;

/**
 * A class's report of a lesson as its presenter hands it over: the tab names in order, one colour
 * per tab, the students' scores and the taught words by tab name, and the class's name.
 */
public interface StudentReportView extends BaseView {

    void showReportData(List<String> tabNameList, List<ClassInfo> classInfoList,
                        Map<String, List<StudentScore>> studentsByClass,
                        Map<String, List<LearningWord>> offerWordsByClass, String rightLearningReport);

    void showClassName(String classTitle);
}
