package cn.alvodex.teacher.ui.commons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.converter.RetrofitError;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of every screen. onCreate runs the hooks in this order: readArguments (the intent's
 * extras, may be null), injectDependencies, the layout of getLayoutId with its bound views,
 * initViews, bindListeners, initData, loadData. Each screen is registered on the event bus while
 * it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /** Request code of cropImage's result. */
    public static final int REQUEST_CROP = 2;

    protected Activity activity;
    protected Context context;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    private boolean foreground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        readArguments(getIntent().getExtras());
        injectDependencies();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        EventBus.getInstance().register(this);
        initViews();
        bindListeners();
        initData();
        loadData();
    }

    public abstract int getLayoutId();

    public void readArguments(Bundle arguments) {
    }

    protected void injectDependencies() {
    }

    protected void initViews() {
    }

    public void bindListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onResumeHook() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        onResumeHook();
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    /** Whether this screen is the one in front. */
    public boolean isForeground() {
        return foreground;
    }

    /** Whether this screen can still show something: not finishing and not destroyed. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Whether the back key leaves this screen. */
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isBackEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(null);
        hideLoading();
        EventBus.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Opens the screen, and closes this one when finish is true. */
    public void jumpToActivity(Class<?> target, boolean finish) {
        openActivity(target);
        if (finish) {
            finish();
        }
    }

    /** Makes a stream stop when this screen is destroyed. */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return observable -> observable.takeUntil(destroyed);
    }

    public void showToast(String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleError(RetrofitError error) {
        hideLoading();
        showToast(error.isNetworkError() ? getString(R.string.network_error) : error.getMessage());
    }

    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A message with one button that closes it. */
    public SweetAlertDialog showConfirmDialog(String message, String button) {
        return showConfirmDialog(null, message, button, null, null);
    }

    /** A message with the default buttons; confirming calls the listener. */
    public SweetAlertDialog showConfirmDialog(String message, SweetAlertDialog.OnSweetClickListener listener) {
        return showConfirmDialog(null, message, getString(R.string.ok), getString(R.string.cancel), listener);
    }

    public SweetAlertDialog showConfirmDialog(String title, String content, String button) {
        return showConfirmDialog(title, content, button, null, null);
    }

    /** A message whose confirm button says confirmText, with a cancel button; confirming calls the listener. */
    public SweetAlertDialog showConfirmDialog(String message, String confirmText, SweetAlertDialog.OnSweetClickListener listener) {
        return showConfirmDialog(null, message, confirmText, getString(R.string.cancel), listener);
    }

    public SweetAlertDialog showConfirmDialog(String title, String content, String confirmText, SweetAlertDialog.OnSweetClickListener listener) {
        return showConfirmDialog(title, content, confirmText, getString(R.string.cancel), listener);
    }

    /**
     * The app's dialog: a title (提示 when none is given), a text, a confirm button and, when
     * cancelText is given, a cancel button. Either button closes it; confirming then calls the
     * listener.
     */
    public SweetAlertDialog showConfirmDialog(String title, String content, String confirmText, String cancelText,
                                              SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title != null ? title : getString(R.string.tip))
                .setContentText(content)
                .setConfirmText(confirmText)
                .setConfirmClickListener(shown -> {
                    shown.dismiss();
                    if (listener != null) {
                        listener.onClick(shown);
                    }
                });
        if (cancelText != null) {
            dialog.setCancelText(cancelText);
        }
        dialog.show();
        return dialog;
    }

    public void setInputMode(int softInputMode) {
        getWindow().setSoftInputMode(softInputMode);
    }

    /** Asks the system's crop screen to crop source into output at the given aspect; the result comes as REQUEST_CROP. */
    public void cropImage(Uri source, Uri output, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CROP);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
