package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * Extends BaseView with success, load and error signals.
 */
public interface LoadCallback extends BaseView {
    void onSuccess();

    void onLoad();

    void onError();
}
