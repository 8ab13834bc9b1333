package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The alias editor; it hands the alias back to its caller and needs nothing more.
 */
public interface ChangeAliasView extends BaseView {
}
