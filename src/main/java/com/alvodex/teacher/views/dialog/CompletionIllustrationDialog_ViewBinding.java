/*
 * The constructor finds each field's view by id in the source view and casts it, throwing if a
 * view is absent or of another type. The binder keeps its target only so unbind can null the same
 * two fields.
 */
package com.alvodex.teacher.views.dialog;

import android.view.View;
import android.widget.TextView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the bound views of CompletionIllustrationDialog by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class CompletionIllustrationDialog_ViewBinding implements Unbinder {
    private CompletionIllustrationDialog target;

    public CompletionIllustrationDialog_ViewBinding(CompletionIllustrationDialog target, View source) {
        this.target = target;

        target.ervIllustration = Utils.findRequiredViewAsType(source, R.id.erv_illustration, "field 'ervIllustration'", EasyRecyclerView.class);
        target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
    }

    @Override
    public void unbind() {
        CompletionIllustrationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the check above.
        this.target = null;

        target.ervIllustration = null;
        target.tvKnow = null;
    }
}
