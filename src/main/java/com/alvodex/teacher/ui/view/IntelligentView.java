package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The intelligent-teaching screen, as its presenter sees it: nothing beyond BaseView.
 */
public interface IntelligentView extends BaseView {
}
