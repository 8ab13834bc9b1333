/*
 * Shows the authentication licence text under a titled header and closes on the back button. The
 * text comes from ImageUrls under the key "LICENSE". When that yields nothing, a failure message
 * from resources is shown instead. The screen reads no launch arguments and has no injected
 * dependencies.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;

import com.alvodex.teacher.master.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class AuthenticationLicenseActivity extends BaseActivity {
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(com.alvodex.teacher.R.id.tv_authentication_license)
    TextView tvAuthenticationLicense;


    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_authentication_license;
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        // INVISIBLE hides the left header text but keeps its space, so the title stays where the
        // layout puts it.
        tvHeaderLeft.setVisibility(View.INVISIBLE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(com.alvodex.teacher.R.string.authentication_title));
        String content = ImageUrls.get("LICENSE");
        // Covers a lookup that returns no text, so the screen never shows a blank licence.
        if (StringHelper.isEmpty(content)) {
            content = getString(com.alvodex.teacher.R.string.get_authorization_failure);
        }
        tvAuthenticationLicense.setText(content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    public void bindListeners() {
        // Only the first click in each 300 ms window closes the screen, which guards against
        // repeated taps.
        RxView.clicks(ibHeaderBack)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, ErrorReporter::report);
    }


    private void onBackClicked(Void aVoid) {
        finish();
    }
}
