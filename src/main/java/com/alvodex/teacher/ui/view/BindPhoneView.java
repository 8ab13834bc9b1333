package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The screen that binds a phone number with an SMS code.
 */
public interface BindPhoneView extends BaseView {

    /** The code is on its way to the number. */
    void onCodeSent();

    /** No code was sent; msg tells why. */
    void onSendCodeFailed(String msg);

    void showMessage(String msg);

    /** The code is right: the screen hands the number and code on for binding. */
    void submitBindPhone();

    void showErrorMessage(String msg);

    /** The number is bound to the account. */
    void onBindSuccess();
}
