package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.ui.commons.CommonPresenter;

import com.alvodex.teacher.remote.ClassHistoryRemote;
import com.alvodex.teacher.ui.view.CourseFinishedView;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the teacher's finished classes, one time window at a time, from the history of the
 * chosen kind of class (school, small or famous classes).
 */
public class CourseFinishedPresenter extends CommonPresenter {
    CourseFinishedView view;
    ClassHistoryRemote repository;
    private CompositeSubscription subscriptions;

    public CourseFinishedPresenter(CourseFinishedView view) {
        this.view = view;
        repository = new ClassHistoryRemote();
        subscriptions = new CompositeSubscription();
    }

    public void loadFinishedCourses(long startTime, long endTime, boolean isSchoolClass, boolean isSmallClass) {
        subscriptions.add(repository.fetchClassHistory(startTime, endTime, isSchoolClass, isSmallClass)
                .compose(applySchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadEmpty();
                    }

                    @Override
                    public void onNext(String data) {
                        view.onDataLoaded(data);
                    }
                }));
    }

    /** Drops the answers still on their way; the screen is going. */
    public void release() {
        subscriptions.clear();
    }
}
