/*
 * Looks up six views in the given root view and stores them in fields of an OCRResultActivity: the
 * header back button and title, three OCRTabLinearLayout tabs and a ViewPager. The constructor
 * does every lookup at once, and unbind later nulls those fields and drops the activity reference.
 * Ids come from two R classes, so each lookup must use the resource package that defines that id.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.alvodex.teacher.views.OCRTabLinearLayout;

public class OCRResultActivity_ViewBinding implements Unbinder {
  private OCRResultActivity activity;

  /**
   * Each lookup throws if the id is missing or the found view is not of the given class, and the
   * quoted text names the field in that error.
   */
  public OCRResultActivity_ViewBinding(OCRResultActivity activity, View source) {
    this.activity = activity;

    activity.ibHeaderBack =
        Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    activity.tvHeaderTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    activity.tvOcrResultRightTip =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ocr_tab1, "field 'tvOcrResultRightTip'",
            OCRTabLinearLayout.class);
    activity.tvOcrResultWrongTip =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ocr_tab2, "field 'tvOcrResultWrongTip'",
            OCRTabLinearLayout.class);
    activity.tvOcrResultSugTip =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ocr_tab3, "field 'tvOcrResultSugTip'",
            OCRTabLinearLayout.class);
    activity.viewPager =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.vp_ocr_result, "field 'viewPager'",
            ViewPager.class);
  }

  @Override
  public void unbind() {
    OCRResultActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The reference is cleared before the fields, so a second unbind call finds null and throws
    // instead of nulling the fields again.
    this.activity = null;

    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvOcrResultRightTip = null;
    target.tvOcrResultWrongTip = null;
    target.tvOcrResultSugTip = null;
    target.viewPager = null;
  }
}
