/*
 * Shows a loading state, or a picker dialog built from a title, button labels and parallel entry
 * and value arrays.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 加载对话框
 */
public interface LoadingView {

    void showLoading();

    void showPickerData(String title, String negative, String positive, String[] entries, String[] stringValues, boolean hexvalue);

}
