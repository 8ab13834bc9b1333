package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * Where a friend request is sent from: it shows the progress, the server's answer and errors.
 */
public interface PageView extends BaseView {
}
