/*
 * Reports task progress for a book with total, current, speed, status and course, or shows an
 * error string.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 有关任务的进度显示
 */

public interface ProgressView {

    void showProgress(long bookId, int total, int current, long speed, String status, String course);
    void showError(String ext);
}
