/*
 * Shows or hides update information and signals when it is shown.
 */
package cn.alvodex.teacher.ui.callback;

import cn.selvonia.commons.download.update.UpdateInfo;

public interface UpdateCallback {

    void showUpdate(UpdateInfo info);
    void hideUpdate();

    void onShow();
}
