/*
 * Minimal screen that shows the aty_test layout and only logs a trace as its arguments are read,
 * its views are set up and its data is loaded.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.log.Logger;

import com.alvodex.teacher.R;

public class TestActivity extends BaseActivity {
    @Override
    public void readArguments(Bundle arguments) {
        Logger.trace();
    }

    @Override
    protected void initViews() {
        Logger.trace();
    }

    @Override
    public void bindListeners() {
    }

    @Override
    protected void initData() {
        Logger.trace();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_test;
    }
}
