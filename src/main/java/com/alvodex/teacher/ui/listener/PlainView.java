package com.alvodex.teacher.ui.listener;

/**
 * 单个无需信息的触发
 */

public interface PlainView {

}
