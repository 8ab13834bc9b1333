/*
 * Connects the fragment's eight annotated view fields to the views in its layout. The constructor
 * finds each view by id in the given source view and assigns it to the target. unbind sets all
 * those fields back to null and refuses to run a second time.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class BTestMultipleChoiceCourseFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value means the bindings are already cleared.
   */
  private BTestMultipleChoiceCourseFragment target;

  public BTestMultipleChoiceCourseFragment_ViewBinding(BTestMultipleChoiceCourseFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvMultipleChoiceTag = Utils.findRequiredViewAsType(source, R.id.tv_multiple_choice_tag, "field 'tvMultipleChoiceTag'", TextView.class);
    target.tvMultipleChoiceQuestion = Utils.findRequiredViewAsType(source, R.id.tv_multiple_choice_question, "field 'tvMultipleChoiceQuestion'", TextView.class);
    target.tvMultipleChoiceAnswerA = Utils.findRequiredViewAsType(source, R.id.tv_mulitple_choice_answer_a, "field 'tvMultipleChoiceAnswerA'", TextView.class);
    target.tvMultipleChoiceAnswerB = Utils.findRequiredViewAsType(source, R.id.tv_mulitple_choice_answer_b, "field 'tvMultipleChoiceAnswerB'", TextView.class);
    target.tvMultipleChoiceAnswerC = Utils.findRequiredViewAsType(source, R.id.tv_mulitple_choice_answer_c, "field 'tvMultipleChoiceAnswerC'", TextView.class);
    target.tvMultipleChoiceAnswerD = Utils.findRequiredViewAsType(source, R.id.tv_mulitple_choice_answer_d, "field 'tvMultipleChoiceAnswerD'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rlMulitpleChoiceAnswer = Utils.findRequiredViewAsType(source, R.id.rl_mulitple_choice_answer, "field 'rlMulitpleChoiceAnswer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BTestMultipleChoiceCourseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the fragment no longer holds the views after teardown.
    target.tvMultipleChoiceTag = null;
    target.tvMultipleChoiceQuestion = null;
    target.tvMultipleChoiceAnswerA = null;
    target.tvMultipleChoiceAnswerB = null;
    target.tvMultipleChoiceAnswerC = null;
    target.tvMultipleChoiceAnswerD = null;
    target.llRoot = null;
    target.rlMulitpleChoiceAnswer = null;
  }
}
