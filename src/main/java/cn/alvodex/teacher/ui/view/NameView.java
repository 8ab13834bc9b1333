/*
 * Extends BaseView with one call to show a toast message.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface NameView extends BaseView {
    void showToast(String message);
}
