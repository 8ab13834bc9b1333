package com.alvodex.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;

/**
 * A plain app screen that shows one tab fragment, standing in for MainActivity, which hosts the
 * Kotlin tabs in the app (the tabs need their screen to be one of the app's screens).
 */
public class OralTabHostActivity extends BaseActivity {

    private static final int CONTAINER = android.R.id.content + 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_header;
    }

    @Override
    protected void initViews() {
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
    }
}
