/*
 * Each lookup finds a view by id in the source view and casts it to its field's type, throwing if
 * it is absent or of another type, so the layout must hold all seven ids. The binder keeps its
 * target only so unbind can null those same fields.
 */
package com.alvodex.teacher.views.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the view fields of HomeworkDialog from dialog_homework. Every lookup is required.
 */
public class HomeworkDialog_ViewBinding implements Unbinder {
    private HomeworkDialog target;

    public HomeworkDialog_ViewBinding(HomeworkDialog target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing id stops binding and leaves the fields
        // after it unset.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llReleaseHomework = Utils.findRequiredViewAsType(source, R.id.ll_release_homework, "field 'llReleaseHomework'", LinearLayout.class);
        target.llDeleteHomework = Utils.findRequiredViewAsType(source, R.id.ll_delete_homework, "field 'llDeleteHomework'", LinearLayout.class);
        target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.llContainerBtn = Utils.findRequiredViewAsType(source, R.id.ll_container_btn, "field 'llContainerBtn'", LinearLayout.class);
        target.tvReleaseHomework = Utils.findRequiredViewAsType(source, R.id.tv_release_homework, "field 'tvReleaseHomework'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeworkDialog target = this.target;
        // A second unbind finds target already null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so code using them after unbind fails.
        target.llContainer = null;
        target.llReleaseHomework = null;
        target.llDeleteHomework = null;
        target.rlGroup = null;
        target.btnCancel = null;
        target.llContainerBtn = null;
        target.tvReleaseHomework = null;
    }
}
