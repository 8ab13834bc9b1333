/*
 * Binds the views that ScheduleActivity declares with BindView to the matching views in the given
 * source, and clears them again on unbind. Each lookup fails with an error naming the field if the
 * id is absent or the view has the wrong type.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.views.calendar.LBCalendarView;

import com.alvodex.teacher.master.R;

public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> implements Unbinder {
  protected T target;

  public ScheduleActivity_ViewBinding(T target, View source) {
    // Must run after the layout is inflated, since every id is required in source; the target is
    // kept so unbind can reach the same fields.
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
    target.llScheduleBg = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.ll_schedule_bg, "field 'llScheduleBg'", FrameLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.calendar_view, "field 'calendarView'", LBCalendarView.class);
    target.srlLoadCalendar = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.srl_load_calendar, "field 'srlLoadCalendar'", SwipeRefreshLayout.class);
    target.llTopWeek = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.top_week, "field 'llTopWeek'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; after this the null checks
    // in ScheduleActivity's onScheduleLoadFailed apply.
    target.tvHeaderTitle = null;
    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.btnHeaderRight = null;
    target.llScheduleBg = null;
    target.calendarView = null;
    target.srlLoadCalendar = null;
    target.llTopWeek = null;

    this.target = null;
  }
}
