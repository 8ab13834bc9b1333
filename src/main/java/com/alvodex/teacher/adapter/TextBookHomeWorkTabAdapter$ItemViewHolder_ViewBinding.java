/*
 * Sets the single tab label of TextBookHomeWorkTabAdapter's ItemViewHolder from the row by id.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the tab's text view by id. unbind clears it, and a second unbind throws
 * IllegalStateException.
 */
public class TextBookHomeWorkTabAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TextBookHomeWorkTabAdapter.ItemViewHolder target;

  public TextBookHomeWorkTabAdapter$ItemViewHolder_ViewBinding(TextBookHomeWorkTabAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if source has no tv_homework_detail_tab or it is not a
    // TextView.
    target.tvHomeworkDetailTab = Utils.findRequiredViewAsType(source, R.id.tv_homework_detail_tab, "field 'tvHomeworkDetailTab'", TextView.class);
  }

  @Override
  public void unbind() {
    TextBookHomeWorkTabAdapter.ItemViewHolder target = this.target;
    // Holding null afterwards is what makes the check above reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeworkDetailTab = null;
  }
}
