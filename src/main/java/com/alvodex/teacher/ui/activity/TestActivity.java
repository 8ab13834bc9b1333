package com.alvodex.teacher.ui.activity;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.Logger;

import com.alvodex.teacher.R;

/**
 * Each hook only logs a trace. The screen registers no listeners.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void initStatus() {
        Logger.trace();
    }

    @Override
    protected void initWidgets() {
        Logger.trace();
    }

    @Override
    public void initListeners() {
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
