/*
 * Extends BaseView with a dialog call that takes two strings and a cdnVersion flag.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface LoginView extends BaseView {
    void showDialog(String download, String s, boolean cdnVersion);
}
