/*
 * Extends BaseView to show a list of Question items or a single one, and to check or uncheck the
 * item at a position.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.Question;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

public interface StudentListView extends BaseView {
    void showStudents(List<Question> questions);

    void showStudent(Question question);

    void setItemChecked(int position, boolean checked);
}
