package com.alvodex.teacher.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.ui.callback.ConfirmCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.R;
import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.ui.activity.AlertDialogActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a log file of this device to the server when the server asks for it (a push), once the
 * teacher has agreed.
 */
public class LogUploadPresenter extends CommonPresenter implements ConfirmCallback {

    /**
     * Asks the teacher, over whatever is on the screen, whether the log filename in the folder
     * filepath (under the external storage) may be uploaded; agreeing uploads it.
     */
    @Override
    public void showConfirm(String filepath, String filename) {
        Context context = CustomApplication.getAppContext();
        File log = new File(new File(Environment.getExternalStorageDirectory(), filepath), filename);
        Intent intent = new Intent(context, AlertDialogActivity.class);
        intent.putExtra("msg", context.getString(R.string.upload_log_confirm, filename));
        intent.putExtra("log_path", log.getAbsolutePath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uploads the file under its own name; how it went is shown as a toast.
     */
    public void upload(String logPath) {
        File log = new File(logPath);
        if (!log.isFile()) {
            toast(getString(R.string.log_not_found));
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), log);
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).uploadLog(log.getName(), body).enqueue(new StringCallback() {
            @Override
            public void success(String s) {
                toast(getString(R.string.log_uploaded));
            }

            @Override
            public void failure(RetrofitError error) {
                toast(error.getMessage());
            }
        });
    }

    private void toast(String message) {
        Toast.makeText(CustomApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
