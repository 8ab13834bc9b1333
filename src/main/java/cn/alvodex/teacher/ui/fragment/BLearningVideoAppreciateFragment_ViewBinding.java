/*
 * Connects the video fragment's three view fields to their layout views by id, and clears them on
 * unbind.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.DragFramLayout;

public class BLearningVideoAppreciateFragment_ViewBinding implements Unbinder {
    private BLearningVideoAppreciateFragment target;

    /**
     * A missing id or wrong view type makes the lookup throw, with the quoted field name in the
     * message.
     */
    public BLearningVideoAppreciateFragment_ViewBinding(BLearningVideoAppreciateFragment target, View vws) {
        this.target = target;
        target.rayBg = Utils.findRequiredViewAsType(vws, R.id.ray_bg, "field 'rayBg'", RelativeLayout.class);
        target.tvAppreciateTitle = Utils.findRequiredViewAsType(vws, R.id.tv_appreciate_title, "field 'tvAppreciateTitle'", TextView.class);
        target.flVideo = Utils.findRequiredViewAsType(vws, R.id.fl_video, "field 'flVideo'", DragFramLayout.class);
    }

    @Override
    public void unbind() {
        BLearningVideoAppreciateFragment target = this.target;
        // Binding can be cleared only once; a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rayBg = null;
        target.tvAppreciateTitle = null;
        target.flVideo = null;
    }
}
