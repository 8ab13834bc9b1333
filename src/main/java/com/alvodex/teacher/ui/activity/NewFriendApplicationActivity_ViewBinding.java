/*
 * Connects the activity's view fields to views found in the inflated layout and releases them
 * again. The constructor looks up each of the seven views by id and expected type and assigns it
 * to the matching field; unbind sets every one of those fields back to null and drops the
 * reference to the activity.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewFriendApplicationActivity_ViewBinding implements Unbinder {
  private NewFriendApplicationActivity target;

  public NewFriendApplicationActivity_ViewBinding(NewFriendApplicationActivity target,
      View source) {
    this.target = target;

    // This id comes from the master R class, the others from com.alvodex.teacher.R. All of them
    // must exist in the inflated layout.
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ibHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.lvNewApplication = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_new_application, "field 'lvNewApplication'", ListView.class);
    target.ivNoNewApplication = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.iv_new_application, "field 'ivNoNewApplication'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    NewFriendApplicationActivity target = this.target;
    // A second unbind call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.ibHeaderRight = null;
    target.rlHeader = null;
    target.lvNewApplication = null;
    target.ivNoNewApplication = null;
  }
}
