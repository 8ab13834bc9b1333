/*
 * Shows a class management web page in a WebView and links it to native features. Page JavaScript
 * calls JavascriptBridge, whose methods mostly store a value and post a numbered message to
 * handler, so popups, tab bar changes, dialogs, events and page callbacks run on the handler's
 * thread. A class image goes from the popup to the camera or gallery, then through
 * onActivityResult into cropping and an upload over the bound OSSUploadService. onImageUploaded
 * then sends the resulting URL back to the page with the classId saved at the start. initView
 * builds the presenter, popup, files and service binding that all of this relies on, and onDestroy
 * releases the binding.
 */
package com.alvodex.teacher.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.log.CrashLogger;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.BaseOssFragment;
import cn.alvodex.teacher.ui.view.ClassView;
import cn.alvodex.teacher.util.common.AppUtil;
import cn.alvodex.teacher.util.common.ImageFiles;
import cn.alvodex.teacher.views.popup.SelectPopup;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.easemob.StreamFileSaver;
import com.alvodex.teacher.event.NotificationConsumeEvent;
import com.alvodex.teacher.event.RefreshFriendsEvent;
import com.alvodex.teacher.injector.component.AppComponent;
import com.alvodex.teacher.injector.model.ClassModel;
import com.alvodex.teacher.injector.module.ClassModule;
import com.alvodex.teacher.ui.activity.ChatActivity;
import com.alvodex.teacher.ui.activity.MainActivity;
import com.alvodex.teacher.ui.presenter.ClassPresenter;
import com.easemob.chat.EMChat;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ClassFragment extends BaseOssFragment implements ClassView {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    /**
     * The arguments bundle is empty, and readArguments reads nothing from it.
     */
    public static ClassFragment newInstance() {
        Bundle args = new Bundle();
        ClassFragment fragment = new ClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Creates the presenter that handles page requests and image uploads and supplies
        // UploadCallback; the rest of initView and the bridge assume it exists.
        presenter = new ClassPresenter(new ClassModel(), this);
        mainActivity = (MainActivity) getActivity();

        // This separately inflated layout is used only as the view passed to showAtLocation when
        // the image source popup opens.
        rootView = LayoutInflater.from(context).inflate(R.layout.aty_class, null);
        selectPopup = new SelectPopup(activity, popupClickListener, true);
        // Restores full window opacity whenever the popup closes, undoing the dim applied in
        // showPopup.
        selectPopup.setOnDismissListener(() -> setWindowAlpha(1f));

        // Java与JavaScript交互
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can still arrive after the fragment has lost its activity. getString
                // and the loading dialog need that activity, so such updates are skipped.
                if (activity == null) {
                    return;
                }
                try {
                    // The loading indicator is requested on every progress step and hidden only at
                    // 100, so it stays up until the page has fully loaded.
                    showLoading(getString(R.string.loading));
                    if (newProgress == 100) {
                        hideLoading();
                    }
                }catch (Exception ex){
                    CrashLogger.log(ex);
                }
            }
        });
        webview.setWebViewClient(new PageClient());
        // Each load fetches the page from the network rather than from the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Makes the bridge methods callable from page JavaScript under the global name android.
        webview.addJavascriptInterface(new JavascriptBridge(), "android");

        // Both heights go to the page as query parameters, together with the token, user key, app
        // version and API host.
        String topBarHeight = "53";
        String tabbarHeight = "0";
        String siteUrl = CustomApplication.getInstance().getServerConfig().getClassUrl() + "/classManagement.html?access_token=" + CustomApplication.getToken() + "&user_id=" + CustomApplication.getUserKey() + "&topbar_height=" + topBarHeight + "&tabbar_height=" + tabbarHeight + "&version=" + AppUtil.getVersionName(context) + "&host=" + CustomApplication.getInstance().getServerConfig().getApiUrl();
        // Kept so reloadWebView can load the same address again and isClassSiteUrl can tell
        // on-site links from external ones.
        this.classUrl = siteUrl;
        webview.loadUrl(siteUrl);
        webview.requestFocus();

        // cameraFile receives the raw photo or the copied gallery image; cropFile receives the
        // cropped result that gets uploaded.
        cropFile = ImageFiles.getCropFile();
        cameraFile = ImageFiles.getCameraFile();
        // An inner-class instance bound to this presenter. It is handed to the upload binder once
        // the service connects.
        uploadCallback = presenter.new UploadCallback();
        Intent uploadServiceIntent = new Intent(getActivity(), OSSUploadService.class);
        // BIND_AUTO_CREATE starts the upload service if needed, and the binding is released in
        // onDestroy. uploadBinder stays null until onServiceConnected runs.
        getActivity().bindService(uploadServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_class;
    }

    @Override
    protected void injectDependencies() {
        AppComponent.builder().module(new ClassModule(this)).build().inject(this);
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes the first tap and ignores further taps for 800 ms, so a burst of
        // taps triggers a single reload.
        RxView.clicks(llNoData).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onRefreshClick, Throwable::printStackTrace);
    }

    private void onRefreshClick(Void aVoid) {
        reloadWebView();
        // Switches the label to the refreshing text; showNoData sets it back to the retry text if
        // the load fails again.
        tvRefresh.setText(getString(R.string.refrshing));
    }

    @Override
    public void showNoData(String msg) {
        // Replaces the page with the no-data panel; onPageFinished swaps them back after a later
        // successful load.
        webview.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        tvRefresh.setText(getString(R.string.dot_restart));
        tvNoData.setText(msg);
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, which is why most of
     * them only store a value or post a message code to handler.
     */
    class JavascriptBridge {
        @JavascriptInterface
        public void uploadClassImage(String classId){
            // Stored before posting message 0 so the later upload and the updateClassImage call
            // refer to the class the page asked about.
            ClassFragment.this.classId = classId;
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void updateClassInfo(){
            presenter.updateClassInfo();
        }

        @JavascriptInterface
        public void updateClassMemberInfo(int classId){
            presenter.updateClassMemberInfo(classId);
        }

        @JavascriptInterface
        public void handleUnAuthorized(){
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void hideTabbar(){
            // Message 1 hides the tab bar after 200 ms, while showTabbar shows it after 140 ms
            // with message 2.
            handler.sendEmptyMessageDelayed(1, 200);
        }

        @JavascriptInterface
        public void showTabbar(){
            handler.sendEmptyMessageDelayed(2, 140);
        }

        @JavascriptInterface
        public void consumeNotification(){
            handler.sendEmptyMessage(5);
        }

        @JavascriptInterface
        public void addNewBadage(){
            handler.sendEmptyMessage(6);
        }

        @JavascriptInterface
        public void refreshFriendList() {
            handler.sendEmptyMessage(7);
        }

        @JavascriptInterface
        public void sendMessage(long classId, String className, String userId) {
            // Opens the chat screen for the given userId with chatType 1 only when the chat client
            // is logged in; otherwise the call does nothing.
            if (EMChat.getInstance().isLoggedIn()) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        }
    }

    private void showPopup() {
        // Anchors the popup at the bottom centre and dims the window to dimAlpha (0.7) until it is
        // dismissed.
        selectPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(dimAlpha);
    }

    /**
     * Sets the activity window's alpha: 1f is fully opaque, and lower values dim the whole screen
     * behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private File cropFile;
    private File cameraFile;
    private float dimAlpha = 0.7f;
    private ClassPresenter.UploadCallback uploadCallback;
    private OSSUploadService.UploadBinder uploadBinder;
    MainActivity mainActivity;
    ClassPresenter presenter;
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectPopup.dismiss();
            // The camera option uses request code 1 and writes the photo straight into cameraFile.
            // The gallery option uses request code 0 and returns a content Uri. onActivityResult
            // handles both.
            switch (v.getId()) {
                case R.id.ll_camera:        /**拍照上传**/
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    // Starting the capture can throw when no app handles the camera intent, so the
                    // failure is logged instead of crashing.
                    try {
                        startActivityForResult(intentCamera, 1);
                    } catch (Exception ex) {
                        CrashLogger.log(ex);
                    }
                    break;
                case R.id.ll_local_pic:     /**本地图片上传**/
                    Intent localIntent = new Intent();
                    localIntent.setType("image/*");
                    localIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(localIntent, 0);
                    break;
                case R.id.ll_exit:          /**取消上传**/
                    selectPopup.dismiss();
                    break;
            }
        }
    };
    String classUrl;
    String classId;
    String imageUrl;

    /**
     * Stores the binder and registers uploadCallback so upload results reach the presenter. Until
     * this runs, uploadBinder is null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uploadBinder = (OSSUploadService.UploadBinder) iBinder;
            uploadBinder.setUploadCallback(uploadCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; in the reverse order, the backslash
        // added in front of each quote would itself be doubled. Example: a'b\c becomes a\'b\\c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Dispatches the codes posted by the bridge and by onImageUploaded. Code 0 opens the image
     * popup, 1 and 2 hide and show the tab bar, 3 asks the user to log in again, and 4 passes
     * classId and imageUrl to the page. Codes 5 to 7 post events or update the main activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideSoftKeyboard();
                    showPopup();
                    break;
                case 1:
                    setTabbarVisible(true);
                    break;
                case 2:
                    setTabbarVisible(false);
                    break;
                case 3:
                    showReLoginDialog(getString(R.string.re_login_by_downline));
                    break;
                case 4:
                    // Both values are escaped because they sit inside single-quoted JavaScript
                    // literals in the script URL.
                    webview.loadUrl("javascript:app.updateClassImage({classId:'" + escapeJs(classId) + "',imgUrl:'" + escapeJs(imageUrl) + "'})");
                    break;
                case 5:
                    NotificationConsumeEvent notificationConsumeEvent = new NotificationConsumeEvent();
                    // Tells other listeners that relationship-apply notifications have been
                    // consumed.
                    notificationConsumeEvent.setType("USER_RELATIONSHIP_APPLY");
                    EventBus.getInstance().post(notificationConsumeEvent);
                    break;
                // Treats the hosting activity as MainActivity, refreshes its schedule and sets its
                // notice badge to 1.
                case 6:
                    ((MainActivity) activity).refreshSchedule();
                    ((MainActivity) activity).setNoticeBadge(1);
                    break;
                case 7:
                    EventBus.getInstance().post(new RefreshFriendsEvent());
                    presenter.refreshFriendList();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 means the user cancelled, so nothing is copied, cropped or uploaded.
        if (resultCode == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 0:
                // Gallery result: the picked content is copied into cameraFile so the crop step
                // reads the same file as a camera result. If the copy fails, the error is logged
                // and the crop is skipped.
                Uri mUri = data.getData();
                if (mUri != null) {
                    try {
                        StreamFileSaver.saveToFile(cameraFile, activity.getContentResolver().openInputStream(mUri));
                        cropImage(Uri.fromFile(cameraFile), Uri.fromFile(cropFile));
                    } catch (IOException e) {
                        CrashLogger.log(e);
                    }
                }
                break;
            case 1:
                // Camera result: the photo is already in cameraFile through EXTRA_OUTPUT, so it
                // goes straight to cropping.
                cropImage(Uri.fromFile(cameraFile), Uri.fromFile(cropFile));
                break;
            case 2:
                // Request code 2 uploads the cropped file for the class id saved by
                // uploadClassImage, using the binder from the service connection.
                presenter.uploadClassImage(uploadBinder, cropFile.getPath(), classId);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true hides the tab bar and false shows it, matching messages 1 and 2 in handler.
     */
    public void setTabbarVisible(boolean hide) {
        if (hide) {
            mainActivity.hideTabBar();
        } else {
            mainActivity.showTabBar();
        }
    }

    public void goBack() {
        // Asks the page's app.goBack function to handle back navigation inside the page.
        webview.loadUrl("javascript:app.goBack()");
    }

    @Override
    public void onImageUploaded(String imageUrl) {
        // The URL is stored and message 4 is posted so the page update runs through handler.
        this.imageUrl = imageUrl;
        handler.sendEmptyMessage(4);
    }

    /**
     * Only scheme and host are compared, ignoring case, while path, port and query are ignored.
     * For example, a link on the class host that uses http while classUrl uses https counts as
     * external. A null url or classUrl also counts as external.
     */
    private boolean isClassSiteUrl(String url) {
        if (url == null || classUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri site = Uri.parse(classUrl);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(site.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(site.getScheme());
    }

    public void reloadWebView() {
        // Does nothing until initView has stored a non-empty classUrl.
        if (StringU.isNotEmpty(classUrl)) {
            webview.loadUrl(classUrl);
            webview.requestFocus();
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links off the class site are handed to another app with ACTION_VIEW. Returning true
            // keeps the WebView from loading them, and a missing handler app is only logged.
            if (!isClassSiteUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {
                    CrashLogger.log(ex);
                }
                return true;
            }
            // On-site links load in this WebView with the loading indicator shown;
            // onProgressChanged hides it at 100.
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
            // Without a connection the current visibility is left as it is, so a no-data panel
            // shown by onReceivedError stays in place.
            if (!CustomApplication.isNetworkConnected()) {
                return;
            }
            webview.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the no-data panel and its retry text.
            showNoData(getString(R.string.sorry_to_no_data));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload service binding made in initView.
        getActivity().unbindService(serviceConnection);
    }

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    private View rootView;
    @BindView(com.alvodex.teacher.master.R.id.ll_no_data)
    LinearLayout llNoData;
    SelectPopup selectPopup;
}
