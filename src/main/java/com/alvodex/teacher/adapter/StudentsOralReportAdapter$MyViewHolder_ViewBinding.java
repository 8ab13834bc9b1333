/*
 * Looks up the same four label ids as StudentReportAdapter's MyViewHolder binding, but fills
 * StudentsOralReportAdapter's holder; unbind clears them and works only once.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one student row of StudentsOralReportAdapter.
 */
public class StudentsOralReportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StudentsOralReportAdapter.MyViewHolder target;

  public StudentsOralReportAdapter$MyViewHolder_ViewBinding(StudentsOralReportAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A layout missing any of the four ids, or holding another view class under one, makes this
    // constructor throw IllegalStateException.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvNoFinish = Utils.findRequiredViewAsType(source, R.id.tv_no_finish, "field 'tvNoFinish'", TextView.class);
    target.tvStudentScoreProgress = Utils.findRequiredViewAsType(source, R.id.tv_student_score_progress, "field 'tvStudentScoreProgress'", TextView.class);
    target.tvStandardDegreePercent = Utils.findRequiredViewAsType(source, R.id.tv_standard_degree_percent, "field 'tvStandardDegreePercent'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentsOralReportAdapter.MyViewHolder target = this.target;
    // The guard relies on target becoming null in the first unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudentName = null;
    target.tvNoFinish = null;
    target.tvStudentScoreProgress = null;
    target.tvStandardDegreePercent = null;
  }
}
