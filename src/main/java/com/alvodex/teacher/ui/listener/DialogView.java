/*
 * Single callback that dismisses the confirmation dialog.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 信息确认框
 */
public interface DialogView {
    void dismissDialog();
}
