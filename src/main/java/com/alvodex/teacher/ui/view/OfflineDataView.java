package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

/**
 * The friend applications: shows the keys of the stored application notifications.
 */
public interface OfflineDataView extends BaseView {
    void showCachedNames(List<String> names);
}
