/*
 * Shows a privacy-policy prompt: agreeing stores a boolean preference and dismisses, refusing only
 * shows a toast and leaves the dialog up, and a third link opens the policy page in HtmlActivity.
 * Clicks reach the three handlers through RxBinding streams set up in initView, each throttled so
 * repeated taps within 500 ms count once.
 */
package com.alvodex.teacher.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.ui.activity.HtmlActivity;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.views.base.BaseDialog;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 隐私政策弹框
 */
public class AlvodexPrivicayDialog extends BaseDialog {

    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_check_privacy)
    TextView tvCheckPrivacy;
    BaseActivity activity;

    public AlvodexPrivicayDialog(Context context) {
        super(context);
        // The context must be a BaseActivity; any other Context throws ClassCastException here,
        // and the cast instance serves the toast and page-opening calls.
        activity = (BaseActivity) context;
    }

    @Override
    protected void initView() {
        // With these flags off and onRefuse not dismissing, onAgree's dismiss() is the one place
        // this class closes the dialog.
        setTouchOutsideCancelable(false);
        setBackCancelable(false);
        setAutoDismiss(false);
        RxView.clicks(tvRefuse).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRefuse, FrameworkLog::printError);
        RxView.clicks(tvAgree).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onAgree, FrameworkLog::printError);
        RxView.clicks(tvCheckPrivacy).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCheckPrivacy, ErrorReporter::report);
    }

    private void onRefuse(Void aVoid) {
        activity.showToast(R.string.need_accept_tip);
    }

    private void onAgree(Void aVoid) {
        PreferenceU.getInstance(ChineseApplication.getAppContext()).saveBoolean("isShowAlvodexPrivacyDialog", true);
        dismiss();
    }

    private void onCheckPrivacy(Void aVoid) {
        Bundle bundle = new Bundle();
        bundle.putInt("html_type", 1);
        // Does not dismiss, so the dialog is still there when the user comes back from
        // HtmlActivity.
        activity.openActivity(HtmlActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alvodex_privacy_dialog;
    }
}
