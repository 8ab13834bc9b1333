/*
 * Hosts two tabbed pages, an introduction fragment and an all-class OCR fragment, in a ViewPager
 * linked to a TabLayout. readArguments restores the homework configs and a JSON class list from
 * the saved bundle. The fragments can then read these back through the two public getters. The
 * back button closes the screen, and a FinishEvent closes it only while it is in the foreground.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.BindView;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.StringHelper;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.adapter.CommonTabPagerAdapter;
import com.alvodex.teacher.event.FinishEvent;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.ui.fragment.HomeworkSettingIntroductionFragment;
import com.alvodex.teacher.ui.fragment.OCRAllClassFragment;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeworkSettingIntroductionAndORCWorkActivity extends BaseActivity {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(com.alvodex.teacher.R.id.tb_tablayout)
    TabLayout tbTablayout;
    @BindView(com.alvodex.teacher.R.id.vp_homework)
    ViewPager viewPager;
    private HomeworkConfigs homeworkConfigs;
    private List<ClassInfo> homeworkList;

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_homework_setting_introduction_and_ocr_work;
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            homeworkConfigs = (HomeworkConfigs) savedInstanceState.getSerializable("homeworkConfigs");
            String classInfo = savedInstanceState.getString("homeworkList");
            // An empty string skips the parse and leaves homeworkList null, so getHomeworkList
            // then returns null.
            if (StringHelper.isEmpty(classInfo)) return;
            Type type = new TypeToken<List<ClassInfo>>() {
            }.getType();
            homeworkList = GsonU.convert(classInfo, type);
        }
    }

    @Override
    public void bindListeners() {
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClick);
    }

    @Override
    protected void initViews() {
        setupTabs();
    }

    /**
     * Fragments and titles pair up by index: position 0 joins the first fragment with the first
     * title. Both lists must therefore keep the same length and order.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(HomeworkSettingIntroductionFragment.newInstance());
        fragments.add(OCRAllClassFragment.newInstance());

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("APP作业");
        tabTitles.add("纸质作业");

        CommonTabPagerAdapter commonTabPagerAdapter = new CommonTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(commonTabPagerAdapter);
        commonTabPagerAdapter.setData(fragments, tabTitles);
        // The adapter is already attached to the pager, so notifyDataSetChanged after setData
        // makes the pager read the new pages.
        commonTabPagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count, 2 here, keeps both fragments alive instead of
        // rebuilding them when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        tbTablayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it runs after the
        // data is set.
        tbTablayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    private void onBackClick(Void view) {
        finish();
    }

    public List<ClassInfo> getHomeworkList() {
        return homeworkList;
    }

    public HomeworkConfigs getHomeworkConfigs() {
        return homeworkConfigs;
    }

    @Subscribe
    public void finishThis(FinishEvent event) {
        if (!isForeground()) return;
        finish();
    }
}
