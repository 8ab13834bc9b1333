/*
 * Declares a screen that shows the aty_intelligent layout and implements IntelligentView with an
 * injected PlainView presenter. Every lifecycle hook here is empty, so the screen reads no
 * arguments, binds no listeners and loads no data.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;

import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.listener.PlainView;
import com.alvodex.teacher.ui.view.IntelligentView;

import javax.inject.Inject;

public class IntelligentActivity extends BaseActivity implements IntelligentView {

    @Inject
    PlainView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_intelligent;
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }
}
