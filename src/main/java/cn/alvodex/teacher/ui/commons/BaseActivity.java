package cn.alvodex.teacher.ui.commons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvodex.android.framework.ui.EventBus;

/**
 * Base of every screen. onCreate runs the hooks in this order: readArguments (the intent's
 * extras, may be null), injectDependencies, the layout of getLayoutId with its bound views,
 * initViews, bindListeners, initData, loadData. Each screen is registered on the event bus while
 * it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    protected Context context;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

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
        onResumeHook();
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
        dismissLoadingDialog();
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

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConfirmDialog(String message, String button) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(button, null).show();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
