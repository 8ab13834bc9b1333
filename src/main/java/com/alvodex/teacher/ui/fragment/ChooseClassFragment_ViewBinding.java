/*
 * Connects ChooseClassFragment's eleven view fields to the views of the inflated layout, and
 * disconnects them again. The constructor looks each id up in source and casts it to the field's
 * type, failing with the field's name when one is missing. unbind nulls its own target before the
 * fields, so a second call finds null and throws.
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
public class ChooseClassFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which is how a repeat call is
   * detected.
   */
  private ChooseClassFragment target;

  public ChooseClassFragment_ViewBinding(ChooseClassFragment target, View source) {
    this.target = target;

    // The third argument is the description used in the error message if the id is absent or has
    // the wrong type.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    // lvDefault is bound as a RecyclerView, so the fragment must declare it with that type or a
    // supertype.
    target.lvDefault = Utils.findRequiredViewAsType(source, R.id.lv_default, "field 'lvDefault'", RecyclerView.class);
    target.llShowLine = Utils.findRequiredViewAsType(source, R.id.ll_show_line, "field 'llShowLine'", LinearLayout.class);
    target.llBottomNumber = Utils.findRequiredViewAsType(source, R.id.ll_bottom_number, "field 'llBottomNumber'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    // Two RelativeLayouts come from different ids; their order here does not matter, since each
    // lookup is independent.
    target.rlChooseClassSituationAll = Utils.findRequiredViewAsType(source, R.id.rl_choose_class_situation_all, "field 'rlChooseClassSituationAll'", RelativeLayout.class);
    target.rlFrgChooseClassSituation = Utils.findRequiredViewAsType(source, R.id.rl_frg_choose_class_situation, "field 'rlFrgChooseClassSituation'", RelativeLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    // The field's name and its id differ: tvWordsNum is bound to tv_learning_words_num.
    target.tvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_learning_words_num, "field 'tvWordsNum'", TextView.class);
    target.tvStandardDegree = Utils.findRequiredViewAsType(source, R.id.tv_standard_degree, "field 'tvStandardDegree'", TextView.class);
    target.tvNextPager = Utils.findRequiredViewAsType(source, R.id.tv_next_pager, "field 'tvNextPager'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the fields can still be cleared after the reference is dropped.
    ChooseClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields lets the views be released once the fragment's view is destroyed.
    target.rvTab = null;
    target.lvDefault = null;
    target.llShowLine = null;
    target.llBottomNumber = null;
    target.tvBottom = null;
    target.rlChooseClassSituationAll = null;
    target.rlFrgChooseClassSituation = null;
    target.tvClassName = null;
    target.tvWordsNum = null;
    target.tvStandardDegree = null;
    target.tvNextPager = null;
  }
}
