package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The screen that checks the teacher's current phone number before it is changed.
 */
public interface VerifyOldPhoneView extends BaseView {

    /** The number typed is the one bound to the account. */
    void onVerifySuccess();

    /** The number typed is not the one bound to the account. */
    void onVerifyFailed();
}
