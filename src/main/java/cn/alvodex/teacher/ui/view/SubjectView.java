/*
 * Extends BaseView to show a subject's id, name and avatar URL, show or clear invited student
 * items together with an int, and refresh.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

public interface SubjectView extends BaseView {


    void showSubject(long id, String name, String avatarUrl);

    void showItems(List<InvitedStudentList.Data.Student> students, int i);

    void refresh();

    void clearItems();
}
