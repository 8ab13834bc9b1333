/*
 * Single callback that shows a text string.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 显示text
 */
public interface TextView2 {

    void showText(String text);

}
