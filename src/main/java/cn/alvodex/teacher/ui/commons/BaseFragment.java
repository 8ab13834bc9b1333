package cn.alvodex.teacher.ui.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvodex.android.framework.ui.EventBus;
import cn.selvonia.commons.converter.RetrofitError;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's fragments. The hooks run in this order: readArguments (may be null),
 * injectDependencies, the layout of getLayoutId with its bound views, initView, bindListeners,
 * loadData; onPrepare runs once, the first time the fragment is shown. Each fragment is registered
 * on the event bus while its view lives.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context context;
    protected Activity activity;

    private Unbinder unbinder;
    private final PublishSubject<Void> viewDestroyed = PublishSubject.create();
    private boolean prepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readArguments(getArguments());
        injectDependencies();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        initView();
        bindListeners();
        loadData();
        if (!isHidden()) {
            prepareOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            prepareOnce();
        }
    }

    private void prepareOnce() {
        if (!prepared) {
            prepared = true;
            onPrepare();
        }
    }

    public abstract int getLayoutId();

    protected void readArguments(Bundle arguments) {
    }

    protected void injectDependencies() {
    }

    protected void initView() {
    }

    public void bindListeners() {
    }

    protected void loadData() {
    }

    /** Runs once, the first time the fragment is shown. */
    protected void onPrepare() {
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(null);
        EventBus.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        prepared = false;
        super.onDestroyView();
    }

    /** Makes a stream stop when this fragment's view is destroyed. */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return observable -> observable.takeUntil(viewDestroyed);
    }

    /** Whether the fragment still has its view, so a late answer may update it. */
    public boolean isViewAvailable() {
        return isAdded() && getView() != null;
    }

    @Override
    public void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private BaseActivity host() {
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    @Override
    public void showLoading(String message) {
        if (host() != null) host().showLoading(message);
    }

    @Override
    public void hideLoading() {
        if (host() != null) host().hideLoading();
    }

    @Override
    public void handleError(RetrofitError error) {
        if (host() != null) host().handleError(error);
    }

    /** A message with one button that closes it. */
    public void showConfirmDialog(String message, String button) {
        if (host() != null) host().showConfirmDialog(message, button);
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
