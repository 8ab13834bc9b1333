/*
 * Checks a typed phone number through the presenter. The stored mobile from UserSession is shown
 * only as the input hint. OK sends the typed text to the presenter, which reports back through
 * onVerifySuccess or onVerifyFailed. Success opens BindPhoneActivity with change_phone set to true
 * and closes this dialog, while Cancel simply closes it.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.presenter.VerifyOldPhonePresenterImpl;
import com.alvodex.teacher.ui.view.VerifyOldPhoneView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class VerifyOldPhoneDialogActivity extends BaseActivity implements VerifyOldPhoneView {

    @BindView(R.id.btn_ok)
    View btnOk; // 确定

    @BindView(R.id.btn_cancel)
    View btnCancel; // 取消

    @BindView(R.id.et_phonenum)
    EditText etPhonenum; // 手机号输入

    /**
     * Built in initViews rather than injected; injectDependencies is empty.
     */
    private VerifyOldPhonePresenterImpl presenter;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.verify_old_phone_dialog_activity;
    }

    @Override
    public void readArguments(Bundle bundle) {}

    @Override
    protected void initViews() {
        presenter = new VerifyOldPhonePresenterImpl(this);
        phone = UserSession.getInstance().getMobile();
        // Used only as a hint, so the field starts empty and the user must type the number.
        etPhonenum.setHint(phone);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    public void bindListeners() {
        // Taps within 500 ms of an accepted one are ignored, and errors from either click stream
        // are passed to ErrorReporter.report.
        RxView.clicks(btnOk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onOkClicked, ErrorReporter::report);

        RxView.clicks(btnCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCancelClicked, ErrorReporter::report);
    }

    private void onOkClicked(Void v) {
        // An empty field shows a toast and makes no presenter call.
        if (StringU.isNotEmpty(etPhonenum.getText().toString())) {
            presenter.verifyOldPhone(etPhonenum.getText().toString());
        } else {
            showToast(getString(R.string.please_enter_old_phone));
        }
    }

    private void onCancelClicked(Void v) {
        finish();
    }

    @Override
    public void onVerifySuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_phone", true);
        // The next screen is opened with change_phone true, then a toast is shown and this dialog
        // is finished, so back does not return to it.
        openActivity(BindPhoneActivity.class, bundle);
        showToast(getString(R.string.verify_phone_success));
        finish();
    }

    @Override
    public void onVerifyFailed() {
        // Failure leaves the dialog open so the user can try again.
        showToast(getString(R.string.wrong_old_phone));
    }
}
