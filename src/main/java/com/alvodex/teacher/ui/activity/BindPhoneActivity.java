/*
 * Lets a user bind a phone number with an SMS code. The resend button checks the number, locks
 * itself, starts a 60 s countdown and asks the presenter to send a code; onCodeSent and
 * onSendCodeFailed are the presenter's answers. The OK button checks that a code was entered and
 * asks the presenter to verify it. submitBindPhone records the number and requests the binding,
 * and onBindSuccess stores a masked copy in the saved user before closing. The countdown drives
 * the resend label and is cancelled in onDestroy.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;
import com.alvodex.teacher.injection.BindPhoneComponent;
import com.alvodex.teacher.di.BindPhoneModule;
import com.alvodex.teacher.ui.listener.BindPhonePresenter;
import com.alvodex.teacher.ui.view.BindPhoneView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Binds a phone number through an SMS code. The presenter is injected by the Dagger component in
 * injectDependencies.
 */
public class BindPhoneActivity extends BaseActivity implements BindPhoneView {

    @BindView(R.id.et_phonenum)
    EditText etPhoneNum;
    @BindView(R.id.tv_resend_code)
    TextView tvResendCode;
    @BindView(R.id.et_verificaiton_code)
    EditText etVerificaitonCode;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Inject
    BindPhonePresenter presenter;
    private String phoneNumber;//输入的手机号

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {
        // Fills the @Inject presenter field, and it must run before any click handler uses
        // presenter.
        BindPhoneComponent.builder().module(new BindPhoneModule(this)).build().injectMembers(this);
    }

    @Override
    public void bindListeners() {
        // Clicks closer than 500 ms apart are dropped, and errors are logged through FrameworkLog.
        RxView.clicks(tvResendCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onResendClicked, FrameworkLog::logError);
        RxView.clicks(tvOk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onOkClicked, FrameworkLog::logError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_activity;
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    /**
     * 发送验证码倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), TimerConfig.CountDown.interval) {
        @Override
        public void onTick(long l) {
            // Shows whole seconds left: 59,400 ms remaining gives 59,400 / 1000 = 59.
            tvResendCode.setText("重新发送（" + l / 1000 + "s）");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is put back in its idle state so the user can
            // ask for a new code.
            tvResendCode.setText("点击发送");
            tvResendCode.setEnabled(true);
        }
    };

    private void onResendClicked(Void aVoid) {
        // The number is trimmed before both checks, so spaces alone count as empty and "
        // 13812345678 " passes as 11 digits.
        if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
            showToast(getString(R.string.please_enter_num));
        } else if (etPhoneNum.getText().toString().trim().length() != 11) {
            showToast(getString(R.string.phone_num_error));
        } else {
            hideSoftKeyboard();
            // The button stays disabled until the countdown finishes or onSendCodeFailed
            // re-enables it.
            tvResendCode.setEnabled(false);
            countDownTimer.start();
            presenter.sendVerificationCode(etPhoneNum.getText().toString().trim());
        }

    }

    private void onOkClicked(Void aVoid) {
        hideSoftKeyboard();
        if (TextUtils.isEmpty(etVerificaitonCode.getText().toString().trim())) {
            showToast(getString(R.string.please_enter_code));
        } else {
            presenter.checkVerificationCode(etPhoneNum.getText().toString().trim(), etVerificaitonCode.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to a view of a destroyed screen.
        countDownTimer.cancel();
    }

    @Override
    public void onCodeSent() {
        showToast(getString(R.string.send_code_success));
        hideSoftKeyboard();
        tvResendCode.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onSendCodeFailed(String msg) {
        showToast(msg);
        // A failed send stops the countdown and resets the label at once, so the user can retry
        // without waiting.
        countDownTimer.cancel();
        tvResendCode.setText("点击发送");
        tvResendCode.setEnabled(true);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void submitBindPhone() {
        // phoneNumber is set only here, and onBindSuccess depends on this call having run first.
        phoneNumber = etPhoneNum.getText().toString().trim();
        String code = etVerificaitonCode.getText().toString().trim();
        presenter.bindPhone(phoneNumber, code);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onBindSuccess() {
        //弹出手机号绑定成功提示
        showToast(getString(R.string.bind_phone_success));
        //绑定成功后刷新本地用户数据库信息
        CurrentUser currentUser = UserSession.getCurrentUser();
        if (currentUser != null) {
            // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
            String s = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            currentUser.setMobile(s);
            UserSession.saveCurrentUser(currentUser);
        }
        // Closes even when no current user is stored, so the local update is skipped in that case.
        finish();
    }
}
