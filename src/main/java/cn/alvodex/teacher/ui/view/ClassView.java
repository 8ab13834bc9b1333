package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * Declares nothing of its own; every member comes from BaseView.
 */
public interface ClassView extends BaseView {
}
