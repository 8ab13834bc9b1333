package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model.OptionItem;
import cn.alvodex.teacher.model.RelationBook;
import cn.alvodex.teacher.model.TeacherPreference;
import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.entity.PreferenceItem;

import java.util.List;

/**
 * The teaching preference wizard: grade, book and difficulty pages.
 */
public interface PreferenceSettingView extends BaseView {

    /** The preference saved before (null when none), to preselect its choices. */
    void onPreferenceLoaded(TeacherPreference preference);

    /** The grade rows; selected is the index of the saved grade, -1 for none. */
    void showGrades(int selected, List<PreferenceItem> items);

    void showDifficulties(List<PreferenceItem> items);

    /** The books of the chosen grade and the edition options they match. */
    void setBooks(List<RelationBook> books, List<OptionItem> options);

    /** The edition value of the chosen book. */
    void setStageName(String stageName);

    void scrollToPage(int page);

    /** The preference is saved. */
    void onPreferenceSaved(TeacherPreference preference);
}
