/*
 * Single callback that receives a name string to display.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 显示名称
 */
public interface NameView {

    void showName(String name);
}
