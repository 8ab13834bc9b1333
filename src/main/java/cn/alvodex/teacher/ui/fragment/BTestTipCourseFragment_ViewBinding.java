/*
 * Binds the cover page's title and count views into the fragment's fields by id, failing at once
 * if either is missing or not a TextView. unbind nulls both fields and the target, and works only
 * once.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Fills the two view fields when the view is created; unbind clears them.
 */
public class BTestTipCourseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private BTestTipCourseFragment target;

  public BTestTipCourseFragment_ViewBinding(BTestTipCourseFragment target, View source) {
    this.target = target;

    target.tvTestTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_test_tip_title, "field 'tvTestTipTitle'", TextView.class);
    target.tvTestTipCount = Utils.findRequiredViewAsType(source, R.id.tv_test_tip_count, "field 'tvTestTipCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BTestTipCourseFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTipTitle = null;
    target.tvTestTipCount = null;
  }
}
