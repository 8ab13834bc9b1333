/*
 * Attaches SchoolClassFragment's schedule list and finished-courses text view by looking them up
 * by id in the given root view, and clears both fields again on unbind.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class SchoolClassFragment_ViewBinding implements Unbinder {
    private SchoolClassFragment target;

    public SchoolClassFragment_ViewBinding(SchoolClassFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout change shows up at binding time.
        target.ervMaster = Utils.findRequiredViewAsType(source, R.id.erv_master, "field 'ervMaster'", EasyRecyclerView.class);
        target.tvGetFinished = Utils.findRequiredViewAsType(source, R.id.tv_get_finished, "field 'tvGetFinished'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolClassFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling a fragment that is
        // no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ervMaster = null;
        target.tvGetFinished = null;
    }
}
