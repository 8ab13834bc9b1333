/*
 * Binds twelve course-screen views onto any BCourseActivity subclass; the type parameter allows
 * that, and the protected target field lets binder subclasses reach the same activity. unbind
 * nulls every field and then drops target.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.seekbar.NumberSeekBar;
import cn.alvodex.teacher.views.viewpager.NoSlideViewPager;

/**
 * Assigns the course screen's view fields by id. findRequiredViewAsType throws if a view is
 * missing or is of another type, so every id must exist in aty_course.
 */
public class BCourseActivity_ViewBinding<T extends BCourseActivity> implements Unbinder {
  protected T target;

  public BCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvInteractiveTime = Utils.findRequiredViewAsType(source, R.id.tv_interactive_time, "field 'tvInteractiveTime'", TextView.class);
    // findRequiredView has no type check, so this id may hold any kind of View.
    target.flCourseCutDown = Utils.findRequiredView(source, R.id.fl_course_cut_down, "field 'flCourseCutDown'");
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
    target.rlShaizi = Utils.findRequiredViewAsType(source, R.id.rl_shaizi, "field 'rlShaizi'", RelativeLayout.class);
    // The viewpager field comes from the id gbvp, and the view there must be a NoSlideViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.gbvp, "field 'viewpager'", NoSlideViewPager.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_course, "field 'seekBar'", NumberSeekBar.class);
    target.ibCourseHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_course_header_back, "field 'ibCourseHeaderBack'", ImageButton.class);
    target.tvCourseHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_course_header_left, "field 'tvCourseHeaderLeft'", TextView.class);
    target.tvNotifyCutCourse = Utils.findRequiredViewAsType(source, R.id.tv_course_notify_cut_course, "field 'tvNotifyCutCourse'", TextView.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvSystemTime'", TextView.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tvMembers'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null only after every field has been cleared, and a second call then
    // throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInteractiveTime = null;
    target.flCourseCutDown = null;
    target.rlSeekbar = null;
    target.rlShaizi = null;
    target.viewpager = null;
    target.seekBar = null;
    target.ibCourseHeaderBack = null;
    target.tvCourseHeaderLeft = null;
    target.tvNotifyCutCourse = null;
    target.tvSystemTime = null;
    target.tvMembers = null;
    target.ivCall = null;

    this.target = null;
  }
}
