/*
 * Binds the search-friend screen's header and search views into the activity's fields, and
 * releases them later. The constructor looks up each view by id in source and assigns it with its
 * expected type. unbind then drops the activity reference and nulls every field the constructor
 * set. The two calls must run in that order, and unbind works only once per binding.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private SearchFriendActivity target;

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type, so a layout missing any of these views cannot be bound.
    target.ivTitleBtnLeft = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ivTitleBtnLeft'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ibtnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibtnHeaderRight'", ImageButton.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.etSearchNewFriend = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.et_search_new_friend, "field 'etSearchNewFriend'", EditText.class);
    target.lvSearchNewFriend = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_search_new_friend, "field 'lvSearchNewFriend'", ListView.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_search_new_friend_result, "field 'tvSearchResult'", TextView.class);
    target.ivNoResult = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.iv_search_new_friend_no_result, "field 'ivNoResult'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind throws here rather than nulling the fields of an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBtnLeft = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.ibtnHeaderRight = null;
    target.rlHeader = null;
    target.etSearchNewFriend = null;
    target.lvSearchNewFriend = null;
    target.tvSearchResult = null;
    target.ivNoResult = null;
  }
}
