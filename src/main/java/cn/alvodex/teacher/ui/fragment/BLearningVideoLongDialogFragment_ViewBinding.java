/*
 * Looks up the dialog page's video frame and line list by id and stores them in the fragment.
 * unbind nulls both and drops the fragment.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.DragFramLayout;

/**
 * Fills the long dialog video page's two view fields when the view is created; unbind clears them.
 */
public class BLearningVideoLongDialogFragment_ViewBinding implements Unbinder {
  private BLearningVideoLongDialogFragment target;

  public BLearningVideoLongDialogFragment_ViewBinding(BLearningVideoLongDialogFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the requested type. The quoted field
    // name appears in the error.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", DragFramLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
  }

  @Override
  public void unbind() {
    BLearningVideoLongDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails at the null check
    // above.
    this.target = null;

    target.flVideo = null;
    target.lvContent = null;
  }
}
