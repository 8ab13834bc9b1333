/*
 * Binds the reading layout's root, passage and question container into the fragment's fields by
 * id, checking each view's type. The constructor fails at once if a view is missing, and unbind
 * nulls all three fields and the target exactly once.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Fills the reading test page's three view fields when the view is created; unbind clears them.
 */
public class BTestReadingCourseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the next unbind checks it and throws.
   */
  private BTestReadingCourseFragment target;

  public BTestReadingCourseFragment_ViewBinding(BTestReadingCourseFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvReadingText = Utils.findRequiredViewAsType(source, R.id.tv_reading_text, "field 'tvReadingText'", TextView.class);
    target.llReadingQuestions = Utils.findRequiredViewAsType(source, R.id.ll_reading_questions, "field 'llReadingQuestions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BTestReadingCourseFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvReadingText = null;
    target.llReadingQuestions = null;
  }
}
