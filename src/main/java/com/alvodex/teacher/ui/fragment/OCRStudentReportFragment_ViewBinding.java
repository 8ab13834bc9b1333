/*
 * Connects OCRStudentReportFragment's nine view fields to the views of the inflated layout, and
 * disconnects them again. The constructor looks each id up in source and casts it to the field's
 * type, naming the field when the lookup fails. unbind keeps the target in a local variable, nulls
 * its own reference, and then clears each field, so a second call throws.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the fragment's views by id. unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
public class OCRStudentReportFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private OCRStudentReportFragment target;

  public OCRStudentReportFragment_ViewBinding(OCRStudentReportFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the id is missing or has another
    // type.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    // lvDefault is bound as a RecyclerView, so the fragment's field must accept that type.
    target.lvDefault = Utils.findRequiredViewAsType(source, R.id.lv_default, "field 'lvDefault'", RecyclerView.class);
    target.rlChooseClassSituationAll = Utils.findRequiredViewAsType(source, R.id.rl_choose_class_situation_all, "field 'rlChooseClassSituationAll'", RelativeLayout.class);
    target.llBottomNumber = Utils.findRequiredViewAsType(source, R.id.ll_bottom_number, "field 'llBottomNumber'", LinearLayout.class);
    target.tvStandardDegree = Utils.findRequiredViewAsType(source, R.id.tv_standard_degree, "field 'tvStandardDegree'", TextView.class);
    // The field tvWordsNum is bound to the id tv_learning_words_num.
    target.tvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_learning_words_num, "field 'tvWordsNum'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvNextPager = Utils.findRequiredViewAsType(source, R.id.tv_next_pager, "field 'tvNextPager'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the reference is dropped.
    OCRStudentReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field releases the views with the fragment's destroyed view.
    target.rvTab = null;
    target.lvDefault = null;
    target.rlChooseClassSituationAll = null;
    target.llBottomNumber = null;
    target.tvStandardDegree = null;
    target.tvWordsNum = null;
    target.tvBottom = null;
    target.tvClassName = null;
    target.tvNextPager = null;
  }
}
