package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.StudentScore;

import java.util.List;

/**
 * The lesson's achievements page as its presenter sees it: the class's results of the lesson, and
 * the words taught in it.
 */
public interface CourseAchievementsView extends BaseView {

    void showAchievements(List<StudentScore> students, List<LearningWord> words);
}
