/*
 * Extends BaseView to show student groups, hide the list, refresh, and show a loading view.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.StudentDetail;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

public interface GroupView extends BaseView {

    void showGroups(List<StudentDetail.Group> groupList);

    void hideList();

    void refresh();

    void showLoadingView();
}
