/*
 * Single callback that triggers a refresh.
 */
package com.alvodex.teacher.ui.listener;

/**
 * 控制刷新
 */
public interface RefreshView {

    void onRefresh();

}
