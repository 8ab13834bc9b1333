/*
 * Supplies BPersonInfoActivity's hooks for this module. It binds the upload service through the
 * inherited connection, takes its labels from resources, and sends phone binding and changing to
 * their own screens. hasBoundPhone reports true in every case. hideDialog opens the advertisement
 * detail screen with a fixed page address.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;

import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.activity.BAdvertisementDetailActivity;
import cn.alvodex.teacher.ui.activity.BPersonInfoActivity;

import com.alvodex.teacher.R;

public class CPersonInfoActivity extends BPersonInfoActivity {

    @Override
    protected void initUserState() {
        // Binds with BIND_AUTO_CREATE only, without starting the service, so the service is
        // created for this binding.
        bindService(new Intent(this, OSSUploadService.class), ossConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected String getPhoneNumber() {
        return getString(R.string.bing_phone);
    }

    @Override
    protected String getAuthenticationStatus() {
        return getString(R.string.person_info_authentication);
    }

    @Override
    protected void bindPhone() {
        openActivity(BindPhoneActivity.class);
    }

    @Override
    protected boolean hasBoundPhone() {
        return true;
    }

    @Override
    protected void changePhone() {
        openActivity(HaveBindPhoneActivity.class);
    }

    @Override
    public void hideDialog() {
        Intent intent = new Intent();
        intent.setClass(context, BAdvertisementDetailActivity.class);
        // The detail screen reads the page address from the "url" extra.
        intent.putExtra("url", "https://www.eduapp.example/activity/notice/index.html");
        startActivity(intent);

    }

}
