/*
 * Binds the views in the constructor and nulls them in unbind. target is set until unbind and null
 * afterwards, so a second unbind throws IllegalStateException.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the invited student screen's five views from source; each id must be in
 * aty_my_invited_student_detail.
 */
public class BMyInvitedStudentDetailActivity_ViewBinding<T extends BMyInvitedStudentDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is the only sign that unbind has run.
   */
  protected T target;

  public BMyInvitedStudentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the message names the field.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invited_student_groups, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llNoData'", LinearLayout.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btn_accept_invite, "field 'btnAccept'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.btnAccept = null;

    // Cleared after the fields, so the check above catches any later call.
    this.target = null;
  }
}
