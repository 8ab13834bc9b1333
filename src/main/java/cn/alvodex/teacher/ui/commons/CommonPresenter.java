package cn.alvodex.teacher.ui.commons;

import cn.alvodex.teacher.CustomApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the presenters: string resources, and requests run off the main thread with their
 * results delivered on it.
 */
public class CommonPresenter {

    protected String getString(int resId) {
        return CustomApplication.getAppContext().getString(resId);
    }

    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
