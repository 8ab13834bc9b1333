/*
 * Shows a message string, either alone or together with a title.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 消息提示控件
 */
public interface MessageView {
    void showMessage(String message);

    void showMessageWithTitle(String message, String title);
}
