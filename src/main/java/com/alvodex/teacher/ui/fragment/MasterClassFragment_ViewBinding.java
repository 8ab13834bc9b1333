/*
 * Binds MasterClassFragment's two views from its inflated root and clears them on unbind. The
 * constructor fails if either id is missing or has the wrong type, and a second unbind throws.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Butterknife API
 */
public class MasterClassFragment_ViewBinding implements Unbinder {
    private MasterClassFragment target;

    public MasterClassFragment_ViewBinding(MasterClassFragment target, View source) {
        this.target = target;
        target.ervMaster = Utils.findRequiredViewAsType(source, R.id.erv_master, "field 'ervMaster'", EasyRecyclerView.class);
        target.tvGetFinished = Utils.findRequiredViewAsType(source, R.id.tv_get_finished, "field 'tvGetFinished'", TextView.class);
    }

    @Override
    public void unbind() {
        MasterClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind call hit the check above.
        this.target = null;
        target.ervMaster = null;
        target.tvGetFinished = null;
    }
}
