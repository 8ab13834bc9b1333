/*
 * Binds the views of an activity layout to fields of the target activity and clears them again.
 * The constructor finds each view by id inside the source view, checks its class and assigns it to
 * the matching field. unbind sets the same fields to null and drops the target, so it can be
 * called only once per binding.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StudentsOralAchievementsActivity_ViewBinding<T extends StudentsOralAchievementsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is kept so unbind can clear those same fields, and it
   * is set to null once unbind has run.
   */
  protected T target;

  /**
   * Must be given the view that holds the whole inflated layout, because every lookup below
   * searches only inside source.
   */
  public StudentsOralAchievementsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // class, so the layout must contain every one of these views. Ids come from both
    // com.alvodex.teacher.master.R and com.alvodex.teacher.R.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ibHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.sdvOralEnglish = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.sdv_oral_english, "field 'sdvOralEnglish'", SimpleDraweeView.class);
    target.btSelectCity = Utils.findRequiredViewAsType(source, R.id.bt_select_city, "field 'btSelectCity'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rgOral = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rg_oral, "field 'rgOral'", RadioGroup.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_totalScore, "field 'tvTotalScore'", TextView.class);
    target.llShowLine = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ll_show_line, "field 'llShowLine'", LinearLayout.class);
    target.lvDefault = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.lv_default, "field 'lvDefault'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets go of the views, so the activity must not touch these fields
    // after unbind.
    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.btnHeaderRight = null;
    target.ibHeaderRight = null;
    target.rlHeader = null;
    target.sdvOralEnglish = null;
    target.btSelectCity = null;
    target.rl = null;
    target.rgOral = null;
    target.tvTotalScore = null;
    target.llShowLine = null;
    target.lvDefault = null;

    // Dropping the reference is what makes a later unbind call fail the null check above.
    this.target = null;
  }
}
