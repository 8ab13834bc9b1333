/*
 * Login screen that sets ChineseApplication.debugEnabled to false and jumps to the main screen on
 * success. It shows the privacy dialog while the privacy preference is false or unset.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.ui.activity.BLoginActivity;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.views.dialog.AlvodexPrivicayDialog;

public class LoginActivity extends BLoginActivity {
    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        ChineseApplication.debugEnabled = false;
        jumpToActivity(MainMasterActivity.class, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (!PreferenceU.getInstance(ChineseApplication.getAppContext()).getBoolean("isShowAlvodexPrivacyDialog", false)) {
            new AlvodexPrivicayDialog(activity).show();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    /**
     * The body is empty, so the system back key does nothing here; isBackEnabled also returns
     * false.
     */
    @Override
    public void onBackPressed() {

    }
}
