/*
 * Binds the course-complete screen's views onto a CourseCompleteActivity in the style of Butter
 * Knife. The constructor looks up each required view in source by id and stores it in the matching
 * target field as the declared type. unbind() later nulls every one of those fields. The binding
 * is used once: construct it, then call unbind at most once, because a second call throws.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.views.textview.AdjustTextView;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.PieChart;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CourseCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind(); null afterwards marks the binding
     * as cleared.
     */
    private CourseCompleteActivity target;

    public CourseCompleteActivity_ViewBinding(CourseCompleteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class. The quoted field string only names the field in that failure message, so it
        // must follow the field as spelled.
        target.tvCourseComplete = Utils.findRequiredViewAsType(source, R.id.tv_course_complete, "field 'tvCourseComplete'", TextView.class);
        target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", AdjustTextView.class);
        target.tvIllustration = Utils.findRequiredViewAsType(source, R.id.tv_illustration, "field 'tvIllustration'", TextView.class);
        // This id comes from com.alvodex.teacher.master.R rather than the app R, so renaming it in
        // that package needs a matching change here. The same applies to ib_header_back, tv_title
        // and ll_knowledge.
        target.llSelectClass = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ll_select_class, "field 'llSelectClass'", LinearLayout.class);
        target.llPiechart = Utils.findRequiredViewAsType(source, R.id.ll_piechart, "field 'llPiechart'", LinearLayout.class);
        target.pcChart = Utils.findRequiredViewAsType(source, R.id.pc_chart, "field 'pcChart'", PieChart.class);
        // The field name and the layout id differ here: recyclerView is bound to rv_distribution.
        // Changing either one does not change the other.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_distribution, "field 'recyclerView'", EasyRecyclerView.class);
        // Each field assigned here also has a matching null assignment in unbind(). Adding a
        // binding without clearing it there keeps that view referenced after unbind.
        target.rvStudentInfo = Utils.findRequiredViewAsType(source, R.id.rv_student_info, "field 'rvStudentInfo'", EasyRecyclerView.class);
        target.tvAssignment = Utils.findRequiredViewAsType(source, R.id.tv_assignment, "field 'tvAssignment'", TextView.class);
        target.tvStartClass = Utils.findRequiredViewAsType(source, R.id.tv_start_class, "field 'tvStartClass'", TextView.class);
        target.tvInternationalKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_international_knowledge, "field 'tvInternationalKnowledge'", TextView.class);
        // The message string keeps the field's own spelling, tvIntermationalTitle, while the id is
        // tv_international_title.
        target.tvIntermationalTitle = Utils.findRequiredViewAsType(source, R.id.tv_international_title, "field 'tvIntermationalTitle'", TextView.class);
        target.tvNationalKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_national_knowledge, "field 'tvNationalKnowledge'", TextView.class);
        target.tvKnowledgeNum = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_num, "field 'tvKnowledgeNum'", TextView.class);
        target.llInternationalKnowledge = Utils.findRequiredViewAsType(source, R.id.ll_international_knowledge, "field 'llInternationalKnowledge'", LinearLayout.class);
        target.sdvBg = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'sdvBg'", SimpleDraweeView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ib_header_back, "field 'ibBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.tv_title, "field 'tvTitle'", AdjustTextView.class);
        target.tvNoLearn = Utils.findRequiredViewAsType(source, R.id.tv_no_learn, "field 'tvNoLearn'", TextView.class);
        target.ibClass = Utils.findRequiredViewAsType(source, R.id.ib_class, "field 'ibClass'", ImageButton.class);
        target.svKnowledge = Utils.findRequiredViewAsType(source, R.id.sv_knowledge, "field 'svKnowledge'", ScrollView.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
        target.llKnowledge = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ll_knowledge, "field 'llKnowledge'", LinearLayout.class);
        // cvTop is the only CardView and comes from the support library package. Its layout
        // element must therefore be that support-library CardView class, or a subclass of it, for
        // the typed lookup to succeed.
        target.cvTop = Utils.findRequiredViewAsType(source, R.id.cv_top, "field 'cvTop'", CardView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local first so it can be nulled before the views are released.
        CourseCompleteActivity target = this.target;
        // A second unbind() reaches this check with a null field and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference first means this binding no longer points at the
        // activity even while the fields below are being cleared.
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity stops holding its
        // views once unbind() has run.
        target.tvCourseComplete = null;
        target.tvGradeName = null;
        target.tvIllustration = null;
        target.llSelectClass = null;
        target.llPiechart = null;
        target.pcChart = null;
        target.recyclerView = null;
        target.rvStudentInfo = null;
        target.tvAssignment = null;
        target.tvStartClass = null;
        target.tvInternationalKnowledge = null;
        target.tvIntermationalTitle = null;
        target.tvNationalKnowledge = null;
        target.tvKnowledgeNum = null;
        target.llInternationalKnowledge = null;
        target.sdvBg = null;
        target.ibBack = null;
        target.tvTitle = null;
        target.tvNoLearn = null;
        target.ibClass = null;
        target.svKnowledge = null;
        target.llButton = null;
        target.llKnowledge = null;
        target.cvTop = null;
    }
}
