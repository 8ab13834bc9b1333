package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.ui.commons.BaseLoadView;

/**
 * Extends BaseLoadView with success, load and error signals.
 */
public interface LoadCallback extends BaseLoadView {
    void onSuccess();

    void onLoad();

    void onError();
}
