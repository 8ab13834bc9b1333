/*
 * Binds the three views of CourseFinishedActivity from the inflated layout and clears them on
 * unbind. Each lookup throws if the view is missing or has another type, and the message names the
 * field. The recycler view id comes from com.alvodex.teacher.R, while the header ids come from the
 * imported master R, as in the activity's annotations.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CourseFinishedActivity_ViewBinding implements Unbinder {
    private CourseFinishedActivity target;

    public CourseFinishedActivity_ViewBinding(CourseFinishedActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
        target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.recycler_view, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        CourseFinishedActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibHeaderBack = null;
        target.recyclerView = null;
    }
}
