/*
 * Looks up six header, list and empty-state views in a root view and stores them in FaqActivity's
 * fields, then clears those fields again on unbind. The constructor must run before the activity
 * touches those fields, and each binding can be unbound only once.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.views.swip.SwipeMenuListView;

import com.alvodex.teacher.master.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds FaqActivity's views by id. The ids come from both the master R and com.alvodex.teacher.R,
 * so each lookup must keep its own R class.
 */
public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so a
   * layout without any one of these views fails here rather than on first use.
   */
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ivBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.ibtnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibtnHeaderRight'", ImageButton.class);
    target.lvFaq = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_faq_chat_conversations, "field 'lvFaq'", SwipeMenuListView.class);
    target.ivNoConversationTip = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.iv_no_conversation_tip, "field 'ivNoConversationTip'", SimpleDraweeView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind hits the check above and
    // throws.
    this.target = null;

    target.ivBack = null;
    target.tvHeaderLeft = null;
    target.ibtnHeaderRight = null;
    target.lvFaq = null;
    target.ivNoConversationTip = null;
    target.tvHeaderTitle = null;
  }
}
