/*
 * Listens for network changes on the Otto bus and runs the base class's server-error handling when
 * the connection is lost; reconnection is ignored.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.teacher.ui.activity.BDownloadMultiResourceActivity;

import com.squareup.otto.Subscribe;

public class DownloadMultiResourceActivity extends BDownloadMultiResourceActivity {

    @Subscribe
    public void netChanged(NetChangedEvent event) {
        if (!event.isConnected()) {
            onServerError();
        }
    }
}
