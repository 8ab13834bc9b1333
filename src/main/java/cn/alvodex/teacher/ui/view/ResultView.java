/*
 * Extends BaseView to show a teacher course slot, save and restore its state through a Bundle,
 * clear, and set an int mode.
 */
package cn.alvodex.teacher.ui.view;

import android.os.Bundle;

import cn.alvodex.teacher.model2.TeacherCourseSlot;
import cn.alvodex.teacher.ui.commons.BaseView;

public interface ResultView extends BaseView {
    void showState(TeacherCourseSlot slot);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);

    void clear();

    void setMode(int mode);
}
