/*
 * Extends BaseView to show a message or a pair of strings, and to hide a dialog.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface TeacherView extends BaseView {
    void showMessage(String message);
    void hideDialog();
    void showPair(String pair, String teacher);
}
