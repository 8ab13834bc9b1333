/*
 * Shows a teacher's per-class study report inside a course screen: a horizontal tab strip above
 * one vertical list whose adapter is swapped to match the chosen tab. The arguments carry the
 * class's students and grade as JSON, plus a class id. initView builds the views and asks
 * ClassListPresenter for data. The data comes back through showReportData as per-tab score and
 * word maps, which later tab clicks read from. Touches on the root, the list, the inner layout and
 * the next-page label feed the inherited gesture handling, and a RefreshTask can re-request the
 * class name while the fragment is active and online.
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

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.StudentRecordingAdapter;
import com.alvodex.teacher.adapter.StudentReportAdapter;
import com.alvodex.teacher.adapter.TextBookHomeWorkAchievementsAdapter;
import com.alvodex.teacher.adapter.TextBookHomeWorkTabAdapter;
import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.remote.StudentReportRemote;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.view.StudentReportView;
import com.alvodex.teacher.ui.listener.ClassListView;
import com.alvodex.teacher.ui.presenter.ClassListPresenter;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseClassFragment extends BaseCourseFragment implements StudentReportView {
    int pollInterval = 10 * 1000;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.lv_default)
    RecyclerView lvDefault;
    @BindView(R.id.ll_show_line)
    LinearLayout llShowLine;
    @BindView(R.id.ll_bottom_number)
    LinearLayout llBottomNumber;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.rl_choose_class_situation_all)
    RelativeLayout rlChooseClassSituationAll;
    @BindView(R.id.rl_frg_choose_class_situation)
    RelativeLayout rlFrgChooseClassSituation;
    ClassListView presenter;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_learning_words_num)
    TextView tvWordsNum;
    @BindView(R.id.tv_standard_degree)
    TextView tvStandardDegree;
    @BindView(R.id.tv_next_pager)
    TextView tvNextPager;


    //录音界面
    private StudentRecordingAdapter recordingAdapter;
    //报告界面
    private StudentReportAdapter reportAdapter;
    //本课讲授单词
    private TextBookHomeWorkAchievementsAdapter achievementsAdapter;
    private TextBookHomeWorkTabAdapter tabAdapter;
    private ClassGroup gradeInfo;

    /**
     * Parsed from the classStudentInfo argument. It stays null when that argument is missing or
     * empty, and is handed to the presenter as it is.
     */
    private List<StudentStudyInfo> classStudents;
    /**
     * The list last given to the recording or report adapter. It starts empty and is later
     * reassigned to a value of itemsByTab, which is null for a tab name with no entry.
     */
    private List<StudentScore> currentItems;
    /**
     * Keyed by tab name. showReportData replaces it with the map it receives rather than copying
     * the entries.
     */
    private Map<String, List<StudentScore>> itemsByTab;
    private Map<String, List<LearningWord>> wordsByTab;
    private String classId;
    /**
     * Tab colors indexed by tab position and read by getTabColor; showReportData refills this list
     * instead of replacing it.
     */
    private List<ClassInfo> colorItems;


    /**
     * While true, the list consumes its touches and sends them to the gesture detector instead of
     * scrolling; an ACTION_UP on the list sets it back to false.
     */
    boolean touchLocked;
    private Timer refreshTimer;
    private RefreshTask refreshTask;
    /**
     * True from the end of initView's setup until onDestroyView; the resume and timer methods
     * check it before touching views.
     */
    private boolean viewReady;

    /**
     * Packs the three strings under the keys that readArguments reads back; classStudentInfo and
     * currentGrade are expected to be JSON.
     */
    public static ChooseClassFragment newInstance(String classStudentInfo, String classId,
                                                  String currentGrade) {
        ChooseClassFragment instance = new ChooseClassFragment();
        Bundle args = new Bundle();
        args.putString("classStudentInfo", classStudentInfo);
        args.putString("currentGrade", currentGrade);
        args.putString("classid", classId);
        instance.setArguments(args);
        return instance;
    }

    public void onGradeChanged(String grade) {

    }

    @Override
    public String getPageInfo() {
        return null;
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        String classStudents = args.getString("classStudentInfo");
        // Empty or missing strings skip parsing, so the field stays null rather than becoming an
        // empty list.
        if (StringU.isNotEmpty(classStudents)) {
            this.classStudents = GsonU.convert(classStudents,
                    new TypeToken<List<StudentStudyInfo>>() {
                    }.getType());
        }
        String currentGrade = args.getString("currentGrade");
        if (StringU.isNotEmpty(currentGrade)) {
            this.gradeInfo = GsonU.convert(currentGrade,
                    new TypeToken<ClassGroup>() {
                    }.getType());
        }
        this.classId = args.getString("classid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_choose_class;
    }

    @Override
    protected void loadData() {
    }

    protected void setupListeners() {
    }

    protected void onRetry() {

    }

    @Override
    protected void initView() {
        // The collections are created before setupAdapters because the recording and report
        // adapters are handed the currentItems list.
        presenter = new ClassListPresenter(this, new StudentReportRemote());
        colorItems = new ArrayList<>();
        currentItems = new ArrayList<>();
        itemsByTab = new HashMap<>();
        wordsByTab = new HashMap<>();
        touchLocked = false;
        tvClassName.setClickable(false);
        setupLayoutManager();
        setupTabLayout();
        setupAdapters();
        viewReady = true;
        if (gradeInfo != null) {
            tvClassName.setText(gradeInfo.getName());
        }
        // The presenter was given this fragment as its StudentReportView, so its results arrive
        // through methods such as showReportData.
        presenter.showClassList(classStudents, Long.valueOf(gradeInfo.getId()), classId);

    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        lvDefault.setLayoutManager(layoutManager);
    }


    private void setupTabLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        tabAdapter = new TextBookHomeWorkTabAdapter(context);
        rvTab.setAdapter(tabAdapter);
    }

    private void setupAdapters() {
        // Both list adapters start with the same empty currentItems list; each tab later passes
        // its own list through setData.
        recordingAdapter = new StudentRecordingAdapter(context, currentItems, 0, true);
        reportAdapter = new StudentReportAdapter(context, currentItems, 0, true);
        achievementsAdapter = new TextBookHomeWorkAchievementsAdapter(context, true);
    }


    private static Boolean allowRootTouch(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void bindListeners() {
        ChooseClassFragment __this = this;


        //根目录TouchEvent事件
        RxView.touches(rlChooseClassSituationAll, motionEvent -> allowRootTouch(motionEvent))
                .subscribe(
                        (motionEvent) -> __this.dispatchGestureEvent(motionEvent),
                        (it) -> ErrorReporter.report(it)
                );

        //List<RecyclerView>TouchEvent事件
        RxView.touches(lvDefault, (motionEvent) -> __this.shouldBlockTouch(motionEvent))
                .subscribe(
                        (motionEvent) -> __this.handleListTouch(motionEvent),
                        (it) -> ErrorReporter.report(it));

        // RxView.touches emits an event only when its predicate returns true, and the view then
        // consumes that event. This layout, like the root layout, therefore passes every down,
        // move and up event to the gesture detector.
        RxView.touches(rlFrgChooseClassSituation, motionEvent -> allowSituationTouch(motionEvent))
                .subscribe(
                        (event) -> __this.dispatchSituationTouch(event),
                        (it) -> ErrorReporter.report(it)
                );

        //下一页TouchEvent事件
        RxView.touches(tvNextPager, (motionEvent) -> allowPagerTouch(motionEvent))
                .subscribe(
                        (motionEvent) -> __this.openNextPage(motionEvent),
                        (it) -> ErrorReporter.report(it)
                );

        //tab点击事件
        tabAdapter.setOnItemClickListener(
                (text, position) -> __this.onTabSelected(text, position));

    }

    private void dispatchGestureEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * This is the list's touch predicate: while touchLocked is false the list keeps its own
     * scrolling and handleListTouch is not called.
     */
    private Boolean shouldBlockTouch(MotionEvent motionevent) {
        return this.touchLocked;
    }

    private void handleListTouch(MotionEvent motionevent) {
        // Action 1 is MotionEvent.ACTION_UP, so the lock lasts until the finger lifts; that last
        // event still reaches the gesture detector.
        if (motionevent.getAction() == 1) {
            this.touchLocked = false;
        }

        gestureDetector.onTouchEvent(motionevent);
    }

    private static Boolean allowSituationTouch(MotionEvent motionevent) {
        return true;
    }

    private void dispatchSituationTouch(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }


    private static Boolean allowPagerTouch(MotionEvent motionevent) {
        return true;
    }

    /**
     * Runs for each consumed touch event on the next-page label, so a single tap can call
     * setTapIndex(1) more than once. The host activity must be a CourseActivity for the cast to
     * succeed.
     */
    private void openNextPage(MotionEvent motionEvent) {
        ((CourseActivity) getActivity()).setTapIndex(1);
    }

    /**
     * Dispatches by the tab's display text. The spoken-practice tab shows recordings, the
     * words-and-sentences-taught tab shows the word list, and any other tab shows scores. position
     * also picks the tab color.
     */
    private void onTabSelected(String tabName, int position) {
        if (StringU.equals(tabName, "口语练习")) {
            showRecordingList(tabName, position);
        } else if (StringU.equals(tabName, "本课讲授词句")) {
            showWordList(tabName);
        } else {
            showReportList(tabName, position);
        }

    }

    private void showRecordingList(String tabName, int position) {
        tvBottom.setVisibility(View.VISIBLE);
        llBottomNumber.setVisibility(View.INVISIBLE);
        tvWordsNum.setVisibility(View.INVISIBLE);
        llShowLine.setVisibility(View.VISIBLE);
        tvStandardDegree.setVisibility(View.VISIBLE);
        // A tab name with no entry gives null here, and that null is passed to the adapter as it
        // is.
        currentItems = itemsByTab.get(tabName);
        recordingAdapter.setData(currentItems, getTabColor(position));
        // Takes llShowLine's width at this moment; before llShowLine has been laid out, this width
        // is 0.
        int item_width = llShowLine.getWidth();
        recordingAdapter.setItemWidth(item_width);
        lvDefault.setAdapter(recordingAdapter);
    }

    private void showReportList(String tabName, int position) {
        tvBottom.setVisibility(View.INVISIBLE);
        llBottomNumber.setVisibility(View.VISIBLE);
        tvWordsNum.setVisibility(View.INVISIBLE);
        llShowLine.setVisibility(View.VISIBLE);
        tvStandardDegree.setVisibility(View.INVISIBLE);
        currentItems = itemsByTab.get(tabName);
        reportAdapter.setData(currentItems, getTabColor(position));
        int item_width = llShowLine.getWidth();
        reportAdapter.setItemWidth(item_width);
        lvDefault.setAdapter(reportAdapter);
    }

    private void showWordList(String tabname) {
        tvBottom.setVisibility(View.INVISIBLE);
        llBottomNumber.setVisibility(View.INVISIBLE);
        tvWordsNum.setVisibility(View.VISIBLE);
        llShowLine.setVisibility(View.INVISIBLE);
        tvStandardDegree.setVisibility(View.INVISIBLE);
        List<LearningWord> wordsList = wordsByTab.get(tabname);
        // The adapter and data are set before the empty check, so an empty tab still replaces the
        // list. The count label then shows zero.
        lvDefault.setAdapter(achievementsAdapter);
        achievementsAdapter.setData(wordsList);
        if (ListU.isEmpty(wordsList)) {
            updateWordCount(0);
            return;
        }
        int number = wordsList.size();
        updateWordCount(number);
    }

    /**
     * Skips when the view binding is gone. For a count of 3 the label reads the taught-words
     * title, then 3, then the individual string resource.
     */
    private void updateWordCount(int count) {
        if (tvWordsNum == null) {
            return;
        }
        tvWordsNum.setText("本课讲授词句" + count + getString(R.string.individual));
    }

    /**
     * colorItems is filled in tab order, so position must lie within it once it is non-empty. With
     * no colors loaded the adapters get 0, a fully transparent color int. A value such as #FF8800
     * parses to 0xFFFF8800, and an unknown format throws IllegalArgumentException.
     */
    private int getTabColor(int position) {
        if (ListU.isEmpty(colorItems)) {
            return 0;
        }
        return Color.parseColor(colorItems.get(position).getColor());
    }

    @Override
    protected void toggleState() {
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal flings are dropped, a fast downward fling dismisses the view, and anything
        // else goes to the base class; any exception thrown inside is swallowed.
        try {
            // A left fling is one with more than 100 px of horizontal travel and over twice as
            // much horizontal as vertical movement. From x=300 to x=150 with 40 px of vertical
            // drift, 150/40 = 3.75, so it is ignored. Zero vertical drift gives infinity in float
            // math, which still counts as horizontal.
            if (e1.getX() - e2.getX() > 100
                    && (e1.getX() - e2.getX()) / Math.abs((e1.getY() - e2.getY())) > 2) {
                return;
            }
            if (e2.getX() - e1.getX() > 100
                    && (e2.getX() - e1.getX()) / Math.abs((e2.getY() - e1.getY())) > 2) {
                return;
            }


            // A downward fling needs more than 150 px of downward travel, a vertical speed above
            // 4000 px/s and less than 150 px sideways. For example, 200 px down at 5000 px/s with
            // 30 px sideways dismisses the view.
            if ((e2.getY() - e1.getY()) > 150
                    && Math.abs(velocityY) > 4000
                    && Math.abs(e1.getX() - e2.getX()) < 150) {
                dismissView();
                return;
            }
            super.onFling(e1, e2, velocityX, velocityY);
        } catch (Exception e) {
        }
    }


    @Override
    public void showReportData(List<String> tabs, List<ClassInfo> tabTextColors,
                             Map<String, List<StudentScore>> score,
                             Map<String, List<LearningWord>> words, String className) {
        // A result that arrives when the view is not available is dropped without storing
        // anything.
        if (!isViewAvailable()) {
            return;
        }
        colorItems.clear();
        // The colors are copied into the existing list, while the score and word maps are kept by
        // reference.
        colorItems.addAll(tabTextColors);
        itemsByTab = score;
        wordsByTab = words;
        tabAdapter.setData(tabs, colorItems);
        // The first tab is shown at once using the same dispatch as onTabSelected, so tabs must
        // contain at least one entry.
        String firstTab = tabs.get(0);
        if (StringU.equals(firstTab, "口语练习")) {
            showRecordingList(firstTab, 0);
        } else if (StringU.equals(firstTab, "本课讲授词句")) {
            showWordList(firstTab);
        } else {
            showReportList(firstTab, 0);
        }
    }

    @Override
    public void showClassName(String classTitle) {
        // Returns quietly when the view binding is absent.
        if (tvClassName == null) return;
        tvClassName.setText(classTitle);
    }

    @Override
    public void onPause() {
        // The timer is stopped only while active, which is the same condition stopRefreshTimer
        // checks.
        if (active) {
            stopRefreshTimer();
        }
        super.onPause();
    }

    @Override
    public void onResumeCourse() {
        // Re-enables RefreshTask's work and resets the bottom area to the report layout before new
        // data arrives.
        refreshEnabled = true;
        if (viewReady) {
            tvStandardDegree.setVisibility(View.INVISIBLE);
            tvWordsNum.setVisibility(View.INVISIBLE);
            llBottomNumber.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.GONE);
            llShowLine.setVisibility(View.VISIBLE);
            // The tab adapter gets null lists; tabs return with the next showReportData.
            clearTabs();
        }
    }

    public void startRefreshTimer() {
        // Like stopRefreshTimer, this acts only when the views exist and the fragment is active.
        if (!viewReady || !active) {
            return;
        }
        refreshTimer = new Timer();
    }

    private boolean refreshEnabled = true;

    public void stopRefreshTimer() {
        if (!viewReady || !active) {
            return;
        }
        if (refreshTimer != null) {
            // The Timer is cancelled before the task. A failure in either is reported instead of
            // thrown, so onPause still completes.
            try {
                refreshTimer.cancel();
                refreshTask.cancel();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }


    private void clearTabs() {
        tabAdapter.setData(null, null);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so the resume and timer methods stop touching views.
        viewReady = false;
        super.onDestroyView();
    }

    /**
     * Runs on the Timer's background thread. It skips when there is no grade, refreshing is
     * disabled, the network is down or the fragment is inactive; otherwise it asks the presenter
     * for the class name of this grade and class.
     */
    class RefreshTask extends TimerTask {
        ChooseClassFragment __this;

        @Override
        public void run() {
            if (__this.gradeInfo == null) {
                return;
            }
            if (!__this.refreshEnabled || !CustomApplication.isNetworkAvailable() || !__this.active) {
                return;
            }
            __this.presenter.showClassName(
                    Long.valueOf(__this.gradeInfo.getId()), __this.classId);
        }
    }
}
