/*
 * Lists the students of one class for one OCR paper in a refreshable recycler list, with a
 * finished count shown above it. readArguments takes the paper and group id from the extras;
 * loadData and pull-to-refresh both call presenter.showNotice with that group id and paper id. The
 * presenter answers through showSummary or showLoadFailed. Tapping a student opens
 * OCRResultActivity for that student and paper, but only when the student's subjective part is
 * finished; otherwise a toast is shown.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.selvonia.commons.tools.DensityU;

import com.alvodex.teacher.adapter.OCRClassStudentAdapter;
import com.alvodex.teacher.injection.OCRClassStudentComponent;
import com.alvodex.teacher.di.ClassModule;
import com.alvodex.teacher.model.PaperSummary;
import com.alvodex.teacher.model.PaperUser;
import com.alvodex.teacher.model.OCRPaper;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.ui.listener.NoticeView;
import com.alvodex.teacher.ui.view.ExerciseDetailView;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 班级纸笔作业已完成的学生列表
 */

public class OCRClassStudentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ExerciseDetailView {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.R.id.tv_count)
    TextView tvCount;
    @BindView(com.alvodex.teacher.R.id.rv_ocr)
    EasyRecyclerView rvOcr;
    /**
     * Injected through OCRClassStudentComponent with a ClassModule built on this activity.
     */
    @Inject
    NoticeView presenter;

    OCRClassStudentAdapter adapter;

    private String groupId; //班级组ID
    /**
     * 要显示的试卷，从 extras 读取。initViews 和 onRefresh 都直接使用它，所以调用方必须传入 ocr_list_history。
     */
    private OCRPaper paper;

    @BindView(com.alvodex.teacher.R.id.tv_paper_name)
    TextView tvPaperName;

    @Override
    public void readArguments(Bundle extras) {
        // Null extras leave both paper and groupId null.
        if (null != extras) {
            paper = (OCRPaper) extras.getSerializable("ocr_list_history");
            groupId = extras.getString("ocr_group_id");
        }
    }

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_ocr_class_result_detail;
    }

    @Override
    public void initViews() {
        if (null != paper) {
            tvPaperName.setText(paper.getPaperName());
        }
        rvOcr.setLayoutManager(new LinearLayoutManager(activity));
        // Divider colour c_b2b2b2, with a height of 0.5 dp converted to pixels for the current
        // density; setDrawLastItem(false) leaves no line below the last row.
        DividerDecoration decoration = new DividerDecoration(getResources().getColor(com.alvodex.teacher.R.color.c_b2b2b2),
                DensityU.dip2px(activity, (float) 0.5), 0, 0);
        decoration.setDrawLastItem(false);
        rvOcr.addItemDecoration(decoration);
        adapter = new OCRClassStudentAdapter(context);
        rvOcr.setAdapterWithProgress(adapter);

        rvOcr.setRefreshListener(this);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(paper.getPaperName());
    }


    @Override
    protected void loadData() {
        // The first load reuses the refresh path, so both go through presenter.showNotice.
        onRefresh();
    }

    @Override
    public void bindListeners() {
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked, FrameworkLog::d);
        // The listener receives the adapter position, which openStudentResult uses to fetch the
        // PaperUser.
        adapter.setOnItemClickListener((RecyclerArrayAdapter.OnItemClickListener) i -> openStudentResult(i));
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    private void openStudentResult(int position) {
        PaperUser paperUser = (PaperUser) adapter.getItem(position);
        // The result screen gets the student id, paper id and paper name in its extras.
        if (paperUser.isSubjective_finished()) {
            Bundle extras = new Bundle();
            extras.putString("ocr_student_id", paperUser.getUserId());
            extras.putString("ocr_paper_id", paper.getPaperId());
            extras.putString("ocr_paper_name", paper.getPaperName());
            openActivity(OCRResultActivity.class, extras);
        } else {
            showToast("此学生还没有完成本课作业");
        }

    }

    @Override
    protected void injectDependencies() {
        OCRClassStudentComponent.builder().module(new ClassModule(this)).build().injectMembers(this);
    }

    @Override
    public void showSummary(PaperSummary summary) {
        // A null summary empties the list and leaves tvCount unchanged; otherwise the list is
        // replaced by the summary's paper users and tvCount shows how many finished the subjective
        // part, e.g. 12.
        if (null != summary) {
            adapter.clear();
            adapter.addAll(summary.getPaperUsers());
        } else {
            adapter.clear();
        }
        if (null != summary) {
            tvCount.setText(String.valueOf(summary.getAmountFinishedSubjective()));
        }
    }

    @Override
    public void showLoadFailed() {
        // Ignored once the activity is no longer active, so a late failure does not touch the
        // adapter.
        if (!isActive()) return;
        adapter.clear();
    }

    @Override
    public void onRefresh() {
        presenter.showNotice(groupId, paper.getPaperId());
    }

}
