/*
 * Shows students' scores one class at a time, from a report passed in as a JSON string. initView
 * builds empty lists, a horizontal tab strip and a score adapter, then hands the JSON to the
 * injected presenter. showReportData fills the class list and the score map keyed by tab name and
 * shows the first tab; each tab click looks up its name in that map again. Touches on the overlay
 * go to the inherited gesture detector, where onFling turns pages on a sideways swipe or dismisses
 * the view on a fast downward one.
 */
package com.alvodex.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.StudentReportAdapter;
import com.alvodex.teacher.adapter.TextBookHomeWorkTabAdapter;
import com.alvodex.teacher.injection.FragmentComponent;
import com.alvodex.teacher.di.FragmentModule;
import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.listener.JsonView;
import com.alvodex.teacher.ui.view.StudentReportView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;

public class OCRStudentReportFragment extends BaseCourseFragment implements StudentReportView {
    @Inject
    JsonView presenter;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.lv_default)
    RecyclerView lvDefault;
    @BindView(R.id.rl_choose_class_situation_all)
    RelativeLayout rlChooseClassSituationAll;
    @BindView(R.id.ll_bottom_number)
    LinearLayout llBottomNumber;
    @BindView(R.id.tv_standard_degree)
    TextView tvStandardDegree;
    @BindView(R.id.tv_learning_words_num)
    TextView tvWordsNum;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_next_pager)
    TextView tvNextPager;

    private TextBookHomeWorkTabAdapter tabAdapter;
    private StudentReportAdapter reportAdapter;
    /**
     * True only between the end of initView and onDestroyView.
     */
    private boolean viewReady;
    private List<StudentScore> studentList;
    private List<ClassInfo> classList;
    /**
     * Keyed by tab name. showClassReport looks students up by the tapped tab's text, so the keys
     * must match tabNameList.
     */
    private Map<String, List<StudentScore>> studentsByClass;
    private String reportJson;

    /**
     * readArguments reads the JSON back from "ocrStudentReport".
     */
    public static OCRStudentReportFragment newInstance(String reportJson) {
        OCRStudentReportFragment fragment = new OCRStudentReportFragment();
        Bundle args = new Bundle();
        args.putString("ocrStudentReport", reportJson);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frg_choose_class;
    }

    @Override
    protected void injectDependencies() {
        // Builds the component with a module over this fragment and injects presenter, which stays
        // null until this runs.
        FragmentComponent.builder().module(new FragmentModule(this)).build().inject(this);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // With no bundle, reportJson stays null, and that null is still passed to showJson in
        // initView.
        if (savedInstanceState == null) return;
        reportJson = savedInstanceState.getString("ocrStudentReport");
    }

    @Override
    protected void initView() {
        // The lists must exist before setupReportAdapter, which builds the adapter over
        // studentList. bindListeners relies on setupTabs having already created tabAdapter.
        classList = new ArrayList<>();
        studentList = new ArrayList<>();
        studentsByClass = new HashMap<>();
        tvNextPager.setVisibility(View.VISIBLE);
        setupListLayout();
        setupTabs();
        setupReportAdapter();
        viewReady = true;
        onResumeCourse();
        // A JSONException is reported and printed, and the tabs and list then stay empty.
        try {
            presenter.showJson(reportJson);
        } catch (JSONException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void bindListeners() {
        // consumeTouch answers true for every event, so the overlay swallows all its touches and
        // passes each one on to gestureDetector.
        RxView.touches(rlChooseClassSituationAll, event -> consumeTouch(event))
                .subscribe(this::forwardTouch, ErrorReporter::report);
        // throttleFirst lets one click through per 500 ms and drops the rest. The handler casts
        // the host to CourseActivity, so this needs that activity as host.
        RxView.clicks(tvNextPager).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::openCourseTab, ErrorReporter::report);
        // Needs tabAdapter from setupTabs. The clicked tab's text and position select the class to
        // show.
        tabAdapter.setOnItemClickListener(this::onTabSelected);
    }

    private void forwardTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    private void openCourseTab(Void v) {
        ((CourseActivity) getActivity()).setTapIndex(1);
    }

    private void onTabSelected(String text, int position) {
        showClassReport(text, position);
    }

    private void setupReportAdapter() {
        // Built over the still-empty studentList. It is attached to lvDefault only when
        // showClassReport first runs.
        reportAdapter = new StudentReportAdapter(activity, studentList, 0, true);
    }


    private static Boolean consumeTouch(MotionEvent event) {
        return true; // consume all
    }

    private void setupListLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lvDefault.setLayoutManager(layoutManager);
    }

    private void setupTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        tabAdapter = new TextBookHomeWorkTabAdapter(activity);
        rvTab.setAdapter(tabAdapter);
    }

    @Override
    protected void toggleState() {
        // expanded is inherited state; each call flips it and applies the new value.
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A left swipe needs more than 100 px of leftward travel and at least twice that much
            // relative to vertical travel. From x=400 to x=250 with 50 px of vertical drift gives
            // 150 px and a ratio of 3, so the next page opens. With no vertical drift the float
            // division gives Infinity, which still passes.
            if ((e1.getX() - e2.getX() > 100) && ((e1.getX() - e2.getX()) / Math.abs(e1.getY() - e2.getY())) > 2) { // 左滑
                getCourseActivity().scrollToNextPage(1);
            }
            else if ((e2.getX() - e1.getX() > 100) && ((e2.getX() - e1.getX()) / Math.abs(e1.getY() - e2.getY())) > 2) { // 右滑
                getCourseActivity().scrollToNextPage(-1);
            }
            else if ((e2.getY() - e1.getY() > 150) && (Math.abs(velocityY) > 4000) && (Math.abs(e1.getX() - e2.getX()) < 150)) { // 下划
                dismissView();
            }
            else {
                super.onFling(e1, e2, velocityX, velocityY);
            }
        }
        catch (Exception e) { // gesture errors are ignored
        }
    }

    @Override
    public void showClassName(String classTitle) {
        // Returns quietly when the view is not bound.
        if (tvClassName == null) return;
        tvClassName.setText(classTitle);
    }

    @Override
    public void showReportData(List<String> tabNameList, List<ClassInfo> classInfoList, Map<String, List<StudentScore>> studentsByClass, Map<String, List<LearningWord>> offerWordsByClass, String rightLearningReport) {
        if(!isViewAvailable()) return;
        // classList keeps its identity and is refilled in place. parseClassColor indexes it by tab
        // position, so its order must match tabNameList.
        classList.clear();
        classList.addAll(classInfoList);
        this.studentsByClass = studentsByClass;
        tabAdapter.setData(tabNameList, classList);
        // The first tab is shown at once; an empty tabNameList makes get(0) throw
        // IndexOutOfBoundsException.
        showClassReport(tabNameList.get(0), 0);
    }

    private void showClassReport(String className, int position) {
        // Each switch resets the bottom area: the text line is hidden, and the number row is shown
        // with both counts hidden but still taking space.
        tvBottom.setVisibility(View.INVISIBLE);
        llBottomNumber.setVisibility(View.VISIBLE);
        tvWordsNum.setVisibility(View.INVISIBLE);
        tvStandardDegree.setVisibility(View.INVISIBLE);
        // A name missing from the map gives null, which is passed on to the adapter as is.
        studentList = studentsByClass.get(className);
        FrameworkLog.log(studentList);
        reportAdapter.setData(studentList, parseClassColor(position));
        // The same adapter is set again on each switch, which rebinds the list from scratch.
        lvDefault.setAdapter(reportAdapter);

    }

    /**
     * Returns 0 for an empty class list. Otherwise Color.parseColor reads the class's color
     * string, so "#FF0000" yields 0xFFFF0000, and an unparseable string throws
     * IllegalArgumentException.
     */
    private int parseClassColor(int position) {
        if (ListU.isEmpty(classList)) return 0;
        return Color.parseColor(classList.get(position).getColor());
    }

    @Override
    public void onPause() {
        // Course pausing runs only while active, and before the normal pause.
        if (active) {
            onPauseCourse();
        }
        super.onPause();
    }

    @Override
    public void onResumeCourse() {
        if (viewReady && active) {
            return;
        }
    }

    @Override
    public void onPauseCourse() {
        if (viewReady && active) {
            return;
        }
    }

    protected void initCourse() {

    }

    @Override
    public String getPageInfo() {
        return null;
    }

    public void refreshView() {
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so later calls see the view as gone.
        viewReady = false;
        super.onDestroyView();
    }
}
