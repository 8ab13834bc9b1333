package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.alvodex.teacher.event.CancelDownloadEvent;
import cn.alvodex.teacher.ui.activity.BCourseCheckActivity;

import com.squareup.otto.Subscribe;

/**
 * The check before a class. With the course's resources in place the classroom opens; when the
 * live main screen asked ("isFromLive"), the result says so and that screen opens the classroom
 * itself. With files missing the download screen opens, and after it the check runs again.
 */
public class CourseCheckActivity extends BCourseCheckActivity {

    private static final int REQUEST_DOWNLOAD = 101;

    private boolean fromLive;
    private boolean downloadCancelled;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        fromLive = savedInstanceState != null && savedInstanceState.getBoolean("isFromLive");
    }

    @Override
    protected void onDownloadArgsReady(Bundle bundle) {
        if (fromLive) {
            setResult(RESULT_OK);
        } else {
            openActivity(CourseActivity.class, bundle);
        }
        finish();
    }

    @Override
    protected void onCourseArgsReady(Bundle bundle) {
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_DOWNLOAD);
    }

    /**
     * The teacher stopped the download: no more attempts.
     */
    @Subscribe
    public void downloadCancelled(CancelDownloadEvent event) {
        downloadCancelled = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOWNLOAD) {
            return;
        }
        if (resultCode == RESULT_OK) {
            refresh();
        } else if (downloadCancelled) {
            onForcedAbort();
            finish();
        } else {
            handleDownloadFailure();
        }
    }
}
