package cn.alvodex.teacher.ui.commons;

import cn.selvonia.commons.converter.RetrofitError;

/**
 * What every screen offers its presenter: messages, the loading state and request errors.
 * BaseActivity and BaseFragment implement it.
 */
public interface BaseView {

    void showToast(String message);

    void showToast(int resId);

    void showLoading(String message);

    void hideLoading();

    void handleError(RetrofitError error);
}
