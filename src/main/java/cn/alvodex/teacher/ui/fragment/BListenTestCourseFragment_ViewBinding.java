/*
 * Binds BListenTestCourseFragment's layout views into its package-visible fields, then releases
 * them. The constructor looks up each view by id in the inflated source view and casts it to the
 * field's type. A missing view, or one of the wrong type, makes the constructor throw at once.
 * unbind nulls the same four fields and the target, so it works exactly once.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Fills the listening test page's four view fields when the view is created; the listening pages
 * use it. unbind clears them.
 */
public class BListenTestCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private BListenTestCourseFragment target;

  public BListenTestCourseFragment_ViewBinding(BListenTestCourseFragment target, View source) {
    this.target = target;

    // The description string only labels the field in the exception thrown when the id is absent
    // or the view has another class.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvListenQuestion = Utils.findRequiredViewAsType(source, R.id.tv_listen_question, "field 'tvListenQuestion'", TextView.class);
    target.llListenOptions = Utils.findRequiredViewAsType(source, R.id.ll_listen_options, "field 'llListenOptions'", LinearLayout.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BListenTestCourseFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields of a fragment that is no
    // longer tracked here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvListenQuestion = null;
    target.llListenOptions = null;
    target.ibPlay = null;
  }
}
