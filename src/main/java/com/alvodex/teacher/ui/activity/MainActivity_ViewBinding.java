package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.alvodex.teacher.ui.activity.BMainActivity_ViewBinding;

import com.alvodex.teacher.R;

/**
 * Assigns MainActivity's bound views by id after BMainActivity's. Each view is required; unbind
 * clears them, and a second unbind throws IllegalStateException.
 */
public class MainActivity_ViewBinding extends BMainActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.llMainTab = Utils.findRequiredViewAsType(source, R.id.ll_main_tab, "field 'llMainTab'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMainTab = null;

        super.unbind();
    }
}
