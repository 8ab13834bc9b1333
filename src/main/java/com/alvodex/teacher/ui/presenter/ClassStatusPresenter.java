/*
 * Sends class events to the server through OnlineRemote and only logs the outcome: an
 * order-consume call and a class-state upload. Each runs on the io scheduler and is observed on
 * the main thread. Upload subscriptions are collected in one CompositeSubscription, while consume
 * calls are not kept.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.util.log.AppLog;

import com.alvodex.teacher.model.ClassStateMessage;
import com.alvodex.teacher.remote.OnlineRemote;
import com.alvodex.teacher.ui.listener.InfoView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClassStatusPresenter implements InfoView {
    private final OnlineRemote model;
    CompositeSubscription subscriptions = new CompositeSubscription();

    public ClassStatusPresenter() {
        model = new OnlineRemote();
    }


    @Override
    public void showInfoFields(String p1, String p2, String p3, String roomClass, String toeflOrderId) {
        // retry(2) resubscribes after up to two errors, so the request is tried at most three
        // times before logConsumeError runs.
        model
                .orderConsume(p1, p2, p3, roomClass, toeflOrderId)
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> logConsumeResult(it), it -> logConsumeError(it));
    }

    private static void logConsumeResult(String it) {
        // Success means the JSON response has returnCode 200; any other code logs the whole
        // response.
        if (JsonFields.getInt(it, "returnCode") == 200) {
            AppLog.log("双师课消费接口成功");
        } else {
            AppLog.log("双师课消费接口失败" + it);
        }
    }

    private static void logConsumeError(Throwable it) {
        AppLog.log("双师课消费接口失败" + it.toString());
    }

    @Override
    public void showInfo(ClassStateMessage info) {
        Subscription subscription = model.stateOfReviewClass2(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onUploadSuccess(it), it -> logUploadError(it));
        subscriptions.add(subscription);
    }

    private static void logUploadError(Throwable it) {
        AppLog.log("上课状态上传失败" + it);
        ErrorReporter.report(it);
    }

    private static void onUploadSuccess(String it) {
    }
}
