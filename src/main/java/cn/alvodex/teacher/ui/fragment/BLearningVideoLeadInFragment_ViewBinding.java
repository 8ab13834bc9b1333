/*
 * Looks up the lead-in page's title text and video frame by id and stores them in the fragment.
 * unbind nulls both fields and drops the fragment.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.DragFramLayout;

/**
 * Fills the lead-in video page's two view fields when the view is created; unbind clears them.
 */
public class BLearningVideoLeadInFragment_ViewBinding implements Unbinder {
  private BLearningVideoLeadInFragment target;

  public BLearningVideoLeadInFragment_ViewBinding(BLearningVideoLeadInFragment target, View source) {
    this.target = target;

    // Throws when either id is missing or has a different type. The quoted field name goes into
    // that error.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", DragFramLayout.class);
  }

  @Override
  public void unbind() {
    BLearningVideoLeadInFragment target = this.target;
    // Throws on a second call; target is cleared before the fields so a repeat call fails early.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.flVideo = null;
  }
}
