/*
 * Hosts a web page inside a WebView built in code, and lets the page's script open the homework
 * setting. The script calls the bridge's publishHomeWork, which posts goToHomeworkSetting to the
 * main thread. That method reads the host activity's classes and either warns that there are none
 * or opens HomeworkSettingActivity with the host's configs. onDestroyView drops any pending posts
 * and destroys the WebView.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.activity.HomeworkSettingActivity;
import com.alvodex.teacher.ui.activity.HomeworkSettingIntroductionAndORCWorkActivity;

/**
 * The "APP作业" tab: the page that introduces homework in the app, whose publish button (the
 * "android" bridge's publishHomeWork) opens the homework setting for the host's classes.
 */
public class HomeworkSettingIntroductionFragment extends BaseFragment {

    private WebView webView;
    /**
     * Bound to the main looper so that bridge calls, which come from another thread, run where
     * views can be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HomeworkSettingIntroductionFragment newInstance() {
        return new HomeworkSettingIntroductionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_homework_setting_introduction;
    }

    @Override
    protected void initView() {
        FrameLayout container = (FrameLayout) getView().findViewById(R.id.fl_web_view);
        // Built with the application context, so the WebView keeps no reference to the activity.
        webView = new WebView(context.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page is loaded without the cache, so each view creation fetches it fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach JsBridge as the object "android"; only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl("https://www.teaching-app.example/class/homework/index.html");
        container.addView(webView);
    }

    public class JsBridge {

        /** Called on a WebView thread; the screen is opened on the main thread. */
        @JavascriptInterface
        public void publishHomeWork() {
            handler.post(HomeworkSettingIntroductionFragment.this::goToHomeworkSetting);
        }
    }

    private void goToHomeworkSetting() {
        // The post may run after the view is torn down; in that case nothing opens.
        if (!isViewAvailable()) {
            return;
        }
        // The host must be a HomeworkSettingIntroductionAndORCWorkActivity; any other host makes
        // this cast throw ClassCastException.
        HomeworkSettingIntroductionAndORCWorkActivity host = (HomeworkSettingIntroductionAndORCWorkActivity) activity;
        // With no classes the teacher gets a dialog instead of an empty setting screen.
        if (ListU.isEmpty(host.getHomeworkList())) {
            showConfirmDialog(getString(R.string.homework_introduction_no_class), getString(R.string.ok));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeworkConfigs", host.getHomeworkConfigs());
            openActivity(HomeworkSettingActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping pending posts keeps a late publishHomeWork from opening a screen after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // The WebView is destroyed and its reference dropped, so a second call skips this
            // block.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
