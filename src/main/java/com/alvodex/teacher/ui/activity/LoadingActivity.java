/*
 * Splash screen whose base loading activity calls hooks that send the user to login or to the main
 * screen. It points the splash image at a drawable resource id. Once per server database name, it
 * deletes that database's local directory and records the deletion in preferences.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;

import cn.alvodex.teacher.ui.activity.BLoadingActivity;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.FileUtil;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;

import java.io.File;

public class LoadingActivity extends BLoadingActivity {

    @Override
    protected void initViews() {
        // splash image given by its drawable resource id
        splashUri = "res://com.alvodex.teacher/" + R.drawable.splash;
        super.initViews();
    }

    @Override
    public void checkClearCache() {
        // The flag key embeds the server database name, so each database is cleared at most once.
        // If the delete fails, the flag stays unset and the next check tries again.
        if (!PreferenceU.getInstance(context).getBoolean("clearCache_" + ChineseApplication.getInstance().getLoginUser().getServerDBName())) {
            if (!FileUtil.delete(AppPaths.getDatabaseDir() + File.separator + ChineseApplication.getInstance().getLoginUser().getServerDBName()))
                return;
            PreferenceU.getInstance(context).saveBoolean("clearCache_" + ChineseApplication.getInstance().getLoginUser().getServerDBName(), true);
        }
    }

    //未登录跳转
    @Override
    public void onNotLoggedIn() {
        jumpToActivity(LoginActivity.class, true);
    }

    //登录完成跳转
    @Override
    public void onLoggedIn() {
        PreferenceU.getInstance(context).getBoolean("new_version24", true);
        jumpToActivity(MainMasterActivity.class, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PreferenceU.getInstance(context).saveBoolean("new_version24", false);
        // Request code 1001 goes back to login and any other code goes to the main screen; in both
        // cases new_version24 is first saved as false.
        if (requestCode == 1001)
            jumpToActivity(LoginActivity.class, true);
        else
            jumpToActivity(MainMasterActivity.class, true);
    }
}
