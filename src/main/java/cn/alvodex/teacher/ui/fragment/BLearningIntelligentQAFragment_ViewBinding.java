/*
 * Looks up the question, answer and show-answer views by id in the inflated view and stores them
 * in the fragment's fields; unbind nulls those fields and this binding's own target.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Fills the question and answer page's three view fields when the view is created; unbind clears
 * them.
 */
public class BLearningIntelligentQAFragment_ViewBinding implements Unbinder {
  private BLearningIntelligentQAFragment target;

  public BLearningIntelligentQAFragment_ViewBinding(BLearningIntelligentQAFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.tvQaQuestion = Utils.findRequiredViewAsType(source, R.id.tv_qa_question, "field 'tvQaQuestion'", TextView.class);
    target.tvQaAnswer = Utils.findRequiredViewAsType(source, R.id.tv_qa_answer, "field 'tvQaAnswer'", TextView.class);
    target.tvShowAnswer = Utils.findRequiredViewAsType(source, R.id.tv_show_answer, "field 'tvShowAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    BLearningIntelligentQAFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQaQuestion = null;
    target.tvQaAnswer = null;
    target.tvShowAnswer = null;
  }
}
