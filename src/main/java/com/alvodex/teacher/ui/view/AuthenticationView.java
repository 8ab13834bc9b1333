package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

/**
 * The screen that submits the teacher's authentication (certificate photo and school).
 */
public interface AuthenticationView extends BaseView {

    /** The server took the authentication; code and msg are its answer. */
    void onAuthenticationResult(String code, String msg);

    /** The authentication was not taken; code and msg tell why. */
    void onAuthenticationError(String code, String msg);
}
