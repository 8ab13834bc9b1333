/*
 * Shows a custom pair given as text and name strings.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 显示自定义的键值对
 */
public interface PairView {

    void showPair(String text, String name);

}
