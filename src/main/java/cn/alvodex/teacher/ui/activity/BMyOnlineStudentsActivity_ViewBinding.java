/*
 * Binds the online students screen's back button, title, list, warning text and empty view, then
 * clears them in unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

/**
 * Assigns the online students screen's five views from source; each id must be in
 * aty_my_online_students.
 */
public class BMyOnlineStudentsActivity_ViewBinding<T extends BMyOnlineStudentsActivity> implements Unbinder {
  protected T target;

  public BMyOnlineStudentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
    // The list uses rv_my_invited_online_students, which is a different id from the invited
    // student detail screen's list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_invited_online_students, "field 'recyclerView'", RecyclerView.class);
    // tvWarring must be a TextView at tv_warring; a missing or differently typed view makes the
    // constructor throw.
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvWarring = null;
    target.llNoData = null;

    // Nulled last, after the fields, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
