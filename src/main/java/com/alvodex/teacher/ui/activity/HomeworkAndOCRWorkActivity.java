/*
 * Hosts a tabbed pager of homework pages whose look depends on a show type read from the launch
 * arguments. initViews always starts with a single HomeworkFragment tab styled to look like a
 * plain title. showOcrWorkTab later adds a second OCR page and turns the tab styling on. The
 * hosted fragment reads the show type, start time, setting and configs back through the getters,
 * so readArguments must have run before the fragment's initView. The fragment can also switch the
 * show type to 2 through showHomeworkGuide, which changes how back is handled.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.views.guide.GuidePopup;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alvodex.teacher.adapter.CommonTabPagerAdapter;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSetting;
import com.alvodex.teacher.ui.fragment.OCRAllClassFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeworkAndOCRWorkActivity extends BaseActivity {
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(com.alvodex.teacher.R.id.tb_tablayout)
    TabLayout tbTablayout;
    @BindView(com.alvodex.teacher.R.id.vp_homework_actual)
    ViewPager vpHomeworkActual;

    private CommonTabPagerAdapter pagerAdapter;

    //作业展示类型
    private int homeworkShowType;
    private String homeworkStartTime;
    /**
     * fragments and fragmentTitles are index-aligned: the pager, the tab labels and onRightClicked
     * all read them by the same position.
     */
    private List<Fragment> fragments;
    private List<String> fragmentTitles;
    HomeworkSetting homeworkSetting;
    private HomeworkConfigs homeworkConfigs;

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_homework_and_ocr_work;
    }

    @Override
    public void readArguments(Bundle args) {
        // Without arguments, homeworkShowType stays 0 and the other values stay null. Type 0 takes
        // the same single-tab path as any type other than 2.
        if (null != args) {
            homeworkShowType = args.getInt("homeworkShowType");

            homeworkStartTime = args.getString("Homework_start_time");
            homeworkSetting = (HomeworkSetting) args.getSerializable("homeworkSetting");
            homeworkConfigs = (HomeworkConfigs) args.getSerializable("homeworkConfigs");
        }
    }

    @Override
    protected void onResumeHook() {

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();
        // Type 2 shows the adjust button and the app title, while every other type hides the
        // button and uses the preview title. Both paths add exactly one HomeworkFragment.
        if (homeworkShowType == 2) {
            tvHeaderRight.setText(com.alvodex.teacher.R.string.text_adjust);
            tvHeaderRight.setVisibility(View.VISIBLE);
            fragments.clear();
            fragments.add(HomeworkFragment.newInstance());
            fragmentTitles.clear();
            fragmentTitles.add(getString(com.alvodex.teacher.R.string.title_homework_app));
            // White text on white and a zero-height indicator make the lone tab read as a title
            // rather than a selectable tab.
            tbTablayout.setSelected(false);
            tbTablayout.setTabTextColors(Color.WHITE, Color.WHITE);
            tbTablayout.setSelectedTabIndicatorHeight(0);
        } else {
            tvHeaderRight.setVisibility(View.GONE);
            fragments.clear();
            fragments.add(HomeworkFragment.newInstance());
            fragmentTitles.clear();
            fragmentTitles.add(getString(com.alvodex.teacher.R.string.title_homework_preview));
            tbTablayout.setSelected(false);
            tbTablayout.setTabTextColors(Color.WHITE, Color.WHITE);
            tbTablayout.setSelectedTabIndicatorHeight(0);
        }
        setupViewPager();
    }

    /**
     * The adapter is filled before setupWithViewPager, which builds the tabs from the adapter's
     * page titles. The offscreen limit equals the page count, so with one or two pages none is
     * destroyed while swiping.
     */
    private void setupViewPager() {
        pagerAdapter = new CommonTabPagerAdapter(getSupportFragmentManager());
        vpHomeworkActual.setAdapter(pagerAdapter);
        pagerAdapter.setData(fragments, fragmentTitles);
        pagerAdapter.notifyDataSetChanged();
        vpHomeworkActual.setOffscreenPageLimit(fragments.size());
        tbTablayout.setTabMode(TabLayout.MODE_FIXED);
        tbTablayout.setupWithViewPager(vpHomeworkActual);
    }

    /**
     * Appends the OCR page after the existing HomeworkFragment and rewrites both titles, so index
     * 0 stays the homework page and index 1 becomes the OCR page. It then restores white text, a
     * separate colour for the selected tab and a visible indicator. It does nothing once the
     * activity is no longer active.
     */
    public void showOcrWorkTab() {
        if (!isActive()) {
            return;
        }
        tvHeaderRight.setVisibility(View.VISIBLE);
        tvHeaderRight.setText(com.alvodex.teacher.R.string.text_adjust);
        fragments.add(OCRAllClassFragment.newInstance());
        fragmentTitles.clear();
        fragmentTitles.add(getString(com.alvodex.teacher.R.string.title_homework_app));
        fragmentTitles.add(getString(com.alvodex.teacher.R.string.title_homework_paper_work));
        pagerAdapter.setData(fragments, fragmentTitles);
        tbTablayout.setSelected(true);
        tbTablayout.setTabTextColors(getResources().getColor(com.alvodex.teacher.R.color.white), getResources().getColor(com.alvodex.teacher.R.color.c_ffcc24));
        tbTablayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(com.alvodex.teacher.R.dimen.d2));
    }

    @Override
    public void bindListeners() {
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked);

        RxView.clicks(tvHeaderRight)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRightClicked);

        vpHomeworkActual.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adjust button belongs to the homework page only: it is shown on page 0 and
                // hidden on page 1, the OCR page.
                switch (position) {
                    case 0:
                        tvHeaderRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvHeaderRight.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClicked(Void v) {
        onBackPressed();
    }

    /**
     * Acts only when the current page is a HomeworkFragment, which opens its own dialog. On the
     * OCR page a click does nothing.
     */
    private void onRightClicked(Void v) {
        int currentItem = vpHomeworkActual.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof HomeworkFragment) {
            ((HomeworkFragment) fragment).showHomeworkDialog();
        }
    }

    /**
     * Setting type 2 here also turns off the exit confirmation in onBackPressed. The popup is
     * anchored to the adjust button and receives 5 and a key string exactly as given.
     */
    public void showHomeworkGuide() {
        if (!isActive()) {
            return;
        }
        homeworkShowType = 2;
        GuidePopup.getInstance().show(activity,
                tvHeaderRight,
                new SpannableString(getString(com.alvodex.teacher.R.string.text_show_homework_tip)),
                5, "show_homework_text_adjust"
        );
    }

    public int getHomeworkShowType() {
        return homeworkShowType;
    }

    public String getHomeworkStartTime() {
        return homeworkStartTime;
    }

    public HomeworkSetting getHomeworkSetting() {
        return homeworkSetting;
    }

    public HomeworkConfigs getHomeworkConfigs() {
        return homeworkConfigs;
    }

    @Override
    public void onBackPressed() {
        // Only type 1 asks before leaving, and every other type goes back at once. Confirming the
        // dialog finishes the activity.
        if (homeworkShowType == 1) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitConfirm() {
        showConfirmDialog(getString(com.alvodex.teacher.R.string.title_tip),
                getString(com.alvodex.teacher.R.string.confirm_exit_homework_setting),
                getString(com.alvodex.teacher.R.string.sure),
                this::onExitConfirmed);
    }

    private void onExitConfirmed(SweetAlertDialog dialog) {
        finish();
    }
}
