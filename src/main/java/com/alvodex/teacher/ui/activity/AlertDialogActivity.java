package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.presenter.LogUploadPresenter;

/**
 * A message that arrived outside any screen (a push), shown as a dialog over the app. Confirming
 * opens the screen named by "activity_name" (a screen of this package, such as
 * "ScheduleActivity") or uploads the log file at "log_path"; either way the dialog then closes
 * with this screen.
 */
public class AlertDialogActivity extends BaseActivity {

    private String message;
    private String activityName;
    private String logPath;

    @Override
    public void readArguments(Bundle extras) {
        if (extras == null) {
            return;
        }
        message = extras.getString("msg");
        activityName = extras.getString("activity_name");
        logPath = extras.getString("log_path");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_alert_dialog;
    }

    @Override
    protected void initViews() {
        SweetAlertDialog dialog = showConfirmDialog(message, getString(R.string.ok), this::onConfirmed);
        dialog.setCancelable(false);
        dialog.setCancelClickListener(this::onCancelled);
    }

    private void onConfirmed(SweetAlertDialog dialog) {
        if (StringU.isNotEmpty(logPath)) {
            new LogUploadPresenter().upload(logPath);
        } else if (StringU.isNotEmpty(activityName)) {
            Intent intent = new Intent();
            intent.setClassName(this, AlertDialogActivity.class.getPackage().getName() + "." + activityName);
            startActivity(intent);
        }
        finish();
    }

    private void onCancelled(SweetAlertDialog dialog) {
        dialog.dismiss();
        finish();
    }
}
