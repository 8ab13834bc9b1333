/*
 * Reposts each item event from the base download screen onto the shared EventBus, and calls the
 * base class's markFinishAllowed on a ForceOfflineEvent.
 */
package com.alvodex.teacher.ui.activity;

import cn.alvodex.android.framework.event.BusEvent;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.model.ForceOfflineEvent;
import cn.alvodex.teacher.ui.activity.BDownloadActivity;

import com.squareup.otto.Subscribe;

public class DownloadActivity extends BDownloadActivity {
    @Override
    public void onShowItemEvent(BusEvent event) {
        EventBus.getInstance().post(event);
    }

    @Subscribe
    public void forceOffline(ForceOfflineEvent event) {
        super.markFinishAllowed();
    }
}
