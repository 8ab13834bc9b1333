/*
 * Wires the activity's view fields to views found under a layout root and clears them again. The
 * constructor looks up each id in source and stores the view in the matching field, and unbind
 * nulls those same fields and drops the activity. The title, back button and right text ids come
 * from com.alvodex.teacher.master.R and the rest from com.alvodex.teacher.R, each matching the R
 * named in that field's @BindView, so the two must change together.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.alvodex.teacher.views.CircleProgress;

public class OCRCompletResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, and null afterwards marks the bindings as cleared.
   */
  private OCRCompletResultActivity target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or its view is not of the
   * named class, so a layout lacking any one of these seventeen views fails here with the field
   * named in the message.
   */
  public OCRCompletResultActivity_ViewBinding(OCRCompletResultActivity target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ibHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvPaperName = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
    target.progressObjective = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.progress_objective, "field 'progressObjective'", CircleProgress.class);
    target.tvObjectiveProgress = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_objective_progress, "field 'tvObjectiveProgress'", TextView.class);
    target.tvObjectiveFinished = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_objective_finished, "field 'tvObjectiveFinished'", TextView.class);
    target.cvObjective = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.cv_objective, "field 'cvObjective'", CardView.class);
    target.progressSubjective = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.progress_subjective, "field 'progressSubjective'", CircleProgress.class);
    target.tvSubjectiveProgress = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_subjective_progress, "field 'tvSubjectiveProgress'", TextView.class);
    target.tvSubjectiveFinished = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_subjective_finished, "field 'tvSubjectiveFinished'", TextView.class);
    target.cvSubjective = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.cv_subjective, "field 'cvSubjective'", CardView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OCRCompletResultActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields the constructor filled, so any view access from the activity
    // after unbind sees null.
    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.btnHeaderRight = null;
    target.ibHeaderRight = null;
    target.tvHeaderRight = null;
    target.rlHeader = null;
    target.tvPaperName = null;
    target.progressObjective = null;
    target.tvObjectiveProgress = null;
    target.tvObjectiveFinished = null;
    target.cvObjective = null;
    target.progressSubjective = null;
    target.tvSubjectiveProgress = null;
    target.tvSubjectiveFinished = null;
    target.cvSubjective = null;
    target.llGroup = null;
  }
}
