/*
 * Looks up an oral test row's four labels and its RelativeLayout container by id for the
 * ItemViewHolder; unbind nulls them, and calling it twice throws.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one oral test row of OralEnglishAdapter.
 */
public class OralEnglishAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OralEnglishAdapter.ItemViewHolder target;

  public OralEnglishAdapter$ItemViewHolder_ViewBinding(OralEnglishAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException if source has no view with the id or the view has
    // another class.
    target.tvHighSchoolOralTest = Utils.findRequiredViewAsType(source, R.id.tv_high_school_oral_test, "field 'tvHighSchoolOralTest'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvHasLearned = Utils.findRequiredViewAsType(source, R.id.tv_haslearned, "field 'tvHasLearned'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // rlOralEnglish must be a RelativeLayout or a subclass; a different container type fails here
    // at construction.
    target.rlOralEnglish = Utils.findRequiredViewAsType(source, R.id.rl_oral_english, "field 'rlOralEnglish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OralEnglishAdapter.ItemViewHolder target = this.target;
    // The first unbind leaves target null, so this guard stops a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighSchoolOralTest = null;
    target.tvPerson = null;
    target.tvHasLearned = null;
    target.tvYear = null;
    target.rlOralEnglish = null;
  }
}
