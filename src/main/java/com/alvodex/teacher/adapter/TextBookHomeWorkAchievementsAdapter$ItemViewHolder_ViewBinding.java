/*
 * Finds a learned word cell's word and phrase labels and a plain view by id for
 * TextBookHomeWorkAchievementsAdapter's ItemViewHolder.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns a learned word's cell views by id. unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
public class TextBookHomeWorkAchievementsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TextBookHomeWorkAchievementsAdapter.ItemViewHolder target;

  public TextBookHomeWorkAchievementsAdapter$ItemViewHolder_ViewBinding(TextBookHomeWorkAchievementsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Both labels must be TextViews; a missing id or another class throws IllegalStateException
    // from the constructor.
    target.tvStudentlearningWords = Utils.findRequiredViewAsType(source, R.id.tv_studentlearning_words, "field 'tvStudentlearningWords'", TextView.class);
    target.tvStudentlearningPhrase = Utils.findRequiredViewAsType(source, R.id.tv_studentlearning_phrase, "field 'tvStudentlearningPhrase'", TextView.class);
    // findRequiredView checks only that the id exists, so any view class is accepted for this
    // field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    TextBookHomeWorkAchievementsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is caught by the check above.
    this.target = null;

    target.tvStudentlearningWords = null;
    target.tvStudentlearningPhrase = null;
    target.view = null;
  }
}
