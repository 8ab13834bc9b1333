/*
 * Shows one student's OCR result for a paper as three summary tabs above a three-page ViewPager.
 * readArguments takes the paper id, student id and paper name, and initData sends the ids to
 * presenter.showPair. showResult fills the tab figures and builds the pages from the report it
 * receives. Tapping a tab moves the pager to that tab's index. Every page change, by tap or swipe,
 * goes through selectTab, which checks exactly one tab for indices 0 to 2.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.adapter.OCRResultVPAdapter;
import com.alvodex.teacher.injection.OCRResultComponent;
import com.alvodex.teacher.di.OCRResultModule;
import com.alvodex.teacher.model.CompositionReport;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.ui.listener.PairView;
import com.alvodex.teacher.ui.fragment.OCRResultDetailFragment;
import com.alvodex.teacher.ui.fragment.OCRResultWritingFragment;
import com.alvodex.teacher.ui.fragment.OCRResultWrongFragment;
import com.alvodex.teacher.ui.view.OCRResultView;
import com.alvodex.teacher.views.OCRTabLinearLayout;
import com.jakewharton.rxbinding.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

public class OCRResultActivity extends BaseActivity implements OCRResultView {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.R.id.ocr_tab1)
    OCRTabLinearLayout tvOcrResultRightTip;
    @BindView(com.alvodex.teacher.R.id.ocr_tab2)
    OCRTabLinearLayout tvOcrResultWrongTip;
    @BindView(com.alvodex.teacher.R.id.ocr_tab3)
    OCRTabLinearLayout tvOcrResultSugTip;
    @BindView(com.alvodex.teacher.R.id.vp_ocr_result)
    ViewPager viewPager;
    @Inject
    PairView presenter;
    /**
     * Created in showResult and null until then.
     */
    OCRResultVPAdapter adapter;

    String paperId;
    String studentId;
    String paperName;
    /**
     * Rebuilt on each showResult call in the order detail, wrong, writing, which must match tab
     * indices 0, 1 and 2 used by the tab handlers and selectTab.
     */
    private ArrayList<Fragment> fragments;

    /**
     * With a null bundle, all three values stay null, and initData still calls
     * presenter.showPair with them.
     */
    @Override
    public void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            paperId = savedInstanceState.getString("ocr_paper_id");
            studentId = savedInstanceState.getString("ocr_student_id");
            paperName = savedInstanceState.getString("ocr_paper_name");
        }
    }

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_ocr_result;
    }

    @Override
    protected void injectDependencies() {
        OCRResultComponent.builder().module(new OCRResultModule(this)).build().injectMembers(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        presenter.showPair(paperId, studentId);
    }

    @Override
    public void showResult(CompositionReport report) {
        if (StringU.isNoneEmpty(paperName)) {
            tvHeaderTitle.setText(paperName);
        }
        // The title is made visible even when paperName is empty, in which case it keeps the text
        // the layout gave it.
        tvHeaderTitle.setVisibility(View.VISIBLE);
        int correctRate;
        fragments = new ArrayList<>();
        double tempRate = report.getSummaryQuestionRateCorrect();
        // Rounds to two places, scales and rounds again, so 0.8567 becomes 0.86 and then 86.
        // Math.round absorbs the error of the multiply: 0.29 * 100 is 28.999999999999996 yet shows
        // 29.
        correctRate = (int) Math.round(roundToTwoDecimals(tempRate) * 100);
        tvOcrResultRightTip.setData(correctRate + "");
        tvOcrResultWrongTip.setData(report.getSummaryQuestionAmountWrong() + "");
        tvOcrResultSugTip.setData(report.getSummaryCompositionAdviceAmount() + "");
        adapter = new OCRResultVPAdapter(getSupportFragmentManager());
        fragments.add(OCRResultDetailFragment.newInstance(report.getQuestions()));
        fragments.add(OCRResultWrongFragment.newInstance(report.getPartList()));
        fragments.add(OCRResultWritingFragment.newInstance(report.getCompositionTitle(), report.getCompositionAdviceList()));
        // The fragments are set on the adapter before it reaches the pager, so the pager sees all
        // three pages at once.
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page inside the offscreen range of whichever
        // page is current.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void bindListeners() {
        // These click streams have no throttling, so repeated taps just set the same page again.
        // Errors from each stream are logged through FrameworkLog::d.
        RxView.clicks(ibHeaderBack).subscribe(v -> onBackClicked(v), FrameworkLog::d);
        RxView.clicks(tvOcrResultRightTip).subscribe(v -> showRightTab(v), FrameworkLog::d);
        RxView.clicks(tvOcrResultWrongTip).subscribe(v -> showWrongTab(v), FrameworkLog::d);
        RxView.clicks(tvOcrResultSugTip).subscribe(v -> showWritingTab(v), FrameworkLog::d);
        // A tab tap's setCurrentItem also triggers this selection stream, so checked state is set
        // here in one place for both taps and swipes.
        RxViewPager.pageSelections(viewPager).subscribe(integer -> selectTab(integer), FrameworkLog::d);
    }

    private void onBackClicked(Void v) {
        finish();
    }

    private void showRightTab(Void v) {
        viewPager.setCurrentItem(0);
    }

    private void showWrongTab(Void v) {
        viewPager.setCurrentItem(1);
    }

    private void showWritingTab(Void v) {
        viewPager.setCurrentItem(2);
    }

    private void selectTab(Integer pos) {
        // Any index outside 0 to 2 leaves all three tabs unchanged.
        switch (pos) {
            case 0:
                tvOcrResultRightTip.setChecked(true);
                tvOcrResultWrongTip.setChecked(false);
                tvOcrResultSugTip.setChecked(false);
                break;
            case 1:
                tvOcrResultRightTip.setChecked(false);
                tvOcrResultWrongTip.setChecked(true);
                tvOcrResultSugTip.setChecked(false);

                break;
            case 2:
                tvOcrResultRightTip.setChecked(false);
                tvOcrResultWrongTip.setChecked(false);
                tvOcrResultSugTip.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * BigDecimal.valueOf takes the double's decimal text, so results follow that text rather
     * than the exact binary value: 0.285 becomes 0.29 and 0.125 becomes 0.13 under half-up.
     */
    private double roundToTwoDecimals(double val) {
        BigDecimal b = BigDecimal.valueOf(val);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
