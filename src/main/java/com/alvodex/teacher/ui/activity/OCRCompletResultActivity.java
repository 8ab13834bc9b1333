/*
 * Shows how far a group has got on one OCR paper, as a ring and a count for the objective part and
 * another for the subjective part. readArguments takes the paper and group id from the bundle, and
 * initViews uses them to call presenter.showConfirm and to hide the card of any part the paper
 * lacks. showResult turns each finished rate into a whole percentage and starts one
 * ProgressRunnable thread per ring. Each thread posts its counts to uiHandler, which updates the
 * views on the thread that built the activity. The subjective card opens OCRClassStudentActivity,
 * the objective card calls presenter.showCancel, and showTests opens CourseActivity with the
 * course list and report it receives.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;
import com.alvodex.teacher.injection.OCRCompletResultComponent;
import com.alvodex.teacher.di.StudentModule;
import com.alvodex.teacher.model.HomeworkProgress;
import com.alvodex.teacher.model.OCRPaper;
import com.alvodex.teacher.ui.listener.ConfirmView;
import com.alvodex.teacher.ui.view.OCRCompletResultView;
import com.alvodex.teacher.views.CircleProgress;
import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OCRCompletResultActivity extends BaseActivity implements OCRCompletResultView {

    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.ib_header_right)
    ImageButton ibHeaderRight;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_paper_name)
    TextView tvPaperName;
    @BindView(R.id.progress_objective)
    CircleProgress progressObjective;
    @BindView(R.id.tv_objective_progress)
    TextView tvObjectiveProgress;
    @BindView(R.id.tv_objective_finished)
    TextView tvObjectiveFinished;
    @BindView(R.id.cv_objective)
    CardView cvObjective;
    @BindView(R.id.progress_subjective)
    CircleProgress progressSubjective;
    @BindView(R.id.tv_subjective_progress)
    TextView tvSubjectiveProgress;
    @BindView(R.id.tv_subjective_finished)
    TextView tvSubjectiveFinished;
    @BindView(R.id.cv_subjective)
    CardView cvSubjective;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @Inject
    ConfirmView presenter;
    private OCRPaper paper;
    private String groupId;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;


    @Override
    public void readArguments(Bundle savedInstanceState) {
        // A null bundle leaves paper and groupId null, so initViews skips every paper-based step
        // and both cards keep the visibility the layout gives them.
        if (savedInstanceState != null) {
            paper = (OCRPaper) savedInstanceState.getSerializable("ocr_list_history");
            groupId = savedInstanceState.getString("ocr_group_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_complet_result;
    }

    @Override
    protected void injectDependencies() {
        OCRCompletResultComponent.builder().module(new StudentModule(this)).build().injectMembers(this);
    }

    @Override
    protected void initViews() {
        tvHeaderTitle.setVisibility(View.VISIBLE);
        if (paper != null) {
            tvHeaderTitle.setText(paper.getPaperName());
            tvPaperName.setText(paper.getPaperName());
            // The request goes out only when paper is set, but groupId may still be null here if
            // the bundle lacked that key.
            presenter.showConfirm(groupId, paper.getPaperId());
            if (paper.isPaperHasObject()) {
                cvObjective.setVisibility(View.VISIBLE);
            } else {
                cvObjective.setVisibility(View.GONE);
            }

            if (paper.isPaperHasSubjective()) {
                cvSubjective.setVisibility(View.VISIBLE);
            } else {
                cvSubjective.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes the first click and drops any further ones for 1000 ms, so a double
        // tap opens one screen or sends one request.
        RxView.clicks(ibHeaderBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> onBackClicked(v));
        RxView.clicks(cvSubjective).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> openStudentList(v));
        RxView.clicks(cvObjective).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> requestObjectiveAnalysis(v));
    }

    private void onBackClicked(Void v) {
        finish();
    }

    @Override
    protected void initData() {

    }

    private void openStudentList(Void v) {
        // These are the same keys and values this screen received in readArguments, so the paper
        // and group pass on to the student list unchanged.
        Bundle args = new Bundle();
        args.putSerializable("ocr_list_history", paper);
        args.putString("ocr_group_id", groupId);
        Intent intent = new Intent(context, OCRClassStudentActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    private void requestObjectiveAnalysis(Void v) {
        presenter.showCancel(groupId, paper.getPaperId());
    }

    int subjectiveValue;
    int objectiveValue;

    @Override
    public void showResult(HomeworkProgress progress) {
        // Returns before touching any view once isActive() is false.
        if (!isActive()) {
            return;
        }
        tvObjectiveFinished.setText(progress.getAmountUnfinishedObjective());
        tvSubjectiveFinished.setText(progress.getAmountUnfinishedSubjective());
        double finishedSubjectiveRate = progress.getFinishedSubjectiveRate();
        // The rate is rounded to two places half-up, then scaled and rounded again. For example,
        // 0.285 gives 0.29, and 0.29 * 100 is 28.999999999999996 as a double, which Math.round
        // turns into 29 where a plain cast would give 28.
        double bSubjective = BigDecimal.valueOf(finishedSubjectiveRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        subjectiveValue = (int) Math.round(bSubjective * 100);
        // Each call starts a fresh thread per ring, and the ring animates up from 0 whatever it
        // showed before.
        new Thread(new ProgressRunnable(progressSubjective, subjectiveValue)).start();
        double finishedObjectiveRate = progress.getFinishedObjectiveRate();
        double bObjective = BigDecimal.valueOf(finishedObjectiveRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        objectiveValue = (int) Math.round(bObjective * 100);
        new Thread(new ProgressRunnable(progressObjective, objectiveValue)).start();
    }

    @Override
    public void showTests(ArrayList<CourseInfo2> courseInfo, String report) {
        if (!isActive()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOCR", true);
        bundle.putSerializable("courseInfo", courseInfo);
        bundle.putString("ocrStudentReport", report);

        openActivity(CourseActivity.class, bundle);

    }

    /**
     * Handler() binds to the looper of the thread that creates it, here the one constructing the
     * activity, so handleMessage runs where the views may be touched.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CircleProgress progressView = (CircleProgress) msg.obj;
            // Picks the label by the identity of the ring in msg.obj, and any ring other than
            // progressObjective updates the subjective label.
            if (progressView == progressObjective) {
                tvObjectiveProgress.setText(msg.what + "");
            } else {
                tvSubjectiveProgress.setText(msg.what + "");
            }
            // msg.what is the percentage step, and the ring receives it times 100, so 86 becomes
            // 8600.
            progressView.setValue(msg.what * 100);
        }
    };

    // Counts from 0 up to the target percentage, posting each step to the UI handler.
    class ProgressRunnable implements Runnable {
        CircleProgress progressView;
        int target;
        /**
         * The loop counter starts at 0, so the first message shows an empty ring.
         */
        int step = 0;

        public ProgressRunnable(CircleProgress progressView, int target) {
            this.progressView = progressView;
            this.target = target;
        }

        @Override
        public void run() {
            // Runs from 0 through target inclusive, about 10 ms apart, so a target of 86 sends 87
            // messages over roughly 0.9 s. Posting stops once isFinishing() turns true.
            while (step <= target && !isFinishing()) {
                // A new Message is built per step, since a Message that has been sent can't be
                // sent again while it is queued.
                Message message = new Message();
                message.what = step;
                message.obj = progressView;
                SystemClock.sleep(10);
                uiHandler.sendMessage(message);
                step++;
            }
        }

    }
}
