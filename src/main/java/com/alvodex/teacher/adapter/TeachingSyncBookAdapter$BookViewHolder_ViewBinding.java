/*
 * Sets TeachingSyncBookAdapter.BookViewHolder's name label from its row view and clears it on
 * unbind.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one book of TeachingSyncBookAdapter.
 */
public class TeachingSyncBookAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private TeachingSyncBookAdapter.BookViewHolder target;

  public TeachingSyncBookAdapter$BookViewHolder_ViewBinding(TeachingSyncBookAdapter.BookViewHolder target, View source) {
    this.target = target;

    // Reached from the ButterKnife.bind call in BookViewHolder's constructor; a missing or
    // non-TextView tv_book_name throws IllegalStateException.
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachingSyncBookAdapter.BookViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookName = null;
  }
}
