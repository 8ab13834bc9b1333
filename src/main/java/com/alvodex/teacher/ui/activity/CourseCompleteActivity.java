/*
 * Shows how far a teacher's class groups have got through one course, and lets the teacher pick a
 * grade, start the course or assign its homework to classes. readArguments stores the course and
 * book catalog, and initViews reads those fields, so it must run after them. initViews builds the
 * views and calls loadClasses, whose subscription fills classList. The showGroups callback fills
 * gradeList and picks the first grade, which asks the presenter for that grade's results. The
 * showDetail callback stores a ClassCompletion and draws the knowledge block, pie chart and
 * student lists from it. The shared state is classList, gradeList, selectedGrade and
 * selectedClassIds; bindListeners needs the classSelector that initViews creates.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.views.textview.AdjustTextView;
import cn.selvonia.commons.fresco.BlurPostprocessor;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.CompletionAdapter;
import com.alvodex.teacher.adapter.CompletionStudentInfoAdapter;
import com.alvodex.teacher.model.ClassCompletion;
import com.alvodex.teacher.model.KnowledgeSummary;
import com.alvodex.teacher.model.PieChartInfo;
import com.alvodex.teacher.model.StudentAchievement;
import com.alvodex.teacher.model.StudentCompletion;
import com.alvodex.teacher.model.StudentStudy;
import com.alvodex.teacher.tools.BottomSheetPicker;
import com.alvodex.teacher.ui.contract.StudentContract;
import com.alvodex.teacher.ui.listener.RefreshView;
import com.alvodex.teacher.ui.listener.SubjectView;
import com.alvodex.teacher.ui.presenter.StudentPresenterImpl;
import com.alvodex.teacher.views.dialog.ClassSelectPopupWindow;
import com.alvodex.teacher.views.dialog.CompletionIllustrationDialog;
import com.alvodex.teacher.views.dialog.StudentInfoDialog;
import com.easemob.chat.EMChat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter receives this activity as its view, and the overridden show, hide and refresh
 * methods below are its callbacks from the three implemented interfaces.
 */
public class CourseCompleteActivity extends BaseActivity implements StudentContract.StudentView, SubjectView, RefreshView {

    @BindView(R.id.ib_class)
    ImageButton ibClass;
    @BindView(R.id.sdv_bg)
    SimpleDraweeView sdvBg;
    @BindView(R.id.tv_grade_name)
    AdjustTextView tvGradeName;
    @BindView(R.id.rv_distribution)
    EasyRecyclerView recyclerView;
    @BindView(R.id.pc_chart)
    PieChart pcChart;
    @BindView(R.id.ll_piechart)
    LinearLayout llPiechart;
    @BindView(R.id.tv_course_complete)
    TextView tvCourseComplete;
    @BindView(R.id.tv_illustration)
    TextView tvIllustration;
    @BindView(R.id.tv_knowledge_num)
    TextView tvKnowledgeNum;
    @BindView(R.id.tv_national_knowledge)
    TextView tvNationalKnowledge;
    @BindView(R.id.tv_no_learn)
    TextView tvNoLearn;
    @BindView(R.id.tv_start_class)
    TextView tvStartClass;
    @BindView(R.id.tv_international_knowledge)
    TextView tvInternationalKnowledge;
    @BindView(R.id.tv_international_title)
    TextView tvIntermationalTitle;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.cv_top)
    CardView cvTop;
    @BindView(com.alvodex.teacher.master.R.id.ll_knowledge)
    LinearLayout llKnowledge;
    @BindView(R.id.tv_assignment)
    TextView tvAssignment;
    @BindView(R.id.rv_student_info)
    EasyRecyclerView rvStudentInfo;
    @BindView(R.id.sv_knowledge)
    ScrollView svKnowledge;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibBack;
    @BindView(com.alvodex.teacher.master.R.id.ll_select_class)
    LinearLayout llSelectClass;
    @BindView(com.alvodex.teacher.master.R.id.tv_title)
    AdjustTextView tvTitle;
    @BindView(R.id.ll_international_knowledge)
    LinearLayout llInternationalKnowledge;
    /**
     * Grid adapter holding one PieChartInfo per result type, in the same order as the chart
     * slices.
     */
    CompletionAdapter completionAdapter;
    /**
     * Vertical list adapter holding one StudentCompletion group for each result type that has
     * students.
     */
    CompletionStudentInfoAdapter studentInfoAdapter;
    StudentInfoDialog studentInfoDialog;
    private Course courseData;
    /**
     * Classes that homework can be assigned to. showStudents replaces this list and updateClasses
     * refills it. The status of each class, reset to 0 and set to 1 when ticked, marks it as
     * selected in the homework popup.
     */
    private ArrayList<ClassInfo> classList;
    /**
     * Created anew each time the homework popup is opened; it is dismissed on confirm, cancel,
     * back and destroy.
     */
    private ClassSelectPopupWindow classDialog;
    /**
     * Bottom-sheet picker for grades, created in initViews; its click listener is attached in
     * bindListeners.
     */
    private BottomSheetPicker classSelector;
    /**
     * Taken from the last achievement shown, and used by onRefresh as the chat partner.
     */
    private String chatUsername;
    private BookCatalog bookCatalog;
    private StudentContract.StudentPresenter presenter;
    /**
     * Last result set received; renderCompletionChart reads it, so it must be assigned first.
     */
    private ClassCompletion completionData;
    private ArrayList<ClassGroup> gradeList;
    /**
     * Ids of the classes ticked in the homework popup; the list is cleared and rebuilt on each
     * confirm.
     */
    private ArrayList<Long> selectedClassIds;
    /**
     * Null until showGroups or selectGrade runs. startCourse requires it only when there is more
     * than one grade.
     */
    private ClassGroup selectedGrade;
    private String coverUrl;
    private String bookName;
    /**
     * Stays 0 when no catalog was passed, so the counter then shows "0".
     */
    private int knowledgePoint;
    /**
     * Height cap in pixels for the knowledge scroll view, 120dp converted for this screen in
     * bindListeners.
     */
    private int knowledgeMaxHeight;
    /**
     * Filled only by showDefaultChart; showKnowledge works on its own local lists.
     */
    private List<String> nationalKnowledgeList;
    private List<String> internationalKnowledgeList;
    /**
     * True while the grade picker is open, so onBackPressed closes the picker instead of
     * finishing.
     */
    private boolean gradeSelectionShown;

    /**
     * With a null bundle every field keeps its default of null or 0. The keys read here match the
     * ones startCourse writes for the next screen.
     */
    @Override
    public void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        courseData = (Course) args.getSerializable("courseJson");
        bookCatalog = (BookCatalog) args.getSerializable("bookcatalog");
        // Cover, name and knowledge count come only from the catalog; the course object supplies
        // the course id later.
        if (bookCatalog != null) {
            coverUrl = bookCatalog.getCover();
            bookName = bookCatalog.getName();
            knowledgePoint = bookCatalog.getKnowledgePoint();
        }
        FrameworkLog.log(courseData);
        FrameworkLog.log(bookCatalog);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initViews() {
        gradeList = new ArrayList<>();
        nationalKnowledgeList = new ArrayList<>();
        internationalKnowledgeList = new ArrayList<>();
        presenter = new StudentPresenterImpl(this);
        // A horizontal grid with span 3 lays the items out in three rows and fills them column by
        // column. Overriding canScrollHorizontally to false keeps the grid fixed in place.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The transparent 4dp divider acts only as spacing; it is not drawn after the last item.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, DensityU.dip2px(activity, 4), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        completionAdapter = new CompletionAdapter(activity);
        recyclerView.setAdapter(completionAdapter);
        recyclerView.setHorizontalScrollBarEnabled(false);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvStudentInfo.setLayoutManager(layoutManager1);
        rvStudentInfo.setFocusableInTouchMode(true);
        // Gives 8dp of transparent spacing between the student groups.
        DividerDecoration itemDecoration1 = new DividerDecoration(Color.TRANSPARENT, DensityU.dip2px(activity, 8), 0, 0);
        rvStudentInfo.addItemDecoration(itemDecoration1);
        studentInfoAdapter = new CompletionStudentInfoAdapter(activity, this);
        rvStudentInfo.setAdapter(studentInfoAdapter);
        // Both branches build the same blurred background controller from the cover URL resolved
        // by CourseDataHelper.
        if (StringHelper.isNotEmpty(coverUrl)) {
            String url = CourseDataHelper.getExerciseDataUrl(coverUrl);
            sdvBg.setController(FrescoControllerFactory.buildController(url, new BlurPostprocessor(80)));
        } else {
            sdvBg.setController(FrescoControllerFactory.buildController(CourseDataHelper.getExerciseDataUrl(coverUrl), new BlurPostprocessor(80)));
        }
        tvKnowledgeNum.setText(String.valueOf(knowledgePoint));
        if (StringHelper.isNotEmpty(bookName)) {
            tvTitle.setText(bookName);
        }
        // The chart styling is set once here, before any data is attached.
        setupChart();
        // Needs the presenter created above, and fills classList through its subscription.
        loadClasses();
        selectedClassIds = new ArrayList<>();
        studentInfoDialog = new StudentInfoDialog(this, this);
        // Must run before bindListeners, which attaches the grade click listener to classSelector.
        initClassSelector();
        if (bookCatalog != null) {
            // The assignment button is shown only when the catalog says isStudent; without a
            // catalog its layout visibility is kept.
            tvAssignment.setVisibility(bookCatalog.isStudent() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each click stream uses throttleFirst. The first tap passes and any further taps inside the
     * window are dropped, so two taps 300ms apart on start open CourseCheckActivity once. Errors
     * from a stream are only logged.
     */
    @Override
    public void bindListeners() {
        RxView.clicks(ibBack)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackIconClicked, FrameworkLog::log);
        RxView.clicks(tvIllustration)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::showIllustration, FrameworkLog::log);
        RxView.clicks(tvStartClass)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::startCourse, FrameworkLog::log);
        RxView.clicks(tvAssignment)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::assignHomework, FrameworkLog::log);
        RxView.clicks(ibBack)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onExitClicked, FrameworkLog::log);
        RxView.clicks(tvGradeName)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::showGradeChooser, FrameworkLog::log);
        classSelector.setClickListener(this::onGradeSelected);
        knowledgeMaxHeight = DensityU.dip2px(context, 120);
        // Limits the knowledge area to knowledgeMaxHeight after each layout pass; see
        // HeightLimitListener.
        svKnowledge.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLimitListener(svKnowledge, knowledgeMaxHeight));
    }

    private void onBackIconClicked(Void avoid) {
        finish();
    }

    /**
     * The illustration dialog can be closed by touching outside it, but not with the back key.
     */
    private void showIllustration(Void avoid) {
        CompletionIllustrationDialog completionIllustrationDialog = new CompletionIllustrationDialog(activity);
        completionIllustrationDialog.setTouchOutsideCancelable(true);
        completionIllustrationDialog.setBackCancelable(false);
        completionIllustrationDialog.setAutoDismiss(true);
        completionIllustrationDialog.show();
    }

    /**
     * With two or more grades and none chosen, this opens the picker and returns without
     * navigating. With zero or one grade it goes ahead, and "grade" may then be null if showGroups
     * has not run. The new screen receives the same course and catalog keys that readArguments
     * reads.
     */
    private void startCourse(Void avoid) {
        if (gradeList.size() > 1) {
            if (selectedGrade == null) {
                showGradeDialog();
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseJson", courseData);
        bundle.putSerializable("bookcatalog", bookCatalog);
        bundle.putString("entry_method", "bookshelf");
        bundle.putSerializable("grade", selectedGrade);
        openActivity(CourseCheckActivity.class, bundle);
    }

    /**
     * An empty or null class list shows a confirm dialog instead of the class popup.
     */
    private void assignHomework(Void avoid) {
        FrameworkLog.log(classList);
        if (ListU.isEmpty(classList)) {
            AppLog.log("当前的班级为空，暂时不能布置本课作业！");
            showConfirmDialog(getString(R.string.no_grade_to_add_class), context.getResources().getString(R.string.sure));
        } else {
            showHomeworkDialog();
        }
    }

    private void onExitClicked(Void avoid) {
        finish();
    }

    /**
     * The picker opens only for two or more grades; with exactly one grade, tapping the name does
     * nothing.
     */
    private void showGradeChooser(Void avoid) {
        if (ListU.isEmpty(gradeList)) {
            AppLog.log("当前的grade为空！");
        } else {
            if (gradeList.size() > 1) {
                showGradeDialog();
            }
        }
    }

    /**
     * The picker has closed, so the flag is reset first. An index of -1 falls back to the first
     * grade, so a picker that reports -1 still selects gradeList[0].
     */
    private void onGradeSelected(int i) {
        gradeSelectionShown = false;
        if (ListU.isEmpty(gradeList)) {
            showToast(getString(R.string.tv_class_name));
            return;
        }
        if (i == -1) {
            selectGrade(0);
        } else selectGrade(i);
    }

    /**
     * Setting the flag before show lets onBackPressed and onDestroy know the picker needs closing.
     */
    private void showGradeDialog() {
        if (ListU.isEmpty(gradeList))
            return;
        gradeSelectionShown = true;
        classSelector.showItems(gradeList, null);
        classSelector.show();
    }

    /**
     * The index must be within gradeList. showGradeName requests the grade's course results first,
     * and then the presenter is asked to assign classList to the grade id.
     */
    private void selectGrade(int i) {
        selectedGrade = gradeList.get(i);
        if (selectedGrade != null) {
            String titleDetail = selectedGrade.getName();
            FrameworkLog.log(selectedGrade.getId());
            showGradeName(titleDetail);
            presenter.assignStudents(classList, selectedGrade.getId());
        }
    }

    /**
     * Also used to show placeholder text; while selectedGrade is null it only sets the text.
     * Otherwise it converts the grade id with ParseUtil.toGroupId and requests the students'
     * results for this course, which reads courseData without a null check.
     */
    private void showGradeName(String titleDetail) {
        tvGradeName.setText(titleDetail);
        if (selectedGrade == null) {
            return;
        }
        presenter.loadStudentsForCourse(ParseUtil.toGroupId(selectedGrade.getId()), courseData.getCourseID());
    }

    /**
     * Every status is reset to 0 so nothing stays ticked from an earlier opening. The popup is
     * anchored to the bottom of a freshly inflated layout view. The window is dimmed to 0.7 alpha,
     * and the dismiss listener restores it to 1.
     */
    private void showHomeworkDialog() {
        for (ClassInfo classInfo : classList) {
            classInfo.setStatus(0);
        }
        classDialog = new ClassSelectPopupWindow(activity, buttonClickListener, classList);
        classDialog.setTitle("将本课作业布置给");
        classDialog.setSubtitle("(可多选)");
        classDialog.setOnDismissListener(this::restoreWindowAlpha);
        View view = LayoutInflater.from(context).inflate(R.layout.aty_schedule, null);
        classDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        classDialog.setOutsideTouchable(false);
        setWindowAlpha(0.7f);
    }

    /**
     * A click on the ll_exit view confirms the choice: it collects the ids of classes whose status
     * is 1, closes the popup and submits. Any other view only closes it. For example, statuses 1,
     * 0, 1 on three classes yield two ids.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_exit) {
                selectedClassIds.clear();
                for (ClassInfo classInfo : classList) {
                    if (classInfo.getStatus() == 1) {
                        selectedClassIds.add(classInfo.getId());
                    }
                    FrameworkLog.log(classInfo.getStatus());
                }
                dismissClassDialog();
                submitHomework();//提交数据
            } else {
                dismissClassDialog();
            }
        }
    };

    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Changes the alpha of the whole activity window; 1f is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * With no ticked class nothing happens. Offline, the user gets the server error toast and the
     * presenter is not called.
     */
    private void submitHomework() {
        if (ListU.isEmpty(selectedClassIds)) return;
        if (CustomApplication.isNetworkConnected()) {
            presenter.reload();
        } else {
            showToast(getString(R.string.server_error));
        }

    }

    /**
     * A null summary leaves every view as it was. When both lists are empty the knowledge block is
     * hidden and the button bar gets a 40dp height, no top margin and the single-button
     * background. Otherwise the bar gets 33dp, a 20dp top margin and the other background. The
     * local lists here shadow the fields of the same names.
     */
    private void showKnowledge(KnowledgeSummary knowledge) {
        if (knowledge != null) {
            List<String> nationalKnowledgeList = knowledge.getNationalKnowledge();
            List<String> internationalKnowledgeList = knowledge.getInternationalKnowledge();
            if (ListU.isEmpty(nationalKnowledgeList) && ListU.isEmpty(internationalKnowledgeList)) {
                llKnowledge.setVisibility(View.GONE);
                svKnowledge.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0, 0, 0);
                marginLayoutParams.height = DensityU.dip2px(context, 40);
                llButton.setBackgroundResource(R.drawable.bg_ll_start_course_one);
                llButton.setLayoutParams(marginLayoutParams);
            } else {
                llKnowledge.setVisibility(View.VISIBLE);
                svKnowledge.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, DensityU.dip2px(context, 20), 0, 0);
                marginLayoutParams.height = DensityU.dip2px(context, 33);
                llButton.setLayoutParams(marginLayoutParams);
                llButton.setBackgroundResource(R.drawable.bg_ll_start_course);
                // Each item is followed by a newline, so ["x", "y"] becomes "x\ny\n". If this list
                // is empty its text view keeps whatever text it had before.
                if (ListU.notEmpty(nationalKnowledgeList)) {
                    StringBuffer nationalKnowledgeBuffer = new StringBuffer();
                    for (String string : nationalKnowledgeList) {
                        nationalKnowledgeBuffer.append(string);
                        nationalKnowledgeBuffer.append("\n");
                    }

                    tvNationalKnowledge.setMovementMethod(ScrollingMovementMethod.getInstance());
                    tvNationalKnowledge.setText(nationalKnowledgeBuffer);

                }
                // The international row is hidden entirely when its list is empty.
                if (ListU.notEmpty(internationalKnowledgeList)) {
                    StringBuffer internationalKnowledgeBuffer = new StringBuffer();
                    for (String string : internationalKnowledgeList) {
                        internationalKnowledgeBuffer.append(string);
                        internationalKnowledgeBuffer.append("\n");
                    }

                    tvInternationalKnowledge.setMovementMethod(ScrollingMovementMethod.getInstance());
                    tvInternationalKnowledge.setText(internationalKnowledgeBuffer);
                    llInternationalKnowledge.setVisibility(View.VISIBLE);
                } else {
                    llInternationalKnowledge.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * completionData must be set. The first loop builds student groups and skips types with no
     * students. The second loop makes one slice per map entry, with zero-size entries included, so
     * slice m matches label m and grid item m. Both loops walk the same map, so they see the same
     * order.
     */
    private void renderCompletionChart() {
        Map<String, List<StudentStudy>> completion = completionData.getCompletion();
        List<StudentCompletion> studentCompletions = new ArrayList<>();
        for (Map.Entry<String, List<StudentStudy>> entry : completion.entrySet()) {
            if (ListU.isEmpty(entry.getValue())) continue;
            StudentCompletion studentCompletion = new StudentCompletion();
            studentCompletion.setType(entry.getKey());
            studentCompletion.setInfos(entry.getValue());
            studentCompletions.add(studentCompletion);
        }
        studentInfoAdapter.clear();
        studentInfoAdapter.addAll(studentCompletions);
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        List<PieChartInfo> pieChartInfos = new ArrayList<>();
        boolean isNoLearn = true;
        for (Iterator iterator = completion.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<StudentStudy>> entry = (Map.Entry) iterator.next();
            PieChartInfo pieChartInfo = new PieChartInfo();
            // Counts students per type. For example, A with 2 students and UNFINISHED with 3 give
            // values 2 and 3, which show as 40% and 60% because the chart uses percent values.
            if (!ListU.isEmpty(entry.getValue()) && entry.getValue().size() != 0) {
                valueList.add(entry.getValue().size());
                pieChartInfo.setNum(entry.getValue().size());
                // Only a graded type (A_PLUS, A, B, C or D) with at least one student clears
                // isNoLearn. A map whose only students are UNFINISHED still shows the "no learn"
                // view.
                if (StringHelper.equals(entry.getKey(), "A_PLUS") || StringHelper.equals(entry.getKey(), "A")
                        || StringHelper.equals(entry.getKey(), "B") || StringHelper.equals(entry.getKey(), "C")
                        || StringHelper.equals(entry.getKey(), "D")
                        ) {
                    isNoLearn = false;
                }
            } else {
                valueList.add(0);
                pieChartInfo.setNum(0);
            }
            pieChartInfo.setType(entry.getKey());
            pieChartInfos.add(pieChartInfo);

            xVals.add(entry.getKey());
            // Each known result type gets a fixed colour, with grey for UNFINISHED. A key outside
            // these six adds no colour.
            if (StringHelper.equals(entry.getKey(), "A_PLUS")) {
                colors.add(Color.parseColor("#ff3d32"));
            } else if (StringHelper.equals(entry.getKey(), "A")) {
                colors.add(Color.parseColor("#ffcc24"));
            } else if (StringHelper.equals(entry.getKey(), "B")) {
                colors.add(Color.parseColor("#68b9fb"));
            } else if (StringHelper.equals(entry.getKey(), "C")) {
                colors.add(Color.parseColor("#717acb"));
            } else if (StringHelper.equals(entry.getKey(), "D")) {
                colors.add(Color.parseColor("#666666"));
            } else if (StringHelper.equals(entry.getKey(), "UNFINISHED")) {
                colors.add(Color.parseColor("#c8c8c8"));
            }

        }
        for (int m = 0; m < valueList.size(); m++) {
            yVals1.add(new Entry(valueList.get(m), m));
        }

        // The data set label is never seen, because the legend is disabled below. Value text is
        // also switched off, so the slices carry colour alone.
        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11.5f);
        data.setValueTextColor(Color.BLACK);
        pcChart.setData(data);
        pcChart.setDrawSliceText(false);
        pcChart.highlightValues(null);
        pcChart.invalidate();

        Legend l = pcChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setEnabled(false);
        // View.setNestedScrollingEnabled exists from API 21, hence the check. With it off, the
        // grid does not take part in its parent's nested scrolling.
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        completionAdapter.clear();
        completionAdapter.addAll(pieChartInfos);
        // The pie stays visible either way; the grid and student list are swapped for the "no
        // learn" text.
        if (isNoLearn) {
            rvStudentInfo.setVisibility(View.GONE);
            tvNoLearn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rvStudentInfo.setVisibility(View.VISIBLE);
            tvNoLearn.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The subscription is bound to the activity lifecycle, and updateClasses fills the list. The
     * check below reads classList as it stands right after subscribing. If it is empty, the
     * placeholder name is shown, the class button is hidden and the grey chart is drawn.
     */
    private void loadClasses() {
        classList = new ArrayList<>();
        presenter.loadStudents().compose(bindToLifecycle()).subscribe(list -> updateClasses((List) list));
        if (ListU.isEmpty(classList)) {
            showGradeName("组建班级即可查看成绩");
            ibClass.setVisibility(View.INVISIBLE);
            showDefaultChart();
        } else {
            llPiechart.setVisibility(View.VISIBLE);
            ibClass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears and refills the existing list object rather than replacing it, so holders of the
     * classList reference see the new content.
     */
    private void updateClasses(List classInfos) {
        classList.clear();
        classList.addAll(classInfos);
        ibClass.setVisibility(View.VISIBLE);
        presenter.sortStudents(classInfos);
    }

    /**
     * Without a catalog nothing is drawn. Otherwise it shows the catalog's knowledge lists and a
     * grey placeholder pie.
     */
    private void showDefaultChart() {
        if (bookCatalog != null) {
            nationalKnowledgeList = bookCatalog.getNationalKnowledgeList();
            internationalKnowledgeList = bookCatalog.getInternationalKnowledgeList();
            KnowledgeSummary knowledgeSummary = new KnowledgeSummary();
            knowledgeSummary.setNationalKnowledge(nationalKnowledgeList);
            knowledgeSummary.setInternationalKnowledge(internationalKnowledgeList);
            //设置知识点
            showKnowledge(knowledgeSummary);
            //设置饼状图
            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            // Six grey slices with values 0 to 5 sum to 15. The first has zero size, so five
            // wedges show, the largest at 5/15, about 33%.
            for (int i = 0; i < 6; i++) {
                yVals1.add(new Entry(i, i));
                xVals.add("a");
                colors.add(Color.parseColor("#c8c8c8"));

            }
            PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(5f);
            dataSet.setDrawValues(false);
            dataSet.setColors(colors);
            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11.5f);
            data.setValueTextColor(Color.BLACK);
            pcChart.setData(data);
            pcChart.setDrawSliceText(false);
            pcChart.highlightValues(null);
            pcChart.invalidate();

            Legend l = pcChart.getLegend();
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setEnabled(false);
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            rvStudentInfo.setVisibility(View.GONE);
            tvNoLearn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Percent values make slice sizes relative to the total. With touch and rotation off the pie
     * is static, and with the hole off it is drawn as a full disc.
     */
    private void setupChart() {
        pcChart.setUsePercentValues(true);
        pcChart.setDescription("");
        pcChart.setExtraOffsets(1f, 2f, 0f, 2f);
        pcChart.setDragDecelerationFrictionCoef(0.95f);
        pcChart.setDrawHoleEnabled(false);
        pcChart.setRotationEnabled(false);
        pcChart.setHighlightPerTapEnabled(true);
        pcChart.setTouchEnabled(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the given student's achievement for this course, but only when a course id is known;
     * showCourse is the callback that displays an achievement.
     */
    @Override
    public void showSubject(StudentStudy studentStudy) {
        if (courseData != null && StringHelper.isNotEmpty(courseData.getCourseID())) {
            presenter.loadStudentAchievement(studentStudy.getUserId(), courseData.getCourseID());
        }
    }

    /**
     * An empty string only shows the wrong-data toast. Otherwise the string is passed on with the
     * ticked class ids and the course id to presenter.moveStudents.
     */
    @Override
    public void showError(String error) {
        if (StringHelper.isEmpty(error)) {
            showToast(getString(R.string.wrong_data));
            return;
        }
        if (courseData == null) {
            AppLog.log("当前推荐的课程信息为空");
            return;
        }
        presenter.moveStudents(selectedClassIds, courseData.getCourseID(), error);
    }

    /**
     * Reads courseData and bookCatalog without null checks, saves through the presenter with the
     * flag true, then shows the message.
     */
    @Override
    public void showMessage(String msg) {
        presenter.saveStudent(courseData.getCourseID(), bookCatalog.getBookName(), bookCatalog, true);
        showToast(msg);
    }

    /**
     * Closes the popup, the picker and the student dialog before super.onDestroy, so no window
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        dismissClassDialog();
        cancelGradeSelection();
        if (studentInfoDialog != null) {
            if (studentInfoDialog.isShowing()) {
                studentInfoDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    private void dismissClassDialog() {
        if (classDialog != null) {
            classDialog.dismiss();
        }
    }

    private void initClassSelector() {
        classSelector = BottomSheetPicker.create();
        classSelector.setup(this, getString(R.string.str_select_class));
    }

    /**
     * A null selector means initViews never ran, so there is nothing to hide.
     */
    private void cancelGradeSelection() {
        if (classSelector == null)
            return;
        gradeSelectionShown = false;
        classSelector.hide();
    }

    /**
     * Replaces the reference, so later updateClasses calls fill this new list.
     */
    @Override
    public void showStudents(ArrayList<ClassInfo> classInfos) {
        classList = classInfos;
    }

    /**
     * classGroups must not be empty, since get(0) would throw. The first grade becomes selected,
     * and showGradeName then requests its results.
     */
    @Override
    public void showGroups(ArrayList<ClassGroup> classGroups) {
        gradeList.clear();
        gradeList.addAll(classGroups);
        selectedGrade = classGroups.get(0);
        showGradeName(gradeList.get(0).getName());
    }

    /**
     * Ignored once the activity is no longer active. It shows the chart and grid again after
     * hideLoading has hidden them, stores the result, then draws knowledge and chart from it.
     */
    @Override
    public void showDetail(ClassCompletion classCompletion) {
        if (isActive()) {
            if (pcChart != null) {
                pcChart.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            completionData = classCompletion;
            KnowledgeSummary knowledgeSummary = completionData.getKnowledge();
            showKnowledge(knowledgeSummary);
            renderCompletionChart();
        }
    }

    @Override
    public void showCourse(StudentAchievement achievement) {
        // Kept for onRefresh, which opens a chat with this user.
        chatUsername = achievement.getEasemob_username();
        // Shown first: the card's views exist once the dialog is created.
        studentInfoDialog.show();
        studentInfoDialog.showAchievement(achievement);
        studentInfoDialog.setTouchOutsideCancelable(true);
        studentInfoDialog.setAutoDismiss(false);
        studentInfoDialog.setCancelable(true);
    }

    /**
     * Closes the student dialog first. When the chat SDK reports a login, it opens ChatActivity
     * for chatUsername with chatType 1; otherwise it shows a chat login failure toast.
     */
    @Override
    public void onRefresh() {
        if (studentInfoDialog != null) {
            if (studentInfoDialog.isShowing()) {
                studentInfoDialog.dismiss();
            }
        }
        if (EMChat.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", chatUsername);
            intent.putExtra("chatType", 1);
            startActivity(intent);
        } else {
            showToast(getString(R.string.chat_login_failure), false);
        }
    }

    /**
     * Despite its name, this hides the chart and grid while the activity is active; showDetail
     * makes them visible again.
     */
    @Override
    public void hideLoading() {
        if (isActive()) {
            if (pcChart != null) {
                pcChart.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The class popup is dismissed in every case. Back then closes an open grade picker, and only
     * otherwise finishes the activity.
     */
    @Override
    public void onBackPressed() {
        dismissClassDialog();
        if (gradeSelectionShown) {
            cancelGradeSelection();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_course_complete;
    }

    // Caps the knowledge scroll view at the given height once it grows taller.
    private class HeightLimitListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The view whose height is limited, here the knowledge scroll view.
         */
        private View view;

        /**
         * Cap in pixels; bindListeners passes 120dp converted.
         */
        private int maxHeight;

        private HeightLimitListener(View view, int maxHeight) {
            this.view = view;
            this.maxHeight = maxHeight;
        }

        /**
         * Runs on every layout pass. When the view grows taller than the cap it gets a fixed
         * height equal to the cap, with 23, 17 and 50dp margins on the left, top and right. Its
         * height then equals the cap, so the check fails on later passes. For example, 200dp of
         * content is cut to 120dp and scrolls inside the view.
         */
        @Override
        public void onGlobalLayout() {
            if (view.getHeight() > maxHeight) {
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(DensityU.dip2px(context, 23), DensityU.dip2px(context, 17), DensityU.dip2px(context, 50), 0);
                marginLayoutParams.height = maxHeight;
                view.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
