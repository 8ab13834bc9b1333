package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the bound views of BMainActivity by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BMainActivity_ViewBinding implements Unbinder {
    private BMainActivity target;

    public BMainActivity_ViewBinding(BMainActivity target, View source) {
        this.target = target;

        target.ntbMain = Utils.findRequiredViewAsType(source, R.id.ntb_main, "field 'ntbMain'", NavigationTabBar.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        BMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntbMain = null;
        target.tvStatus = null;
    }
}
