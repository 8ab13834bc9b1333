/*
 * Shows a homework introduction page in a WebView placed inside a frame layout, and lets that
 * page's script ask to start homework setting. A script call to publishHomeWork posts message 1 to
 * the handler. The handler runs goToHomeworkSetting on the thread that built the activity, not on
 * the WebView's JavaScript thread. That method opens HomeworkSettingActivity with the restored
 * configs, or shows a dialog when the class list restored in readArguments is empty. onDestroy
 * drops pending messages and tears the WebView down before the base class runs.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.StringHelper;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.event.FinishEvent;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeworkSettingIntroductionActivity extends BaseActivity {
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    /**
     * Both fields stay null unless readArguments gets a non-null bundle; homeworkList is then
     * parsed from a JSON string stored under the key homeworkList.
     */
    private HomeworkConfigs homeworkConfigs;
    private WebView webView;
    private List<ClassInfo> homeworkList;

    @Override
    public int getLayoutId() {
        return R.layout.aty_homework_setting_introduction;
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            homeworkConfigs = (HomeworkConfigs) savedInstanceState.getSerializable("homeworkConfigs");
            String classInfo = savedInstanceState.getString("homeworkList");
            // An empty list string returns early and leaves homeworkList null; homeworkConfigs has
            // already been read by this point.
            if (StringHelper.isEmpty(classInfo)) return;
            // The anonymous TypeToken subclass keeps the generic element type ClassInfo, so the
            // parser can build a list of ClassInfo rather than of raw maps.
            Type type = new TypeToken<List<ClassInfo>>() {
            }.getType();
            homeworkList = GsonU.convert(classInfo, type);
        }
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap calls finish once.
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClick);
    }

    @Override
    protected void initViews() {
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.title_introduction));
        // The WebView is built on the application context rather than on this activity and is
        // added to flWebView by hand, so onDestroy has to remove and destroy it itself.
        webView = new WebView(ChineseApplication.getAppContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress update shows the loading indicator, and only the update reporting
                // 100 hides it.
                showLoading(getString(R.string.loading));
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });

        webView.setWebViewClient(new IntroWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page's script reaches JsBridge under the name android, and can call only its methods
        // marked @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl("https://www.teaching-app.example/class/homework/index.html");
        webView.requestFocus();
        flWebView.addView(webView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * publishHomeWork touches no views itself. It only posts message 1, so the work runs through
     * the handler on the activity's thread.
     */
    class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void publishHomeWork() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Created during activity construction, so with no looper argument it uses that thread's
     * looper. Only message 1 is acted on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //发布作业
                goToHomeworkSetting();
            }
        }
    };

    private void onBackClick(Void view) {
        finish();
    }

    /**
     * When classes exist, only homeworkConfigs goes into the bundle; homeworkList is not passed
     * on.
     */
    private void goToHomeworkSetting() {
        if (ListU.isEmpty(homeworkList)) {
            showConfirmDialog(getString(R.string.title_no_class), getString(R.string.homework_introduction_no_class), getString(R.string.ok));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeworkConfigs", homeworkConfigs);
            openActivity(HomeworkSettingActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued publish requests are removed first, so none is handled after the activity is
        // destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        if (flWebView != null) {
            flWebView.removeAllViews();
            flWebView = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishThis(FinishEvent event) {
        // Only an instance in the foreground closes on a FinishEvent; others ignore it.
        if (!isForeground()) return;
        finish();
    }

    class IntroWebViewClient extends WebViewClient {
        /**
         * Every navigation loads in this same WebView with the loading indicator shown. Returning
         * true tells the WebView that this method handled the URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            showLoading(getString(R.string.loading));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
