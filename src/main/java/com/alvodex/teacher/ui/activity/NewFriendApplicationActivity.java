/*
 * Shows the list of new friend requests in a ListView, with an image in its place when there are
 * none. initViews creates the backing list and adapter, attaches them and then calls
 * presenter.show(). The injected presenter hands data back through showCachedNames, which swaps
 * the two views' visibility and, for a non-empty list, refills the list in place and calls
 * presenter.hide(). The back button finishes the activity, throttled to one click per 500 ms.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.NewFriendApplicationAdapter;
import com.alvodex.teacher.injection.NewFriendApplicationComponent;
import com.alvodex.teacher.di.ReportModule;
import com.alvodex.teacher.ui.listener.ToggleView;
import com.alvodex.teacher.ui.view.OfflineDataView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 新好友申请
 */
public class NewFriendApplicationActivity extends BaseActivity implements OfflineDataView {

    /**
     * Injected in injectDependencies through NewFriendApplicationComponent with a ReportModule
     * built on this activity.
     */
    @Inject
    ToggleView presenter;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.ib_header_right)
    ImageButton ibHeaderRight;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.lv_new_application)
    ListView lvNewApplication;
    @BindView(R.id.iv_new_application)
    SimpleDraweeView ivNoNewApplication;

    /**
     * This list backs the adapter. showCachedNames replaces its contents in place, so the adapter
     * keeps the same instance.
     */
    private List<String> applicationList;
    private NewFriendApplicationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_new_application;
    }

    @Override
    public void readArguments(Bundle extras) {

    }

    @Override
    public void initViews() {
        tvHeaderTitle.setText(getString(R.string.new_friend_request));
        // The list and adapter must exist before presenter.show() runs, since showCachedNames
        // writes into them.
        applicationList = new ArrayList<>();
        adapter = new NewFriendApplicationAdapter(activity, applicationList);
        lvNewApplication.setAdapter(adapter);
        presenter.show();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void bindListeners() {
        // throttleFirst lets the first click through and drops any others within 500 ms, so a
        // double tap calls finish once; errors go to ErrorReporter.
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, ErrorReporter::report);
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    @Override
    protected void injectDependencies() {
        NewFriendApplicationComponent.builder().module(new ReportModule(this)).build().injectMembers(this);
    }

    @Override
    public void showCachedNames(List<String> applications) {
        // An empty list only swaps visibility: the previous list contents stay in place and
        // presenter.hide is not called.
        if (ListU.isEmpty(applications)) {
            lvNewApplication.setVisibility(View.GONE);
            ivNoNewApplication.setVisibility(View.VISIBLE);
        } else {
            lvNewApplication.setVisibility(View.VISIBLE);
            ivNoNewApplication.setVisibility(View.GONE);
            applicationList.clear();
            applicationList.addAll(applications);
            adapter.notifyDataSetChanged();
            presenter.hide();
        }
    }
}
