/*
 * Shows the phone number stored in the user session and lets the user leave, or go on to verify
 * the old number before changing it. initViews fills the title and number, and it also runs on
 * every resume, so the number is read again when the user comes back from the next screen. With no
 * stored number the screen closes itself.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class HaveBindPhoneActivity extends BaseActivity{

    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    View tvHeadBack;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_change_phone_num)
    TextView tvChangePhoneNum;

    @Override
    public int getLayoutId() {
        return R.layout.have_bind_phone_activity;
    }

    @Override
    public void readArguments(Bundle args) {

    }

    @Override
    protected void onResumeHook() {

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initViews() {
        tvHeadTitle.setText(R.string.bind_phone);
        String mobile = UserSession.getInstance().getMobile();

        // With no number to show, the activity finishes instead of leaving the field blank.
        if(mobile != null){
            tvPhoneNum.setText(mobile);
        }else{
            finish();
        }

    }

    @Override
    public void bindListeners() {
        // throttleFirst passes only the first click in each 500 ms window, so a double tap cannot
        // run the handler twice. Stream errors go to ErrorReporter.report.
        RxView.clicks(tvHeadBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, ErrorReporter::report);

        RxView.clicks(tvChangePhoneNum)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onChangePhoneClicked, ErrorReporter::report);
    }

    private void onBackClicked(Void v) {
        finish();
    }

    private void onChangePhoneClicked(Void v) {
        jumpToActivity(VerifyOldPhoneDialogActivity.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }
}
