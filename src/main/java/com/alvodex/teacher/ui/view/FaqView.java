package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The conversation list: told when the conversations should be shown again.
 */
public interface FaqView extends BaseView {
    void onRefreshRequested();
}
