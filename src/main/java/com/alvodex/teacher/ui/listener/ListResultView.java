/*
 * Single callback showing learning words for a tab, course and mode.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.LearningWord;

import java.util.List;

public interface ListResultView {

    void showItems(int tab, String course,String mode, List<LearningWord> items);

}
