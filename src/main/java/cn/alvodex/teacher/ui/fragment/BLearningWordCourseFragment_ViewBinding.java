/*
 * Stores the word page's five views, found by id in the inflated view, in the fragment's fields.
 * unbind releases both the views and the fragment.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the fragment's views by id. unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
public class BLearningWordCourseFragment_ViewBinding implements Unbinder {
  private BLearningWordCourseFragment target;

  public BLearningWordCourseFragment_ViewBinding(BLearningWordCourseFragment target, View source) {
    this.target = target;

    // Throws when an id is missing or the view's type differs from the field's. The quoted name
    // identifies the field in the message.
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvWordList = Utils.findRequiredViewAsType(source, R.id.tv_word_list, "field 'tvWordList'", TextView.class);
    target.tvShowContrast = Utils.findRequiredViewAsType(source, R.id.tv_show_contrast, "field 'tvShowContrast'", TextView.class);
    target.llContrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast, "field 'llContrast'", LinearLayout.class);
    target.tvContrast = Utils.findRequiredViewAsType(source, R.id.tv_contrast, "field 'tvContrast'", TextView.class);
  }

  @Override
  public void unbind() {
    BLearningWordCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first is what makes the null check above catch a repeated
    // call.
    this.target = null;

    target.tvWord = null;
    target.tvWordList = null;
    target.tvShowContrast = null;
    target.llContrast = null;
    target.tvContrast = null;
  }
}
