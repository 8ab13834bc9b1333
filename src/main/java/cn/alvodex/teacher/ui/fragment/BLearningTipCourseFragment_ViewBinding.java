/*
 * Connects the fragment's three view fields to the views with matching ids in the inflated layout,
 * and nulls them again on unbind.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BLearningTipCourseFragment_ViewBinding implements Unbinder {

    private BLearningTipCourseFragment target;

    /**
     * findRequiredViewAsType throws when an id is missing or has the wrong type. The quoted field
     * name appears in that error.
     */
    public BLearningTipCourseFragment_ViewBinding(BLearningTipCourseFragment target,View vws){
        this.target = target;
        target.tvListenTipTitle = Utils.findRequiredViewAsType(vws, R.id.tv_listen_tip_title,"field 'tvListenTipTitle'",TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(vws,R.id.iv_icon,"field 'ivIcon'",SimpleDraweeView.class);
        target.llRoot = Utils.findRequiredViewAsType(vws,R.id.ll_root,"field 'llRoot'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        BLearningTipCourseFragment target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvListenTipTitle = null;
        target.ivIcon = null;
        target.llRoot = null;
    }
}
