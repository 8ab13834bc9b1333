/*
 * Screen with a header titled about_us, the version string followed by AppVersionHelper's label,
 * and a back button that closes the screen.
 */
package com.alvodex.teacher.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.AppVersionHelper;

import com.alvodex.teacher.R;

/**
 * About the app: its name, the version running and what it is for.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    public int getLayoutId() {
        return R.layout.aty_about_us;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle.setText(R.string.about_us);
        // The label is appended to the localized version prefix, with no separator added here.
        tvAboutVersion.setText(getString(R.string.version) + AppVersionHelper.getVersionLabel(this));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
    }
}
