/*
 * Timetable presenter that implements the report callbacks as requests: totals fetch class data,
 * an item triggers a check-in, and text fetches course info for a uid. The two Rx requests run
 * through applySchedulers and are collected in one CompositeSubscription, so clearReport cancels
 * every pending one at once. Each forwards its result string or a failure to the SchoolClassView.
 * The course-info request instead uses a callback that parses JSON into a ReadingMaterial, hiding
 * loading before reporting data or no data.
 */
package com.alvodex.teacher.ui.presenter;

import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.model.ClassScheduleResponse.ClassScheduleList.ClassScheduleItem;
import com.alvodex.teacher.model.ReadingMaterial;
import com.alvodex.teacher.remote.SchoolClassRemote;
import com.alvodex.teacher.ui.view.SchoolClassView;
import com.alvodex.teacher.ui.listener.ReportView;

import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.ui.commons.CommonPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 名师课课表
 */
public class SubjectPresenter extends CommonPresenter implements ReportView {

    SchoolClassView view;
    SchoolClassRemote model;
    private CompositeSubscription subscriptions;


    public SubjectPresenter(SchoolClassView svc) {
        view = svc;
        model = new SchoolClassRemote();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void showReportTotals(long k, long a) {
        Subscription subscription = model.fetchSchoolClassData(k, a)
                .compose(this.<String>applySchedulers())
                .subscribe(new Subscriber<String>() {
                    // Completion needs no action; each result arrives through onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onListLoadFailed();
                    }

                    @Override
                    public void onNext(String string) {
                        showResult(string);
                    }

                    public void showResult(String result) {
                        view.onClassListLoaded(result);
                    }
                });
        // Kept so that clearReport can cancel the request while it is still pending.
        subscriptions.add(subscription);
    }

    @Override
    public void clearReport() {
        // clear, unlike unsubscribe, leaves the composite usable, so requests made after clearing
        // are still tracked.
        if (subscriptions != null)
            subscriptions.clear();
    }

    @Override
    public void showReportItem(final ClassScheduleItem item) {
        AppLog.log("开始名师课校验 :" + item.toString());

        Subscription subscription = model.checkIn(item)
                .compose(this.<String>applySchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onCheckInError();
                    }

                    @Override
                    public void onNext(String string) {
                        showResult(string);
                    }

                    public void showResult(String result) {
                        // item is final so the subscriber can hand the same item back alongside
                        // the check-in result.
                        view.onCheckinResult(item, result);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showReportText(String Uid) {
        // Loading starts with an empty message; both callback branches hide it before anything
        // else.
        view.showLoading("");
        model.fetchCourseInfo(Uid, new StringCallback() {
            @Override
            public void success(String s) {
                view.hideLoading();
                try {
                    ReadingMaterial readingMaterial = GsonU.convert(s, ReadingMaterial.class);
                    view.onTqProblems(readingMaterial);
                } catch (Exception e) {
                    // A conversion failure is printed and reported as no data; onTqProblems is not called.
                    e.printStackTrace();
                    view.onNoData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
                // After a request failure, onNoData follows the error handling, so the view ends
                // in its empty state on either failure path.
                view.onNoData();
            }
        });
    }
}
