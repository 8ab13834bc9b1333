/*
 * Finds the four views by id in the source view, casts each to its field's type and stores it,
 * throwing if one is absent or of another type; unbind later nulls the same four fields.
 */
package com.alvodex.teacher.views.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the view fields of HomeworkOperDialog from dialog_homework_oper. Every lookup is
 * required.
 */
public class HomeworkOperDialog_ViewBinding implements Unbinder {
    private HomeworkOperDialog target;

    public HomeworkOperDialog_ViewBinding(HomeworkOperDialog target, View source) {
        this.target = target;

        target.llDelayHomework = Utils.findRequiredViewAsType(source, R.id.ll_delay_homework, "field 'llDelayHomework'", LinearLayout.class);
        target.llDeleteHomework = Utils.findRequiredViewAsType(source, R.id.ll_delete_homework, "field 'llDeleteHomework'", LinearLayout.class);
        target.llEditHomework = Utils.findRequiredViewAsType(source, R.id.ll_edit_homework, "field 'llEditHomework'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        HomeworkOperDialog target = this.target;
        // target is cleared on the first unbind, so a second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDelayHomework = null;
        target.llDeleteHomework = null;
        target.llEditHomework = null;
        // With these fields nulled, the dialog no longer holds its views after unbind.
        target.btnCancel = null;
    }
}
