/*
 * Runs the base device check detail screen with isForeignBuild fixed to false.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.activity.BDeviceCheckDetailActivity;

public class DeviceCheckDetailActivity extends BDeviceCheckDetailActivity {
    @Override
    public boolean isForeignBuild() {
        return false;
    }
}
