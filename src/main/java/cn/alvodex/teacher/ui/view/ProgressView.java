/*
 * Extends BaseView with calls to reload, enable or disable, hide the empty state, and show
 * loading.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface ProgressView extends BaseView {

    void onReload();

    void setEnabled(boolean enabled);

    void hideEmpty();

    void showLoading();
}
