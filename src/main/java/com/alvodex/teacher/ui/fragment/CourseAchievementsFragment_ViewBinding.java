/*
 * Connects CourseAchievementsFragment's class-name, list and words fields to the views of the
 * inflated layout, and disconnects them. Each lookup is typed and names its field in the error it
 * raises, and unbind clears its own target first.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the fragment's views by id. unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
public class CourseAchievementsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private CourseAchievementsFragment target;

  public CourseAchievementsFragment_ViewBinding(CourseAchievementsFragment target, View source) {
    this.target = target;

    // The quoted text appears in the error when the id is missing or its view has another type.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.lvDefault = Utils.findRequiredViewAsType(source, R.id.lv_default, "field 'lvDefault'", RecyclerView.class);
    // The field name tvWordsNum differs from its id, tv_learning_words_num.
    target.tvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_learning_words_num, "field 'tvWordsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAchievementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the guard.
    this.target = null;

    target.tvClassName = null;
    target.lvDefault = null;
    target.tvWordsNum = null;
  }
}
