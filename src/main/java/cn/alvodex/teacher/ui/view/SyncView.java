/*
 * Extends BaseView without adding any methods of its own.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface SyncView extends BaseView {
}
