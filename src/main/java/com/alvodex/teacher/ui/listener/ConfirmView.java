/*
 * Two callbacks, confirm and cancel, each given a title and a content string.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 表示对要进行的操作进行确认
 */
public interface ConfirmView {
    void showConfirm(String title, String content);

    void showCancel(String title, String content);
}
