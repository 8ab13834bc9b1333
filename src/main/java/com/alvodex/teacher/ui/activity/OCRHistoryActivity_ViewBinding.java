/*
 * Binds the history screen's eight view fields from a layout root and clears them on unbind. The
 * ids for the title, back button and right text come from com.alvodex.teacher.master.R and the
 * others from com.alvodex.teacher.R, as in the activity's @BindView lines.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class OCRHistoryActivity_ViewBinding implements Unbinder {
  private OCRHistoryActivity target;

  /**
   * Each lookup throws if its id is absent or its view has another class, so the layout must hold
   * all eight views.
   */
  public OCRHistoryActivity_ViewBinding(OCRHistoryActivity target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.ibHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ib_header_right, "field 'ibHeaderRight'", ImageButton.class);
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.rcAtyOcrHistory = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.rv_aty_ocr_history, "field 'rcAtyOcrHistory'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    OCRHistoryActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.btnHeaderRight = null;
    target.ibHeaderRight = null;
    target.tvHeaderRight = null;
    target.rlHeader = null;
    target.rcAtyOcrHistory = null;
  }
}
