/*
 * Hosts the teacher's main screen with three bottom tabs and keeps one lazily created fragment per
 * tab inside R.id.id_content. initTabs adds the tab models in the order that showFragment's
 * positions 0, 1 and 2 follow. showFragment hides every existing fragment before adding or showing
 * the chosen one in a single transaction. Otto events drive the rest: an EvaluationResult logs the
 * user out and opens the login screen, a TeacherInfo may show a notice dialog, and a reconnect
 * refreshes the presenter. The static ChineseApplication.debugEnabled flag, set during logout,
 * decides whether onDestroy kills the process.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.helper.app.AppUtils;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.service.AlvodexService;
import cn.alvodex.teacher.ui.activity.BMainActivity;
import cn.jpush.android.api.JPushInterface;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.fragment.MasterClassFragment;
import com.alvodex.teacher.ui.fragment.MasterClassSmallFragment;
import com.alvodex.teacher.ui.fragment.PersonFragment;
import com.squareup.otto.Subscribe;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.io.File;

public class MainMasterActivity extends BMainActivity {

    NavigationTabBar.Model smallClassTab, personTab;

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Sets the user directory to the root directory, a separator and the user folder name,
        // before the presenter is initialized and refreshed below.
        ChineseApplication.getInstance().setUserDirectory(ChineseApplication.getInstance().getRootDirectory() + File.separator + ChineseApplication.getUserFolderName());
        setStatusText("");
        registerEaseMobListeners();
        // initialize runs before refresh; refresh is called again from netChanged whenever the
        // network comes back.
        mainPresenter.initialize();
        mainPresenter.refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * One fragment per tab, null until its tab is first shown; showFragment creates each one at
     * most once and afterwards only hides or shows it.
     */
    MasterClassFragment classFragment;
    MasterClassSmallFragment smallClassFragment;
    PersonFragment personFragment;

    NavigationTabBar.Model classTab;
    /**
     * Colour strings from R.array.default_preview; only indexes 1 to 3 are read, so the array
     * needs at least four entries.
     */
    String[] tabColors;

    @Override
    protected void initTabs() {
        ntbMain.setIsTinted(false);
        tabColors = getResources().getStringArray(R.array.default_preview);
        classTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_main_class_gray),
                Color.parseColor(tabColors[1]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_main_class_black))
                .title(activity.getString(R.string.classes))
                .build();

        // Adding order fixes the tab positions: classTab is 0, smallClassTab 1 and personTab 2,
        // matching the cases in showFragment.
        tabModels.add(classTab);

        smallClassTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_master_small_unselect),
                Color.parseColor(tabColors[2]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_master_small_select))
                .title(getString(R.string.classes_small))
                .build();

        tabModels.add(smallClassTab);


        personTab = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_master_person_unselect),
                Color.parseColor(tabColors[3]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_master_person_select))
                .title(getString(R.string.mine))
                .build();

        tabModels.add(personTab);
    }

    @Override
    protected void showFragment(int position) {
        // Hide all, add or show the target, then commit, all in one transaction, so only the
        // chosen fragment stays visible. For example, a first tap on position 1 after 0 hides
        // classFragment and adds smallClassFragment; tapping 0 again hides smallClassFragment and
        // shows the existing classFragment without recreating it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        this.hideFragments(transaction);
        this.resetTabState();
        // A position other than 0, 1 or 2 leaves every fragment hidden and logs no event.
        switch (position) {
            case 0:
                if (classFragment == null) {
                    classFragment = MasterClassFragment.newInstance();

                    transaction.add(R.id.id_content, classFragment);
                } else {
                    transaction.show(classFragment);
                }
                // Each tab switch logs an analytics event under the same teacher_home_page page
                // name.
                AppLog.trackEvent("teacher_tab_advanced_lessons", "teacher_home_page");
                break;

            case 1:
                if (smallClassFragment == null) {
                    smallClassFragment = MasterClassSmallFragment.newInstance();
                    transaction.add(R.id.id_content, smallClassFragment);
                } else {
                    transaction.show(smallClassFragment);
                }
                AppLog.trackEvent("teacher_tab_school_class", "teacher_home_page");
                break;

            case 2:
                if (personFragment == null) {
                    personFragment = PersonFragment.newInstance();
                    transaction.add(R.id.id_content, personFragment);
                } else {
                    transaction.show(personFragment);
                }
                AppLog.trackEvent("teacher_tab_me", "teacher_home_page");
                break;
        }
        transaction.commit();
    }

    /**
     * Only fragments already created are hidden; null ones were never added, so there is nothing
     * to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != classFragment) {
            transaction.hide(classFragment);
        }
        if (null != smallClassFragment) {
            transaction.hide(smallClassFragment);
        }
        if (null != personFragment) {
            transaction.hide(personFragment);
        }
    }

    /**
     * Tears down the session when an EvaluationResult event arrives: live SDK logout, JPush alias
     * reset and notifications removed, presenter logout and cache clear, then user data cleared
     * and LoginActivity opened.
     */
    @Subscribe
    public void forwardLogin(EvaluationResult result) {

        //退出登录时做的操作
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                AppLog.log("腾讯云退出成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppLog.log("腾讯云退出失败 module ： " + module + " errCode：" + errCode + " errMsg：" + errMsg);
            }
        });
        JPushInterface.setAlias(CustomApplication.getContext(), "", null);
        JPushInterface.clearAllNotifications(this);
        mainPresenter.logout();
        mainPresenter.clearCache();
        // The message is shown, and the login state reset, only when the result carries a
        // non-empty message.
        if (StringU.isNotEmpty(result.getMessage())) {
            showLogoutMessage(result.getMessage());
        }
        if (StringU.isNotEmpty(result.getMessage())) {
            resetLoginState();
        }
        CustomApplication.getInstance().clearUserData();
        openActivity(LoginActivity.class);
        // Setting this flag keeps onDestroy from killing the process when this activity is
        // destroyed after the login screen opens.
        ChineseApplication.debugEnabled = true;
    }

    /**
     * Shows the confirm dialog only when the is_instant_class preference is true (default false);
     * the TeacherInfo payload itself is not read.
     */
    @Subscribe
    public void hasEndedCourse(TeacherInfo teacherInfo) {

        boolean changeStudyCourse = PreferenceU.getInstance(this).getBoolean("is_instant_class", false);
        boolean isInstantClass = PreferenceU.getInstance(this).getBoolean("is_instant_class", false);

        if (!isInstantClass) {
            return;
        }
        showConfirmDialog(getString(R.string.has_ended_course), getString(R.string.got_it));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The whole process is killed on destroy unless debugEnabled is set, which forwardLogin
        // does before switching to the login screen.
        if (!ChineseApplication.debugEnabled) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Subscribe
    public void netChanged(NetChangedEvent event) {
        // Refreshes only on a connected event; disconnect events are ignored.
        if (event.isConnected()) {
            mainPresenter.refresh();
        }
    }

    @Override
    public void onToggle(boolean isOpen) {

    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void ensureServiceRunning() {
        // prepareService runs first; AlvodexService is then started only if AppUtils reports it is
        // not already running, so repeated calls send no duplicate start requests.
        prepareService();
        if (!AppUtils.isServiceRunning(context, AlvodexService.class)) {
            context.startService(new Intent(context, AlvodexService.class));
        }
    }
}
