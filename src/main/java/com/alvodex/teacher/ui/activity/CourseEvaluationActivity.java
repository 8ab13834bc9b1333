/*
 * Lets the user rate a course through two dialog-driven choices and submit them through an
 * injected ProgressView presenter. readArguments() takes the work order id, teacher id, avatar URL
 * and display name from the launching intent. initViews() passes the work order id to the
 * presenter and shows a loading indicator. Each choice is kept as a view's text plus its tag, and
 * the OK button asks for confirmation before submitEvaluation() sends them. The presenter answers
 * through the EvaluationView callbacks, which hide loading after one-second delays bound to the
 * activity lifecycle.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.fresco.FrescoFactory;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.injection.EvaluationInjector;
import com.alvodex.teacher.di.EvaluationModule;
import com.alvodex.teacher.model.CourseResponse;
import com.alvodex.teacher.model.CourseStatus;
import com.alvodex.teacher.ui.listener.ProgressView;
import com.alvodex.teacher.ui.view.EvaluationView;
import com.alvodex.teacher.views.EvaluationDialog;
import com.alvodex.teacher.views.dialog.EvaluationChoiceDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CourseEvaluationActivity extends BaseActivity implements EvaluationView {

    @Inject
    ProgressView presenter;


    @BindView(R.id.iv_banner)
    SimpleDraweeView ivBanner;

    @BindView(R.id.tv_courseName)
    TextView tvCourseName;

    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;

    @BindView(R.id.ll_evaluation_one)
    View llEvaluationOne;

    @BindView(R.id.ll_evaluation_three)
    View llEvaluationThree;

    @BindView(R.id.tv_evaluation_one)
    TextView tvEvaluationOne;

    @BindView(R.id.tv_evaluation_three)
    TextView tvEvaluationThree;

    @BindView(R.id.ll_ok)
    LinearLayout llOk;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    /**
     * Both ids stay 0 when the intent carries no extras, and 0 is then what initViews() and
     * submitEvaluation() send.
     */
    private long workOrderId = 0;
    private long teacherId = 0;
    private String avatarUrl;
    private String username;

    @Override
    public void readArguments(Bundle extras) {
        // Values are read from getIntent() extras, not from the extras parameter.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            workOrderId = bundle.getLong("workOrderId", 0);
            // The key is "teacherID", with a capital ID, unlike "workOrderId"; senders must use
            // the exact spelling.
            teacherId = bundle.getLong("teacherID", 0);
            // The empty default matters later: with extras but no avatar key the value is "" and
            // is kept, while with no extras at all it stays null and showCourse() swaps in the
            // default avatar.
            avatarUrl = bundle.getString("avatar_url", "");
            username = bundle.getString("username", "示例用户");
        }
    }

    @Override
    protected void injectDependencies() {
        EvaluationInjector.builder().module(new EvaluationModule(this)).build().inject(this);
    }

    @Override
    protected void initViews() {
        // The id goes to the presenter as its decimal text, e.g. 42 becomes "42".
        presenter.showError(workOrderId + "");
        showLoading(getString(R.string.loading));
        tvUsername.setText(username);
        String coverUrl = PreferenceU.getInstance(this).getString(getString(R.string.courseinfo_logo), "");
        ivBanner.setController(FrescoFactory.resize(coverUrl, ivBanner.getWidth(), ivBanner.getHeight()));
    }

    @Override
    public void bindListeners() {
        // throttleFirst drops any tap that comes within 800 ms of the last accepted one, so quick
        // double taps open one dialog. Stream errors go to ErrorReporter.report.
        RxView.clicks(llEvaluationOne).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(p -> onEvaluationOneClicked(p), ErrorReporter::report);
        RxView.clicks(llEvaluationThree).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(p -> onEvaluationThreeClicked(p), ErrorReporter::report);
        RxView.clicks(llOk).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(p -> onOkClicked(p), ErrorReporter::report);
    }

    private void onEvaluationOneClicked(Void p) {
        selectView(tvEvaluationOne);
        EvaluationDialog dialog = EvaluationDialog.create(this, tvEvaluationOne.getText().toString());
        dialog.show();
        // The listener is attached after show(). The chosen text becomes the label and the index
        // becomes the tag.
        dialog.setOnSelectListener((content, index) -> setEvaluationOne(content, index));
    }

    private void setEvaluationOne(String content, int index) {
        tvEvaluationOne.setText(content);
        // Stored as an Integer tag; submitEvaluation() casts it back with (Integer).
        tvEvaluationOne.setTag(index);
    }

    private void onEvaluationThreeClicked(Void p) {
        selectView(tvEvaluationThree);
        EvaluationChoiceDialog dialog = EvaluationChoiceDialog.create(this, tvEvaluationThree.getText().toString());
        dialog.show();
        dialog.setOnSelectListener((content, selectContent) -> setEvaluationThree(content, selectContent));
    }

    private void setEvaluationThree(String content, String selected) {
        tvEvaluationThree.setText(content);
        // A String tag that submitEvaluation() casts back; it stays null if this dialog never
        // reported a selection.
        tvEvaluationThree.setTag(selected);
    }

    private void onOkClicked(Void p) {
        // Nothing is submitted until the confirm dialog's callback runs.
        showConfirmDialog(getString(R.string.submit_evaluation), dialog -> submitEvaluation(dialog));
    }

    private void submitEvaluation(SweetAlertDialog dialog) {
        // An unchosen first rating defaults to 0, so the Integer cast below always has a value.
        if (tvEvaluationOne.getTag() == null) tvEvaluationOne.setTag(0);
        // Arguments in order: teacher id, first rating index, the constant 1, work order id, the
        // trimmed second label and its selected tag, which may be null.
        presenter.showProgress(teacherId, (Integer) tvEvaluationOne.getTag(), 1, workOrderId, tvEvaluationThree.getText().toString().trim(), (String) tvEvaluationThree.getTag());
    }

    private void selectView(View view) {
        tvEvaluationOne.setSelected(false);
        tvEvaluationThree.setSelected(false);
        // Both labels are deselected first, so at most one is selected at a time.
        view.setSelected(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.course_evaluation_activity;
    }

    @Override
    public void showCourse(CourseResponse courseResponse, CourseStatus courseStatus) {
        // The timer starts before the null check, so loading is hidden after about 1 s even when
        // the response or its data is null. bindToLifecycle() ends the subscription when the
        // lifecycle ends.
        rx.Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle()).subscribe(p -> onDelayFinished(p), ErrorReporter::report);
        if(courseResponse==null || courseResponse.getData()==null)return;
        llEvaluationOne.setVisibility(View.VISIBLE);
        llEvaluationThree.setVisibility(View.VISIBLE);
        llOk.setVisibility(View.VISIBLE);
        // Only a null URL is replaced; an empty string from readArguments() is passed to Fresco as
        // it is.
        avatarUrl = avatarUrl == null ? ImageUrls.getDefaultAvatar() : avatarUrl;
        ivAvatar.setController(FrescoFactory.resize(avatarUrl, ivAvatar.getWidth(), ivAvatar.getHeight()));
        tvCourseName.setText(courseResponse.getData().getCourseName());
    }

    private void onDelayFinished(Long p) {
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Any error reported by the presenter closes the screen after the toast.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showSuccess(String msg) {
        // The message is captured by the lambda, and both hiding the loading indicator and the
        // toast happen on the main thread after 1 s.
        rx.Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle()).subscribe(p -> showDelayedMessage(msg, p), ErrorReporter::report);
    }

    private void showDelayedMessage(String msg, Long p) {
        hideLoading();
        showToast(msg);
    }
}
