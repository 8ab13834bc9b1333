/*
 * Written in ButterKnife's view-binding form: the constructor fills the target's five view fields
 * from the inflated layout, and unbind sets them back to null and lets go of the target.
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
 * Assigns the teaching course screen's five views from source; each id must be in
 * aty_teaching_course.
 */
public class BTeachingCourseActivity_ViewBinding<T extends BTeachingCourseActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public BTeachingCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teaching_course, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.btnAddTime = Utils.findRequiredViewAsType(source, R.id.btn_add_time, "field 'btnAddTime'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.btnAddTime = null;

    // Cleared last, after the fields, so the check above fails on any later call.
    this.target = null;
  }
}
