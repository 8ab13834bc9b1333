/*
 * Extends BaseView to show errors, hints and each item's checked status, and to refresh.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface BaseSettingView extends BaseView {
    void showError(String message);
    void refresh();
    void showHint(String text);
    void showStatus(String item, boolean isCheck);
}
