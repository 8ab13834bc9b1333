/*
 * Two callbacks that show or hide a view.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 显示和隐藏View
 */
public interface ToggleView {

    void show();

    void hide();

}
