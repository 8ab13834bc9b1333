/*
 * Binds SchoolClassActivity's view fields in ButterKnife style: the constructor looks up each
 * required view in source and stores it on the activity, and unbind sets every one of those fields
 * back to null. findRequiredViewAsType fails at bind time when a view is missing or has another
 * type, and the quoted field name in each call is used in that error message. Each binding can be
 * unbound once; the target is held only until then.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.tencent.ilivesdk.view.AVRootView;

public class SchoolClassActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind so its fields can be cleared.
     */
    private SchoolClassActivity target;

    public SchoolClassActivity_ViewBinding(SchoolClassActivity target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // This id comes from com.alvodex.teacher.master.R rather than the app's own R.
        target.tvCourseName = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
        target.ivExcellent = Utils.findRequiredViewAsType(source, R.id.iv_excellent, "field 'ivExcellent'", ImageView.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.ivKeepTrying = Utils.findRequiredViewAsType(source, R.id.iv_keep_trying, "field 'ivKeepTrying'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
        target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
        target.tvPassage = Utils.findRequiredViewAsType(source, R.id.tv_passage, "field 'tvPassage'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.llEncourage = Utils.findRequiredViewAsType(source, R.id.ll_encourage, "field 'llEncourage'", LinearLayout.class);
        target.ivEncourage = Utils.findRequiredViewAsType(source, R.id.iv_encourage, "field 'ivEncourage'", ImageView.class);
        target.tvEncourage = Utils.findRequiredViewAsType(source, R.id.tv_encourage, "field 'tvEncourage'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'mRootView'", AVRootView.class);
        // Looked up without a type, so rlClassIsAlmostOver is stored as a plain View.
        target.rlClassIsAlmostOver = Utils.findRequiredView(source, R.id.rl_class_is_almost_over, "field 'rlClassIsAlmostOver'");
        target.tvHaveAbreak = Utils.findRequiredViewAsType(source, R.id.tv_have_a_break, "field 'tvHaveAbreak'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.llViewPagerTitle = Utils.findRequiredViewAsType(source, R.id.ll_viewpager_title, "field 'llViewPagerTitle'", LinearLayout.class);
        target.tvStudentNotCome = Utils.findRequiredViewAsType(source, R.id.tv_student_not_come, "field 'tvStudentNotCome'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolClassActivity target = this.target;
        // A second unbind throws, because target was set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call hits the check
        // above.
        this.target = null;

        target.tvTime = null;
        target.tvCourseName = null;
        target.tvStudentName = null;
        target.ivExcellent = null;
        target.ivGood = null;
        target.ivKeepTrying = null;
        target.ivClose = null;
        target.viewPager = null;
        target.tvWords = null;
        target.tvDialog = null;
        target.tvPassage = null;
        target.tvVideo = null;
        target.llEncourage = null;
        target.ivEncourage = null;
        target.tvEncourage = null;
        target.mRootView = null;
        target.rlClassIsAlmostOver = null;
        target.tvHaveAbreak = null;
        target.tvOk = null;
        target.llViewPagerTitle = null;
        target.tvStudentNotCome = null;
    }
}
