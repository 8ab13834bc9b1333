/*
 * Binds the four views of the jumbled sentence layout into the fragment's fields by id. Each view
 * is cast to the field's type, and the constructor fails at once if a view is missing or mistyped.
 * unbind nulls the four fields and the target, and a second unbind throws.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;

/**
 * Fills the jumbled sentence page's four view fields when the view is created; the page
 * BTestClozeCourseFragment uses it too. unbind clears them.
 */
public class BTestClozeCourseWithQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to know whether the bindings are still
   * live.
   */
  private BTestClozeCourseWithQuestionFragment target;

  public BTestClozeCourseWithQuestionFragment_ViewBinding(BTestClozeCourseWithQuestionFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvClozeQuestion = Utils.findRequiredViewAsType(source, R.id.tv_cloze_question, "field 'tvClozeQuestion'", TextView.class);
    target.tvClozeSentence = Utils.findRequiredViewAsType(source, R.id.tv_cloze_sentence, "field 'tvClozeSentence'", TextView.class);
    target.flowlayoutClozeWords = Utils.findRequiredViewAsType(source, R.id.flowlayout_cloze_words, "field 'flowlayoutClozeWords'", XCFlowLayout.class);
  }

  @Override
  public void unbind() {
    BTestClozeCourseWithQuestionFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvClozeQuestion = null;
    target.tvClozeSentence = null;
    target.flowlayoutClozeWords = null;
  }
}
