/*
 * Lists the OCR papers of one group and opens a paper's result screen on tap. readArguments takes
 * the group id and name, and initViews sets up the list and then either shows its empty state or
 * calls onRefresh. onRefresh asks presenter.showText for the group's papers, and a pull to refresh
 * goes through the same onRefresh. showPapers fills the adapter, and showLoadFailed shows the
 * empty state.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.OCRHistoryAdapter;
import com.alvodex.teacher.injection.OCRHistoryComponent;
import com.alvodex.teacher.di.OCRHistoryModule;
import com.alvodex.teacher.model.OCRPaper;
import com.alvodex.teacher.model.PaperList;
import com.alvodex.teacher.ui.listener.TextView2;
import com.alvodex.teacher.ui.view.OCRHistoryView;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OCRHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OCRHistoryView {

    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.ib_header_right)
    ImageButton ibHeaderRight;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rv_aty_ocr_history)
    EasyRecyclerView rcAtyOcrHistory;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    private OCRHistoryAdapter adapter;
    @Inject
    TextView2 presenter;
    String groupId;
    String groupName;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;

    @Override
    public void readArguments(Bundle bundle) {
        // Either key may be absent, and initViews checks both strings before using them.
        groupId = bundle.getString("ocr_group_id");
        groupName = bundle.getString("ocr_group_name");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_ocr_history;
    }

    @Override
    protected void injectDependencies() {
        OCRHistoryComponent.builder().module(new OCRHistoryModule(this)).build().injectMembers(this);
    }

    @Override
    public void initViews() {
        adapter = new OCRHistoryAdapter(activity);
        rcAtyOcrHistory.setLayoutManager(new LinearLayoutManager(context));
        // Draws a 0.5 dp line between rows in the c_b2b2b2 colour, converted to pixels for this
        // device's density. setDrawLastItem(false) leaves the last row without one.
        DividerDecoration itemdecoration = new DividerDecoration(getResources().getColor(R.color.c_b2b2b2),
                DensityU.dip2px(context, 0.5f), 0, 0);
        itemdecoration.setDrawLastItem(false);
        rcAtyOcrHistory.addItemDecoration(itemdecoration);
        rcAtyOcrHistory.setAdapterWithProgress(adapter);
        // A swipe calls onRefresh on this activity, which repeats the request with the same
        // groupId without the empty check made below.
        rcAtyOcrHistory.setRefreshListener(this);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        if (StringU.isNoneEmpty(groupName)) {
            tvHeaderTitle.setText(groupName);
        }
        // Without a groupId no request is made. The list gets the same call that showLoadFailed makes.
        if (StringU.isEmpty(groupId)) {
            rcAtyOcrHistory.showEmpty();
        } else {
            onRefresh();
        }

    }

    @Override
    public void bindListeners() {
        // Uses a 500 ms click window, and errors on the click stream go to ErrorReporter.report
        // instead of going unhandled.
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> onBackClicked(v), ErrorReporter::report);
        // The position indexes the adapter, so getItem returns the paper at that place in the
        // order addAll added them.
        adapter.setOnItemClickListener(position -> openPaperDetail(position));
    }

    private void onBackClicked(Void v) {
        finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * The bundle keys must match OCRCompletResultActivity.readArguments.
     */
    private void openPaperDetail(int position) {
        OCRPaper paper = adapter.getItem(position);
        Bundle args = new Bundle();
        args.putSerializable("ocr_list_history", paper);
        args.putString("ocr_group_id", groupId);
        Intent intent = new Intent(context, OCRCompletResultActivity.class);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void showPapers(PaperList papers) {
        // Results that arrive after isActive() turns false are dropped, and the list stays as it
        // was.
        if (!isActive()) {
            return;
        }
        List<OCRPaper> list = papers.getPapers();
        // A list that ListU.notEmpty rejects takes the same path as showLoadFailed. Otherwise
        // adapter.clear() runs before adapter.addAll(list).
        if (ListU.notEmpty(list)) {
            adapter.clear();
            adapter.addAll(list);
        } else
            rcAtyOcrHistory.showEmpty();
    }

    @Override
    public void showLoadFailed() {
        rcAtyOcrHistory.showEmpty();
    }

    @Override
    public void onRefresh() {
        // Passes groupId as is, even when empty or null, when reached through a swipe.
        presenter.showText(groupId);
    }
}
