/*
 * Binds six views of BLearningVideoDialogFragment's inflated layout to its fields by resource id,
 * and nulls them again on unbind. The constructor must run after the layout is inflated, and
 * unbind may run only once per binding.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.DragFramLayout;

public class BLearningVideoDialogFragment_ViewBinding implements Unbinder {
  private BLearningVideoDialogFragment target;

  public BLearningVideoDialogFragment_ViewBinding(BLearningVideoDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another class; the quoted name
    // only labels that error.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", DragFramLayout.class);
    target.rayBg = Utils.findRequiredViewAsType(source, R.id.ray_bg, "field 'rayBg'", RelativeLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ibPopup = Utils.findRequiredViewAsType(source, R.id.ib_popup, "field 'ibPopup'", ImageButton.class);
    target.rlIncCourseBottombar = Utils.findRequiredViewAsType(source, R.id.rl_inc_course_bottombar, "field 'rlIncCourseBottombar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the binding drop its reference first; a second unbind then throws.
    BLearningVideoDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flVideo = null;
    target.rayBg = null;
    target.lvContent = null;
    target.tvTips = null;
    target.ibPopup = null;
    target.rlIncCourseBottombar = null;
  }
}
