package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The finished-classes screen as CourseFinishedPresenter drives it.
 */
public interface CourseFinishedView extends BaseView {

    /** The page could not be loaded. */
    void onLoadEmpty();

    /** One page of finished classes, the raw JSON holding "list" (days with their classes). */
    void onDataLoaded(String data);
}
