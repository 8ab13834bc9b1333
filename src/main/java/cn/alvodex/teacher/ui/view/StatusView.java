/*
 * Adds no methods to BaseView; it only names a separate view type.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

public interface StatusView extends BaseView {
}
