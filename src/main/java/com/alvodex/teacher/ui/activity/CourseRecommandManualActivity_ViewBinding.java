/*
 * Binds the six header and list views of CourseRecommandManualActivity from the inflated layout
 * and clears them on unbind. The ids come from two R classes. The back button and title use the
 * imported master R, and the other four use com.alvodex.teacher.R, as in the activity's
 * annotations. Changing one side without the other makes the lookup use a different id. Each
 * lookup throws when the view is missing or of another type, and the message names the field.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class CourseRecommandManualActivity_ViewBinding implements Unbinder {
    private CourseRecommandManualActivity target;

    public CourseRecommandManualActivity_ViewBinding(CourseRecommandManualActivity target, View source) {
        this.target = target;

        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        target.tvHanderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHanderLeft'", TextView.class);
        target.tvHanderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHanderTitle'", TextView.class);
        target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.lvCourseRecommandClass = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_course_recommand_class, "field 'lvCourseRecommandClass'", ListView.class);
    }

    @Override
    public void unbind() {
        CourseRecommandManualActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibHeaderBack = null;
        target.tvHanderLeft = null;
        target.tvHanderTitle = null;
        target.btnHeaderRight = null;
        target.rlHeader = null;
        target.lvCourseRecommandClass = null;
    }
}
