package com.alvodex.teacher.ui.listener;

/**
 * 空缺控件
 */
public interface EmptyView {

}
