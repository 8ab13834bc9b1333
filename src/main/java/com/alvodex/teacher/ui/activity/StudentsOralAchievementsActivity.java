/*
 * Shows one course's oral-exam report: a total score for the chosen score type and a list of
 * student reports sorted by score. The course id and name come from the launch bundle. The
 * presenter first loads the course list, which opens an AudioHelper picker, and the picked
 * course's report arrives in showOralReport. The radio group switches the score type, and
 * refreshScoreView redraws the score text and list from the stored totalDetail and reports. The
 * shared AudioHelper is released when leaving through the back button or the back key.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.model.AudioItem;
import cn.alvodex.teacher.model.CourseDetail;
import cn.alvodex.teacher.model.LessonInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.helper.StringUtils;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.adapter.StudentsOralReportAdapter;
import com.alvodex.teacher.di.component.DaggerStudentsOralComponent;
import com.alvodex.teacher.di.module.StudentsOralModule;
import com.alvodex.teacher.model.OralReport;
import com.alvodex.teacher.entity.OralReportData;
import com.alvodex.teacher.entity.TotalDetail;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.tools.AudioHelper;
import com.alvodex.teacher.ui.presenter.StudentsOralPresenter;
import com.alvodex.teacher.ui.view.StudentsOralView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class StudentsOralAchievementsActivity extends BaseActivity implements StudentsOralView {
    @BindView(com.alvodex.teacher.R.id.sdv_oral_english)
    SimpleDraweeView sdvOralEnglish;
    @BindView(com.alvodex.teacher.R.id.ll_show_line)
    LinearLayout llShowLine;//在图片下面加一个横线,没有得分(total or bar)时看不到这个横线和bar了
    @BindView(R.id.bt_select_city)
    TextView btSelectCity;
    @BindView(com.alvodex.teacher.R.id.tv_totalScore)
    TextView tvTotalScore;
    @BindView(com.alvodex.teacher.R.id.rg_oral)
    RadioGroup rgOral;
    @BindView(com.alvodex.teacher.R.id.lv_default)
    RecyclerView lvDefault;
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(com.alvodex.teacher.R.id.ib_header_right)
    ImageButton ibHeaderRight;
    @BindView(com.alvodex.teacher.R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @Inject
    StudentsOralPresenter presenter;
    @BindView(com.alvodex.teacher.R.id.rl)
    RelativeLayout rl;
    @BindView(com.alvodex.teacher.R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(com.alvodex.teacher.R.id.rlHeader)
    RelativeLayout rlHeader;

    /**
     * Grows through showCourses; positions from the picker are used directly as indexes into this
     * list.
     */
    private List<LessonInfo> courses;
    private List<CourseDetail> courseDetails;
    private LessonInfo selectedCourse;
    /**
     * Read from the "courseID" key and sent with every report request.
     */
    private String courseId;
    private StudentsOralReportAdapter reportAdapter;
    private List<OralReport> reports;
    private TotalDetail totalDetail;
    /**
     * Holds one of six fixed strings chosen by the radio group; refreshScoreView uses it to pick
     * which score to show and passes it to the adapter.
     */
    private String scoreType;
    private AudioHelper audioHelper;
    private String courseName;

    @Override
    protected void injectDependencies() {
        DaggerStudentsOralComponent.builder()
                .module(new StudentsOralModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void readArguments(Bundle bundle) {
        // A null bundle leaves courseId and courseName null, so the title shows no course name.
        if (bundle != null) {
            courseId = bundle.getString("courseID");
            courseName = bundle.getString("courseName");
            AppLog.print(courseId);
        }

    }

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_studentsoralachievements;
    }

    @Override
    public void initViews() {
        // Lists and adapter are created before loadCourses so that presenter callbacks have
        // somewhere to add data. refreshScoreView draws nothing until totalDetail is present.
        reports = new ArrayList<>();
        tvHeaderTitle.setText(courseName);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        courses = new ArrayList<>();
        courseDetails = new ArrayList<>();
        initLayoutManager();
        initAdapter();
        initAudioHelper();
        presenter.loadCourses();
        scoreType = "TOTALSCORE";
    }

    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                OrientationHelper.VERTICAL, false);
        lvDefault.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        reportAdapter = new StudentsOralReportAdapter(ChineseApplication.getAppContext());
        lvDefault.setAdapter(reportAdapter);
    }

    private void initAudioHelper() {
        // AudioHelper comes from getInstance and is initialised with this activity. The same
        // instance serves as the course picker in loadReports and is released on leaving.
        audioHelper = AudioHelper.getInstance();
        audioHelper.init((BaseActivity) activity);
    }

    private void stopAudio() {
        audioHelper.release();
    }

    @Override
    public void bindListeners() {
        // Both click streams keep one click per 500 ms; the picker's selection callback goes to
        // selectReport.
        rgOral.setOnCheckedChangeListener(this::onScoreTypeChecked);
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, throwable -> {
                });
        RxView.clicks(btSelectCity)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSelectCourseClicked, throwable -> {
                });
        audioHelper.setOnItemSelectListener(this::selectReport);
    }

    private void onScoreTypeChecked(RadioGroup group, int checkedId) {
        // Example: checking rb_read sets "READSCORE", so refreshScoreView shows the intonation
        // score. An id that is not listed keeps the previous type but still refreshes the view.
        switch (checkedId) {
            case com.alvodex.teacher.R.id.rb_read:
                scoreType = "READSCORE";
                break;
            case com.alvodex.teacher.R.id.rb_total:
                scoreType = "TOTALSCORE";
                break;
            case com.alvodex.teacher.R.id.rb_dialog:
                scoreType = "DIALOGSCORE";
                break;
            case com.alvodex.teacher.R.id.rb_composition:
                scoreType = "COMPOSITIONSCORE";
                break;
            case com.alvodex.teacher.R.id.rb_multipleChoiceScore:
                scoreType = "MULTIPLECHOICESCORE";
                break;
            case com.alvodex.teacher.R.id.rb_gapFillingScore:
                scoreType = "GAPFILLINGSCORE";
                break;
        }
        reportAdapter.setScoreType(this.scoreType);
        refreshScoreView();
    }

    private void onBackClicked(Void v) {
        // Audio is released before finish, as the back key does in onKeyDown.
        releaseAudio();
        finish();
    }

    private void onSelectCourseClicked(Void v) {
        // The course button reopens the picker with the current course list.
        loadReports();
    }



    private void selectReport(int position) {
        // A position of -1 falls back to the first course, or shows a no-grades toast when there
        // are no courses.
        if (position == -1) {
            if (ListU.isEmpty(courses))
                showToast(getString(com.alvodex.teacher.R.string.no_grades));
            else
                selectCourseAt(0);
        } else {
            selectCourseAt(position);
        }
    }

    private void releaseAudio() {
        stopAudio();
    }

    private void selectCourseAt(int position) {
        // position must be a valid index into courses or get throws; a null entry is skipped
        // without a request.
        selectedCourse = courses.get(position);
        if (selectedCourse != null) {
            String courseDesc = selectedCourse.getName();
            showCourseName(courseDesc);
            presenter.loadOralReport(selectedCourse, courseId);
            AppLog.print("-----" + position + " :" + courseDesc);
        }
    }

    @Override
    public void showOralReport(OralReportData reportData) {
        if (isActive()) {
            // reports and totalDetail replace the previous course's values. An empty report list
            // hides the score line and text, but refreshScoreView still runs with the new
            // totalDetail.
            this.reports = reportData.getOral_report();
            this.totalDetail = reportData.getTotal_detail();
            if (ListU.isEmpty(this.reports)) {
                setScoreVisible(false);
            } else {
                setScoreVisible(true);
            }
            refreshScoreView();
        }
    }

    private void refreshScoreView() {
        // Before the first report arrives, totalDetail is null and nothing changes. The score
        // defaults to the total, and each score type picks one field of totalDetail.
        if (totalDetail != null) {
            int curScore = totalDetail.getScore();
            if (!StringUtils.isEmpty(scoreType)) {
                switch (scoreType) {
                    case "TOTALSCORE":
                        curScore = totalDetail.getScore();
                        break;
                    case "READSCORE":
                        curScore = totalDetail.getIntonationScore();
                        break;
                    case "DIALOGSCORE":
                        curScore = totalDetail.getDialogueScore();
                        break;
                    case "COMPOSITIONSCORE":
                        curScore = totalDetail.getCompositionScore();
                        break;
                    case "GAPFILLINGSCORE":
                        curScore = totalDetail.getGapFillingScore();
                        break;
                    case "MULTIPLECHOICESCORE":
                        curScore = totalDetail.getMultipleChoiceScore();
                        break;
                }
                tvTotalScore.setText(String.format(getString(com.alvodex.teacher.R.string.total_score),
                        String.valueOf(curScore)));
                // Sorts the stored list in place, highest report first, then hands it to the
                // adapter with the selected score.
                Collections.sort(reports, new ReportScoreComparator());
                reportAdapter.setData(reports, curScore);
            }
        }
    }

    public void loadReports() {
        List<AudioItem> audioList = presenter.getAudioItems(courses);
        if (!ListU.isEmpty(audioList)) {
            audioHelper.setData(audioList, null);
            audioHelper.show();
        }
    }


    /**
     * Orders reports by getReport in descending order: reports 80, 95 and 60 come out as 95, 80,
     * 60. Equal values compare as 0, and Collections.sort keeps their current order.
     */
    public static final class ReportScoreComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareReport((OralReport) lhs, (OralReport) rhs);
        }

        public int compareReport(OralReport lhs, OralReport rhs) {
            float s1 = lhs.getReport();
            float s2 = rhs.getReport();
            return s1 < s2 ? 1 : s1 > s2 ? -1 : 0;
        }
    }

    private void showCourseName(String courseDesc) {
        btSelectCity.setVisibility(View.VISIBLE);
        btSelectCity.setText(courseDesc);
    }

    @Override
    public void hideScore() {
        setScoreVisible(false);
    }

    private void setScoreVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the space of the line and score text, so the list below
        // does not move.
        llShowLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvTotalScore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases audio on the back key and still passes the key on, so the default back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseAudio();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showCourses(List<LessonInfo> courses) {
        // New courses are appended and never replace earlier ones, and the picker opens as soon as
        // any arrive; an empty list does nothing.
        if (!ListU.isEmpty(courses)) {
            this.courses.addAll(courses);
            AppLog.print(this.courses);
            loadReports();
        }
    }

    @Override
    public void showCourseDetails(List<CourseDetail> courseDetails) {
        // Details are appended to courseDetails and logged together with courses.
        this.courseDetails.addAll(courseDetails);
        AppLog.print(this.courses);
        AppLog.print(this.courseDetails);
    }
}
