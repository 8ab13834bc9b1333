/*
 * Connects the five views of a friend-application row to NewFriendApplicationAdapter.ViewHolder by
 * id, and unbind sets them all back to null. After unbind the binding no longer holds the holder,
 * so it can be released.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the views of one row of NewFriendApplicationAdapter to its ViewHolder. Every lookup is
 * required, so item_new_application must hold all five ids.
 */
public class NewFriendApplicationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewFriendApplicationAdapter.ViewHolder target;

  /**
   * All fields are bound in the constructor, so the holder is complete as soon as the binding
   * exists.
   */
  public NewFriendApplicationAdapter$ViewHolder_ViewBinding(NewFriendApplicationAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon is a Fresco SimpleDraweeView; the other four views are TextViews, including the
    // accept and reject controls.
    target.ivItemNewApplicationIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_new_application_icon, "field 'ivItemNewApplicationIcon'", SimpleDraweeView.class);
    target.tvItemNewApplicationName = Utils.findRequiredViewAsType(source, R.id.tv_item_new_application_name, "field 'tvItemNewApplicationName'", TextView.class);
    target.tvItemNewApplicationMessage = Utils.findRequiredViewAsType(source, R.id.tv_item_new_application_message, "field 'tvItemNewApplicationMessage'", TextView.class);
    target.tvItemNewApplicationAccept = Utils.findRequiredViewAsType(source, R.id.tv_item_new_application_accept, "field 'tvItemNewApplicationAccept'", TextView.class);
    target.tvItemNewApplicationReject = Utils.findRequiredViewAsType(source, R.id.tv_item_new_application_reject, "field 'tvItemNewApplicationReject'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFriendApplicationAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the holder keeps no reference to the old row.
    target.ivItemNewApplicationIcon = null;
    target.tvItemNewApplicationName = null;
    target.tvItemNewApplicationMessage = null;
    target.tvItemNewApplicationAccept = null;
    target.tvItemNewApplicationReject = null;
  }
}
