/*
 * Looks up each of the text page's five views by id in the inflated view and stores it in the
 * fragment's matching field. unbind nulls those fields and drops the held fragment.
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
 * Fills the text page's five view fields when the view is created; its subclasses use it too.
 * unbind clears them.
 */
public class BLearningTextCourseFragment_ViewBinding implements Unbinder {
  private BLearningTextCourseFragment target;

  public BLearningTextCourseFragment_ViewBinding(BLearningTextCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", TextView.class);
    target.tvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'tvTextContent'", TextView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.ibPopup = Utils.findRequiredViewAsType(source, R.id.ib_popup, "field 'ibPopup'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BLearningTextCourseFragment target = this.target;
    // A second unbind throws. Clearing target first means the binding never touches the fragment
    // again after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvTextTitle = null;
    target.tvTextContent = null;
    target.ibPlay = null;
    target.ibPopup = null;
  }
}
