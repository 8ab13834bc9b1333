/*
 * Opens DeviceCheckDetailActivity with the base class's extras once a check type is chosen, and
 * updates the permission status on each PermissionRefreshEvent.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.model.PermissionRefreshEvent;
import cn.alvodex.teacher.ui.activity.BDeviceCheckActivity;

import com.squareup.otto.Subscribe;

public class DeviceCheckActivity extends BDeviceCheckActivity {

    @Override
    public void onCheckTypeSelected() {
        openActivity(DeviceCheckDetailActivity.class, extras);
    }

    @Subscribe
    public void permissionRefresh(PermissionRefreshEvent event) {
        updatePermissionStatus();
    }
}
