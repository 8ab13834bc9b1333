/*
 * Shows the results of one textbook-exercise homework for a teacher. readArguments takes the
 * serialized schedule and today's date, and initViews fills the header and course card from the
 * first schedule entry, builds the lists and adapters, and asks the presenter for details. The
 * presenter replies through the TeacherView callbacks. showClassGroups picks a class group,
 * selectGrade reloads cached study info for it, and showHomeworkResults fills the per-tab maps and
 * shows the first tab. Tab clicks then swap among three adapters on one RecyclerView. Delete and
 * delay each pass through a confirm dialog to the presenter, and a success report finishes the
 * activity.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.CourseInfo;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.dialog.ConfirmDialog;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.DateHelper;
import cn.alvodex.teacher.util2.DateU;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.alvodex.teacher.views.effect.AnimationType;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.adapter.StudentRecordingAdapter;
import com.alvodex.teacher.adapter.StudentReportAdapter;
import com.alvodex.teacher.adapter.TextBookHomeWorkAchievementsAdapter;
import com.alvodex.teacher.adapter.TextBookHomeWorkTabAdapter;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSchedule;
import com.alvodex.teacher.model.HomeworkSchedules;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.di2.TeacherModule;
import com.alvodex.teacher.injection.AppComponent;
import com.alvodex.teacher.tools.BottomSheetPicker;
import com.alvodex.teacher.ui.listener.ClassDetailView;
import com.alvodex.teacher.ui.view.TeacherView;
import com.alvodex.teacher.views.dialog.HomeworkOperDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 课本习题作业明细页面
 */
public class TextBookHomeWorkActivity extends BaseActivity implements TeacherView {
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;

    @BindView(com.alvodex.teacher.R.id.ib_select)
    ImageButton ibSelect;

    @BindView(com.alvodex.teacher.R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(com.alvodex.teacher.R.id.ll_select_city)
    LinearLayout llSelectCity;

    @BindView(com.alvodex.teacher.R.id.tv_full_result)
    TextView tvFullResult;

    @BindView(com.alvodex.teacher.R.id.rl_show_success)
    RelativeLayout rlShowSuccess;

    @BindView(com.alvodex.teacher.R.id.tv_msg)
    TextView tvMsg;

    @BindView(com.alvodex.teacher.R.id.tv_homework_name)
    TextView tvHomeworkName;

    @BindView(com.alvodex.teacher.R.id.tv_homework_type)
    TextView tvHomeworkType;

    @BindView(com.alvodex.teacher.R.id.rl_finish_present)
    RelativeLayout rlFinishPresent;

    @BindView(com.alvodex.teacher.R.id.tv_textbook_finish_present)
    TextView tvTextBookFinishPresent;

    @BindView(com.alvodex.teacher.R.id.tv_textbook_finish)
    TextView tvTextBookFinish;

    @BindView(com.alvodex.teacher.R.id.rv_tab)
    RecyclerView rvTab;

    @BindView(com.alvodex.teacher.R.id.lv_default)
    RecyclerView rvShowStudentResult;

    @BindView(com.alvodex.teacher.R.id.ll_show_line)
    LinearLayout llShowLine;

    @BindView(com.alvodex.teacher.R.id.ll_show_result)
    LinearLayout llShowResult;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(com.alvodex.teacher.R.id.sd_catalog_cover)
    SimpleDraweeView sdCatalogCover;

    /**
     * Filled by injectDependencies; its results come back through the TeacherView methods
     * overridden below.
     */
    @Inject
    ClassDetailView presenter;

    private StudentRecordingAdapter recordingAdapter;

    private StudentReportAdapter reportAdapter;

    private TextBookHomeWorkAchievementsAdapter achievementsAdapter;

    /**
     * Replaced by reloadResults with the cache read, so it is null when a group has no cached
     * study info; every reader checks it with ListUtils before use.
     */
    private List<StudentStudyInfo> studentStudyInfos;

    private TextBookHomeWorkTabAdapter tabAdapter;

    /**
     * The list the adapters currently display. showOralResults and showReportResults point it at a
     * list taken from resultsByType, so a later clear() here also empties that list inside the
     * map.
     */
    private List<StudentScore> students;

    /**
     * Student scores keyed by tab name; showHomeworkResults replaces the whole map.
     */
    private Map<String, List<StudentScore>> resultsByType;

    /**
     * Words taught in the lesson, keyed by tab name; read only by showAchievements.
     */
    private Map<String, List<LearningWord>> reportsByType;

    /**
     * One entry per tab; parseTabColor indexes it by tab position to colour the result rows.
     */
    private List<ClassInfo> homeworkClasses;

    /**
     * Only its first schedule entry feeds the header, but the whole wrapper goes to
     * presenter.showDetail.
     */
    private HomeworkSchedules homeworkSchedule;

    /**
     * Starts as the first schedule's group; selectGrade overwrites it with the picked group's id,
     * which then keys the study cache and the class-list request.
     */
    private long groupId;

    private String homeworkDate;

    /**
     * Compared with homeworkDate in initViews to decide whether the edit action appears.
     */
    private String today;
    private String courseId;

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_textbook_homework;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // With no bundle, homeworkSchedule stays null and initViews stops before creating adapters
        // or calling the presenter.
        if (bundle != null) {
            homeworkSchedule = (HomeworkSchedules) bundle.getSerializable("HOMEWORK_SCHEDULE_DATA");
            today = bundle.getString("today");
        }
    }

    private BottomSheetPicker classPicker;

    private List<ClassGroup> classGroups;
    @Override
    public void initViews() {
        // These collections are created before the early returns below so callbacks never see null
        // lists. The adapters, picker and presenter request only happen when a schedule entry
        // exists, which is why bindListeners null-checks tabAdapter and classPicker.
        classGroups = new ArrayList<>();
        studentStudyInfos = new ArrayList<>();
        int imgWidth = ChineseApplication.getScreenWidth();
        int imgHeight = getResources().getDimensionPixelSize(com.alvodex.teacher.R.dimen.d242);

        resultsByType = new HashMap<>();
        reportsByType = new HashMap<>();
        homeworkConfigWrapper = new HomeworkConfigs();
        homeworkConfigs = new ArrayList<>();
        students = new ArrayList<>();
        homeworkClasses = new ArrayList<>();
        llShowLine.setVisibility(View.INVISIBLE);
        tvFullResult.setVisibility(View.GONE);
        // Stops with nothing loaded; the page keeps its empty layout.
        if (homeworkSchedule == null) return;
        List<HomeworkSchedule> homeworkSchedules = homeworkSchedule.getHomeworkSchedules();
        if (ListUtils.isEmpty(homeworkSchedules)) return;
        // This local shadows the field; only the first entry is read here.
        HomeworkSchedule homeworkSchedule = homeworkSchedules.get(0);
        if (homeworkSchedule != null) {
            CourseInfo courseInfo = homeworkSchedule.getCourse();
            groupId = homeworkSchedule.getGroupId();
            // The config carries only this first group id and is never updated, so a later
            // selectGrade does not change which group delete and delay send to the presenter.
            HomeworkConfig homeworkConfig = new HomeworkConfig();
            homeworkConfig.setGroupId(groupId);
            homeworkConfigs.add(homeworkConfig);
            homeworkConfigWrapper.setHomeworkConfigs(homeworkConfigs);
            homeworkDate = homeworkSchedule.getHomeworkDate();
            if (StringU.isNotEmpty(homeworkDate)) {
                tvHeaderTitle.setText(DateU.formatHeaderDate(homeworkDate));
                tvHeaderTitle.setVisibility(View.VISIBLE);
            }
            // Only a comparison result of exactly 1 shows the header action that opens the
            // operation dialog; any other value hides it.
            int result = DateHelper.compareDates(homeworkDate, today);
            if (result == 1) {
                tvHeaderRight.setText(getString(com.alvodex.teacher.R.string.edit));
                tvHeaderRight.setVisibility(View.VISIBLE);
            } else {
                tvHeaderRight.setVisibility(View.GONE);
            }
            if (courseInfo != null) {
                // courseId stays null when the course has none, and reloadResults passes it on
                // unchanged.
                if (StringU.isNotEmpty(courseInfo.getCourseId())) {
                    this.courseId = courseInfo.getCourseId();
                }
                if (StringU.isNotEmpty(courseInfo.getCourseName())) {
                    tvHomeworkName.setText(courseInfo.getCourseName());
                }
                String type = CourseDataHelper.getTypeLabel(CourseDataHelper.getCourseType(courseInfo), false);
                if (StringU.isNotEmpty(type)) {
                    // An empty label makes the view INVISIBLE rather than GONE, so the layout
                    // keeps its space.
                    tvHomeworkType.setText("" + type);
                    tvHomeworkType.setVisibility(View.VISIBLE);
                } else {
                    tvHomeworkType.setVisibility(View.INVISIBLE);
                }
                if (StringU.isNotEmpty(courseInfo.getCover())) {
                    // The cover is requested at full screen width and the d242 height, so the
                    // image loads at the size of the card.
                    String coverPic = CourseDataHelper.getExerciseDataUrl(courseInfo.getCover());
                    sdCatalogCover.setController(FrescoControllerFactory.create(coverPic, imgWidth, imgHeight));
                }
            }
        }

        // Order matters: the tab adapter and the picker must exist before the presenter answers,
        // since showHomeworkResults and showClassGroups use both.
        initTabList();
        initResultList();
        initAdapters();
        initClassPicker();
        presenter.showDetail(this.homeworkSchedule);
    }

    /**
     * A horizontal strip of tab names; bindListeners wires the item clicks to dispatchTab.
     */
    private void initTabList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(linearLayoutManager);
        tabAdapter = new TextBookHomeWorkTabAdapter(this);
        rvTab.setAdapter(tabAdapter);
    }

    /**
     * Only the layout manager is set here, because each tab installs its own adapter on this list.
     */
    private void initResultList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowStudentResult.setLayoutManager(linearLayoutManager);
    }

    private void initAdapters() {
        // Both adapters start on the same students list with colour 0, the default that
        // parseTabColor also returns.
        recordingAdapter = new StudentRecordingAdapter(this, students, 0, false);
        reportAdapter = new StudentReportAdapter(this, students, 0, false);
        achievementsAdapter = new TextBookHomeWorkAchievementsAdapter(this, false);
    }


    /**
     * The picker is titled here; its items are supplied later by showClassPicker.
     */
    private void initClassPicker() {
        classPicker = BottomSheetPicker.create();
        classPicker.setup((BaseActivity) activity,getString(com.alvodex.teacher.R.string.str_select_class));
    }

    private void dismissPicker() {
        // The picker is null if initViews returned early, so closing is then a no-op.
        if (classPicker == null) return;
        classPicker.hide();
    }

    // 关闭dismiss
    private void closePicker() {
        dismissPicker();
    }

    /**
     * Empties every list and tab before loading, so the previously selected class's results do not
     * stay visible while the new ones load. With no cached study info, the no-data view shows
     * until the presenter's results replace it.
     */
    private void reloadResults() {
        students.clear();
        reportAdapter.setData(students, 0);
        recordingAdapter.setData(students, 0);
        achievementsAdapter.setData(null);
        homeworkClasses.clear();
        tabAdapter.setData(null, homeworkClasses);
        // Returns null when the file is missing, holds an empty list or fails to parse.
        studentStudyInfos = loadStudyCache(groupId);
        rlFinishPresent.setVisibility(View.GONE);
        FrameworkLog.print("" + groupId + "===" + studentStudyInfos);
        if (ListUtils.isEmpty(studentStudyInfos)) {
            llShowLine.setVisibility(View.INVISIBLE);
            tvFullResult.setVisibility(View.GONE);
            llShowResult.setVisibility(View.GONE);
            rlFinishPresent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
        // The presenter receives the cache as it is, null included, together with the current
        // groupId and courseId.
        presenter.showClassList(studentStudyInfos, groupId,courseId);
    }

    /**
     * Reads the JSON study-info file kept for the given group and converts it to a list. Every
     * failure path yields null, so callers only need one emptiness check.
     */
    public List<StudentStudyInfo> loadStudyCache(long mGroupId) {
        String cacheKey = CacheKeyU.getStudyInfoPath(String.valueOf(mGroupId));
        if (!FileUtil.isExist(cacheKey)) return null;
        try {
            String json = FileUtil.readFile(cacheKey);
            List<StudentStudyInfo> cache = GsonU.convert(json, new TypeToken<List<StudentStudyInfo>>() {
            }.getType());
            if (ListUtils.notEmpty(cache))
                return cache;
        } catch (Exception e) {
            // The error is reported and the method falls through to null, so a corrupt file reads
            // like an absent one.
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    public void bindListeners() {
        // throttleFirst drops repeat taps within 500 ms, so one quick double tap cannot finish the
        // activity twice or open two dialogs.
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked);

        RxView.clicks(tvHeaderRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::showOperDialog);

        if (tabAdapter != null) {
            tabAdapter.setOnItemClickListener((tabName, position) -> {
                dispatchTab(tabName, position);
            });
        }

        if (classPicker != null) {
            classPicker.setClickListener(this::onSelectClass);
        }

        // Only this subscription has an error handler, so a failure inside onFilterClicked is
        // reported instead of crashing the stream.
        RxView.clicks(llSelectCity).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(this::onFilterClicked, ErrorReporter::report);

    }

    private void onBackClicked(Void aVoid) {
        closePicker();
        finish();
    }

    /**
     * Delete and delay are offered and edit is hidden; each choice closes this dialog before
     * opening its own confirmation.
     */
    private void showOperDialog(Void aVoid) {
        final HomeworkOperDialog dialog = new HomeworkOperDialog(activity);
        dialog.setDeleteVisible(true);
        dialog.setEditVisible(false);
        dialog.setDelayVisible(true);
        dialog.setListener(new HomeworkOperDialog.HomeworkOperDialogListener() {
            @Override
            public void onDelete() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //删除作业
                confirmDelete();
            }

            @Override
            public void onDelay() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                confirmDelay();
            }
        });
        dialog.show();
    }

    /**
     * The two literal tab names choose the oral and taught-words views; any other name is a scored
     * report. The position doubles as the colour index into homeworkClasses.
     */
    private void dispatchTab(String tabName, int colorIndex) {
        if (StringU.equals(tabName, "口语练习")) {
            showOralResults(tabName, colorIndex);
        } else if (StringU.equals(tabName, "本课讲授词句")) {
            showAchievements(tabName);
        } else {
            showReportResults(tabName, colorIndex);
        }
    }

    private void onSelectClass(final int index) {
        // With no groups loaded, a toast explains why nothing happens.
        if (ListUtils.isEmpty(classGroups)) {
            showToast(getString(com.alvodex.teacher.R.string.no_grades));
            return;
        }
        // An index of -1 from the picker falls back to the first group.
        if (index == -1) {
            selectGrade(0);
        } else {
            selectGrade(index);
        }
    }

    private void onFilterClicked(Void aVoid) {
        // The picker opens only for two or more groups; with a single group showClassGroups has
        // already selected it.
        if (ListUtils.notEmpty(classGroups)
                && classGroups.size() > 1) {
            showClassPicker();
        }
    }

    public void showClassPicker() {
        if (ListUtils.isEmpty(classGroups)) return;
        // The second argument is null, so no item is passed as preselected.
        classPicker.showItems(classGroups,null);
        classPicker.show();
    }

    private void selectGrade(int index) {
        ClassGroup classGroup = classGroups.get(index);
        if (classGroup != null) {
            String cityName = classGroup.getName();
            // The group id string must parse as a decimal long, because it becomes the key for the
            // study cache.
            groupId = Long.parseLong(classGroup.getId());
            showGradeName(cityName);
            FrameworkLog.print("-----" + index + " :" + cityName);
            // Selecting a group always reloads, even when it is already current.
            reloadResults();
        }
    }

    private void showGradeName(String cityName) {
        llSelectCity.setVisibility(View.VISIBLE);
        tvGradeName.setText(cityName);
    }

    private void showOralResults(String tabName, int colorIndex) {
        // runOnUiThread runs at once when already on the main thread, otherwise it posts, so
        // hiding the board may land after the lines below.
        activity.runOnUiThread(() -> {
            hideResultBoard();
        });
        students = resultsByType.get(tabName);
        rvShowStudentResult.setAdapter(recordingAdapter);
        // Sorts in place, highest score first, which also reorders the list stored in
        // resultsByType for this tab.
        Collections.sort(students, new TextBookHomeWorkActivity.ScoreComparator());
        // Row colour comes from the tab's class entry, for example position 1 uses
        // homeworkClasses.get(1).
        recordingAdapter.setData(students, parseTabColor(colorIndex));
        llShowLine.setVisibility(View.VISIBLE);
        // Only the oral view shows the full-result label; the other two views hide it.
        tvFullResult.setVisibility(View.VISIBLE);
    }

    private void hideResultBoard() {
        llShowResult.setVisibility(View.GONE);
    }

    /**
     * Unlike the oral view, the list keeps the presenter's order and the result board is shown.
     */
    private void showReportResults(String tabName, int colorIndex) {
        activity.runOnUiThread(() -> {
            showResultBoard();
        });
        students = resultsByType.get(tabName);
        rvShowStudentResult.setAdapter(reportAdapter);
        reportAdapter.setData(this.students, parseTabColor(colorIndex));
        llShowLine.setVisibility(View.VISIBLE);
        tvFullResult.setVisibility(View.GONE);
    }

    private void showResultBoard() {
        llShowResult.setVisibility(View.VISIBLE);
    }

    private void showAchievements(String tabName) {
        activity.runOnUiThread(() -> {
            hideAchievementBoard();
        });
        // Reads the taught-words map rather than the scores, so students keeps pointing at the
        // last score list.
        List<LearningWord> learningWords = reportsByType.get(tabName);
        rvShowStudentResult.setAdapter(achievementsAdapter);
        achievementsAdapter.setData(learningWords);
        // INVISIBLE keeps the line's space, so the layout does not jump between tabs.
        llShowLine.setVisibility(View.INVISIBLE);
        tvFullResult.setVisibility(View.GONE);
    }

    private void hideAchievementBoard() {
        llShowResult.setVisibility(View.GONE);
    }

    /**
     * 确定删除
     */
    private void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The message embeds the homework date so the teacher sees which day is being deleted;
        // touches outside do not close it, but back does.
        dialog.cancelableOnTouchOutside(false)
                .withMessage(String.format(getString(com.alvodex.teacher.R.string.delete_day_homework), DateU.formatDate(homeworkDate)))
                .cancelable(true).withDuration(700)
                .title(getString(com.alvodex.teacher.R.string.title_tip))
                .withEffect(AnimationType.Slidetop)
                .withCancelText(getString(com.alvodex.teacher.R.string.cancel))
                .withConfirmText(getString(com.alvodex.teacher.R.string.delete))
                .setCancelClick(view -> dismissDialog(dialog, view))
                .setConfirmClick(view -> deleteHomework(dialog, view));
        dialog.show();
    }

    private static void dismissDialog(ConfirmDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void deleteHomework(ConfirmDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        FrameworkLog.print("  homeworkConfigs删除 " + "" + homeworkConfigWrapper);
        // Sends the single-group config wrapper and the homework date to the presenter; the
        // outcome arrives through onOperateSuccess or onOperateFailed.
        presenter.showMember(homeworkConfigWrapper, homeworkDate);
    }

    /**
     * Built in initViews with one config holding the first schedule's group id; used by both
     * delete and delay.
     */
    private HomeworkConfigs homeworkConfigWrapper;

    private List<HomeworkConfig> homeworkConfigs;

    private void confirmDelay() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.cancelableOnTouchOutside(false)
                .withMessage(getString(com.alvodex.teacher.R.string.delay_day_homework))
                .cancelable(true).withDuration(700)
                .title(getString(com.alvodex.teacher.R.string.title_tip))
                .withEffect(AnimationType.Slidetop)
                .withCancelText(getString(com.alvodex.teacher.R.string.cancel))
                .withConfirmText(getString(com.alvodex.teacher.R.string.confirm))
                .setCancelClick(view -> dismissConfirm(dialog, view))
                .setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        FrameworkLog.print("  homeworkConfigs推迟 " + "" + homeworkConfigWrapper);
                        // Delay sends the same wrapper and date as delete, but through
                        // removeMember.
                        presenter.removeMember(homeworkConfigWrapper, homeworkDate);
                    }
                });
        dialog.show();
    }

    private static void dismissConfirm(ConfirmDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {
        AppComponent.builder().module(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showHomeworkResults(List<String> tops,
                  List<ClassInfo> classInfos,
                  Map<String, List<StudentScore>> resultsByType,
                  Map<String, List<LearningWord>> reportsByType,
                  String percent) {
        // Results that arrive after the activity stops being active are dropped.
        if (!isActive())
            return;
        if (StringU.isNotEmpty(percent)) {
            // Float.valueOf throws on text that is not a number. The panel hides only when the raw
            // value is exactly 0. If ParseUtil.round yields 0.85, the text is (int)(0.85f*100f) =
            // 85, shown as "85%".
            Float temp = Float.valueOf(percent);
            float fv = ParseUtil.round(temp);
            rlFinishPresent.setVisibility(temp == 0.0f ? View.GONE : View.VISIBLE);
            tvTextBookFinishPresent.setText(String.valueOf((int) (fv * 100.0f) + "%"));
        }
        homeworkClasses.clear();
        // The tab adapter keeps a reference to this same list, so it is refilled in place instead
        // of replaced.
        this.homeworkClasses.addAll(classInfos);
        this.resultsByType = resultsByType;
        this.reportsByType = reportsByType;
        FrameworkLog.print(tops + "===" + homeworkClasses);
        tabAdapter.setData(tops, this.homeworkClasses);
        // The first tab is shown at once with colour index 0, using the same name rules as
        // dispatchTab.
        String firstTab = tops.get(0);
        if (StringU.equals(firstTab, "口语练习")) {
            showOralResults(firstTab, 0);
        } else if (StringU.equals(firstTab, "本课讲授词句")) {
            showAchievements(firstTab);
        } else {
            showReportResults(firstTab, 0);
        }
        // The no-data view from reloadResults is hidden once results are in place.
        activity.runOnUiThread(() -> {
            hideNoData();
        });
    }

    private void hideNoData() {
        llNoData.setVisibility(View.GONE);
    }


    /**
     * 0表示取默认的第一项
     */
    private int parseTabColor(int colorIndex) {
        // With no class entries it returns 0, which the adapters take as the default. Otherwise
        // Color.parseColor reads the entry's colour string, for example "#FF0000", and throws
        // IllegalArgumentException on an unknown format.
        if (ListUtils.isEmpty(homeworkClasses)) return 0;
        return Color.parseColor(homeworkClasses.get(colorIndex).getColor());
    }

    /**
     * When there are no results, the cached students are shown as a plain roster without scores,
     * and the no-data view only when there are none.
     */
    @Override
    public void onResultsEmpty() {
        tvFullResult.setVisibility(View.GONE);
        llNoData.setVisibility(ListUtils.isEmpty(studentStudyInfos) ? View.VISIBLE : View.GONE);
        llShowResult.setVisibility(View.GONE);
        // The line stays visible above the plain roster even when the no-data view is shown.
        llShowLine.setVisibility(View.VISIBLE);
        showStudentsFromStudy();
    }

    /**
     * Builds one StudentScore per cached student with only name and id set, so the report adapter
     * lists the class without results.
     */
    public void showStudentsFromStudy() {
        // Cleared first so repeated calls do not append duplicate rows.
        students.clear();
        if (ListUtils.isEmpty(this.studentStudyInfos)) return;
        FrameworkLog.print(" studentStudyInfos " + this.studentStudyInfos);
        rvShowStudentResult.setAdapter(reportAdapter);
        for (StudentStudyInfo studentStudyInfo : this.studentStudyInfos) {
            String studentName = CourseDataHelper.getDisplayName(studentStudyInfo);
            long studentId = studentStudyInfo.getId();
            StudentScore studentReport = new StudentScore();
            studentReport.setUser_name(studentName);
            studentReport.setUser_id(studentId);
            students.add(studentReport);
        }
        reportAdapter.setData(this.students, 0);
    }

    @Override
    public void onOperateSuccess(String msg) {
        if (!isActive()) return;
        // The success message is set just before finish(), so it can only show for as long as the
        // activity takes to close.
        rlShowSuccess.setVisibility(View.VISIBLE);
        tvMsg.setText(msg);
        finish();
    }

    /**
     * Sorts students by score, highest first.
     */
    public static final class ScoreComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            StudentScore score1 = (StudentScore) o1;
            StudentScore score2 = (StudentScore) o2;
            return compareScore(score1, score2);
        }

        public int compareScore(StudentScore score1, StudentScore score2) {
            int oScore1 = score1.getScore();
            int oScore2 = score2.getScore();
            // Descending order: scores 90 and 80 return -1, so 90 comes first. Equal scores return
            // 0, and Collections.sort is stable, so ties keep the presenter's order.
            return oScore1 < oScore2 ? 1 : oScore1 > oScore2 ? -1 : 0;

        }
    }

    @Override
    public void onOperateFailed(String msg) {
        // A failed operation leaves the page open and only shows the message.
        if (!isActive()) return;
        showToast(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The picker is hidden before the default back handling runs, so it does not outlive the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePicker();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showClassGroups(List<ClassGroup> mClassGroups) {
        // The groups are copied into the list that the picker callbacks index.
        classGroups.clear();
        classGroups.addAll(mClassGroups);
        // With two or more groups the teacher must choose, so the picker opens and the select icon
        // appears. Otherwise the first group is selected directly, which loads its results without
        // any tap.
        if (classGroups.size() > 1) {
            showClassPicker();
            ibSelect.setVisibility(View.VISIBLE);
        } else {
            ibSelect.setVisibility(View.GONE);
            selectGrade(0);
        }
    }
}
