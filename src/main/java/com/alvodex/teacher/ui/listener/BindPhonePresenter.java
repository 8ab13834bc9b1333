package com.alvodex.teacher.ui.listener;

/**
 * 绑定手机号
 */
public interface BindPhonePresenter {

    /** Asks the server to send an SMS code to phone. */
    void sendVerificationCode(String phone);

    /** Checks the code the teacher typed against the one sent to phone. */
    void checkVerificationCode(String phone, String code);

    /** Binds phone to the account, with the code sent to it. */
    void bindPhone(String phone, String code);
}
