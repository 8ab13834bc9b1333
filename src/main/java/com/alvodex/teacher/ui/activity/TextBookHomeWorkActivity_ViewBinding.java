/*
 * Butter Knife binding for TextBookHomeWorkActivity. On construction it finds each required view
 * in the given root and assigns it to the matching activity field. On unbind it sets all of those
 * fields back to null. A missing or wrongly typed view makes the constructor fail, and unbind may
 * run only once per binding.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TextBookHomeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private TextBookHomeWorkActivity target;

  /**
   * Every lookup is required, so the source view must contain each id below with the stated view
   * type. The quoted field description is what the error message names when a view is missing or
   * of another type.
   */
  public TextBookHomeWorkActivity_ViewBinding(TextBookHomeWorkActivity target, View source) {
    this.target = target;

    // sdCatalogCover is a Fresco SimpleDraweeView, so the layout must use that class or a subclass
    // at sd_catalog_cover.
    target.sdCatalogCover = Utils.findRequiredViewAsType(source, R.id.sd_catalog_cover, "field 'sdCatalogCover'", SimpleDraweeView.class);
    target.tvHomeworkName = Utils.findRequiredViewAsType(source, R.id.tv_homework_name, "field 'tvHomeworkName'", TextView.class);
    target.tvHomeworkType = Utils.findRequiredViewAsType(source, R.id.tv_homework_type, "field 'tvHomeworkType'", TextView.class);
    target.tvTextBookFinish = Utils.findRequiredViewAsType(source, R.id.tv_textbook_finish, "field 'tvTextBookFinish'", TextView.class);
    target.tvTextBookFinishPresent = Utils.findRequiredViewAsType(source, R.id.tv_textbook_finish_present, "field 'tvTextBookFinishPresent'", TextView.class);
    target.rlFinishPresent = Utils.findRequiredViewAsType(source, R.id.rl_finish_present, "field 'rlFinishPresent'", RelativeLayout.class);
    target.tvFullResult = Utils.findRequiredViewAsType(source, R.id.tv_full_result, "field 'tvFullResult'", TextView.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.llShowLine = Utils.findRequiredViewAsType(source, R.id.ll_show_line, "field 'llShowLine'", LinearLayout.class);
    target.llSelectCity = Utils.findRequiredViewAsType(source, R.id.ll_select_city, "field 'llSelectCity'", LinearLayout.class);
    // The field rvShowStudentResult is bound to the id lv_default, not to an id named after the
    // field.
    target.rvShowStudentResult = Utils.findRequiredViewAsType(source, R.id.lv_default, "field 'rvShowStudentResult'", RecyclerView.class);
    // The header views and llNoData use ids from com.alvodex.teacher.master.R, so the layout must
    // contain those views as well.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.rlShowSuccess = Utils.findRequiredViewAsType(source, R.id.rl_show_success, "field 'rlShowSuccess'", RelativeLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llShowResult = Utils.findRequiredViewAsType(source, R.id.ll_show_result, "field 'llShowResult'", LinearLayout.class);
    target.ibSelect = Utils.findRequiredViewAsType(source, R.id.ib_select, "field 'ibSelect'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TextBookHomeWorkActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means the check above trips on any later call.
    this.target = null;

    // Dropping every view reference lets the activity's view hierarchy be released; the activity
    // must not use these fields after unbind.
    target.sdCatalogCover = null;
    target.tvHomeworkName = null;
    target.tvHomeworkType = null;
    target.tvTextBookFinish = null;
    target.tvTextBookFinishPresent = null;
    target.rlFinishPresent = null;
    target.tvFullResult = null;
    target.rvTab = null;
    target.llShowLine = null;
    target.llSelectCity = null;
    target.rvShowStudentResult = null;
    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvHeaderRight = null;
    target.tvGradeName = null;
    target.rlShowSuccess = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.llShowResult = null;
    target.ibSelect = null;
  }
}
