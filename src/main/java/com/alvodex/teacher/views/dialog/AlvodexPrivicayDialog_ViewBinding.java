/*
 * Fills the three TextView fields of AlvodexPrivicayDialog from the inflated view by id, and
 * clears them on unbind. Each lookup is required, so a layout lacking one of the ids makes
 * construction throw.
 */
package com.alvodex.teacher.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class AlvodexPrivicayDialog_ViewBinding implements Unbinder {
    private AlvodexPrivicayDialog target;

    public AlvodexPrivicayDialog_ViewBinding(AlvodexPrivicayDialog target, View source) {
        this.target = target;

        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_check_privacy, "field 'tvCheckPrivacy'", TextView.class);
    }

    @Override
    public void unbind() {
        AlvodexPrivicayDialog target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared
        // before the views are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRefuse = null;
        target.tvAgree = null;
        target.tvCheckPrivacy = null;
    }
}
