/*
 * Binds the evaluation screen's views onto a CourseEvaluationActivity in the style of Butter
 * Knife. The constructor looks up each required view in source by id, and unbind() clears the same
 * fields. Calling unbind() a second time throws.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseEvaluationActivity_ViewBinding implements Unbinder {
    private CourseEvaluationActivity target;

    public CourseEvaluationActivity_ViewBinding(CourseEvaluationActivity target, View source) {
        this.target = target;

        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", SimpleDraweeView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        // The two row containers are fetched with findRequiredView and no type, because their
        // fields are declared as plain View.
        target.llEvaluationOne = Utils.findRequiredView(source, R.id.ll_evaluation_one, "field 'llEvaluationOne'");
        target.llEvaluationThree = Utils.findRequiredView(source, R.id.ll_evaluation_three, "field 'llEvaluationThree'");
        target.tvEvaluationOne = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_one, "field 'tvEvaluationOne'", TextView.class);
        target.tvEvaluationThree = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_three, "field 'tvEvaluationThree'", TextView.class);
        target.llOk = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'llOk'", LinearLayout.class);
        // Each field set here has a matching null assignment in unbind(); both lists must change
        // together.
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseEvaluationActivity target = this.target;
        // Once the target has been nulled, a repeat unbind() fails here rather than clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBanner = null;
        target.tvCourseName = null;
        target.ivAvatar = null;
        target.llEvaluationOne = null;
        target.llEvaluationThree = null;
        target.tvEvaluationOne = null;
        target.tvEvaluationThree = null;
        target.llOk = null;
        target.tvUsername = null;
    }
}
