package cn.alvodex.teacher.ui.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.presenter.MainPresenter;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;
import cn.selvonia.commons.tools.StringU;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main screens: a content area above a bottom tab bar. The subclass adds its tabs in
 * initTabs and shows a tab's fragment in showFragment; the first tab opens at start.
 */
public abstract class BMainActivity extends BaseActivity {

    @BindView(R.id.ntb_main)
    protected NavigationTabBar ntbMain;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    protected final List<NavigationTabBar.c> tabModels = new ArrayList<>();
    protected FragmentManager fragmentManager;
    protected MainPresenter mainPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        mainPresenter = new MainPresenter(this);
        initTabs();
        ntbMain.setModels(tabModels);
        ntbMain.setOnTabSelectedListener(this::showFragment);
        ntbMain.setModelIndex(0);
        ensureServiceRunning();
    }

    protected abstract void initTabs();

    protected abstract void showFragment(int position);

    /** Shows a line above the content, or hides it when the text is empty. */
    public void setStatusText(String text) {
        tvStatus.setText(text);
        tvStatus.setVisibility(StringU.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Clears the selection marks, before showFragment marks the new tab. */
    protected void resetTabState() {
        setStatusText("");
    }

    public void showLogoutMessage(String message) {
        showToast(message);
    }

    /** Forgets the saved login, so the next start opens the login screen. */
    public void resetLoginState() {
        CustomApplication.clearLoginInfo();
    }

    /** Called when the tab bar is shown or hidden. */
    public void onToggle(boolean isOpen) {
    }

    /** Called when an empty list asks for its action. */
    public void onEmptyAction() {
    }

    /** Starts the app's background service when it is not running. */
    public void ensureServiceRunning() {
    }

    /** Makes the user's folders ready for the service. */
    protected void prepareService() {
        mainPresenter.prepareUserDirectory();
    }
}
