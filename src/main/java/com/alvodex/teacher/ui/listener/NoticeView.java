/*
 * Single callback showing a notice with a title and content.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 发送通知
 */
public interface NoticeView {
    void showNotice(String title, String content);
}
