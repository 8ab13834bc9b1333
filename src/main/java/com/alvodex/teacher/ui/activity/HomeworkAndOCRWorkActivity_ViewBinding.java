/*
 * Binds the activity's back button, adjust text, tab layout and pager from a root view and
 * releases them on unbind. The constructor must run before initViews uses those fields.
 */
package com.alvodex.teacher.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

/**
 * The header ids come from the master R. The tab layout and pager come from com.alvodex.teacher.R.
 * Swapping them binds a missing view and throws.
 */
public class HomeworkAndOCRWorkActivity_ViewBinding implements Unbinder {
  private HomeworkAndOCRWorkActivity target;

  /**
   * A missing id or a view of a different type makes the lookup throw, so the activity fails at
   * binding rather than on first use.
   */
  public HomeworkAndOCRWorkActivity_ViewBinding(HomeworkAndOCRWorkActivity target, View source) {
    this.target = target;

    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.tbTablayout = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tb_tablayout, "field 'tbTablayout'", TabLayout.class);
    target.vpHomeworkActual = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.vp_homework_actual, "field 'vpHomeworkActual'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeworkAndOCRWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.ibHeaderBack = null;
    target.tvHeaderRight = null;
    target.tbTablayout = null;
    target.vpHomeworkActual = null;
  }
}
