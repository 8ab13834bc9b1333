/*
 * Extends BaseView with the steps of an app update: show or hide the prompt, start a download, and
 * report progress with a separate maximum. It also shows the version and version name, and handles
 * cancel, install, retry, completion and dismissal.
 */
package cn.alvodex.teacher.ui.view;

import cn.selvonia.commons.download.update.UpdateInfo;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface UpdateView extends BaseView {

    /**
     * 显示更新提示
     */
    void showUpdate(UpdateInfo updateInfo);

    void hideUpdate();

    /**
     * 开始下载任务
     */
    void startDownload();

    /**
     * 设置进度
     */
    void setProgress(int progress);

    /**
     * 显示版本信息
     */
    void showVersion(String version1);

    void setMax(int maxLength);

    void setVersionName(String versionName);

    void cancelUpdate();

    void dismiss();
    void onInstall();
    void onRetry();

    void onComplete();
}
