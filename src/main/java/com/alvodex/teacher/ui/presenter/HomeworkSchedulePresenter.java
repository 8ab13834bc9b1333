/*
 * Runs the homework schedule screen's remote requests. Two load schedule lists from the same
 * settings and state strings, two send the settings to delete or confirm homework, and one fetches
 * the server's current day. Each request shows a loading indicator first and hides it in both its
 * success and failure callbacks before telling the view the outcome. Every failure goes to the
 * view's error handler.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.alvodex.teacher.util2.ListUtils;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;

import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSchedules;
import com.alvodex.teacher.model.HomeworkSchedulesWrapped;
import com.alvodex.teacher.ui.listener.MemberView;
import com.alvodex.teacher.ui.view.HomeworkView;

import java.util.List;

import rx.Observable;

public class HomeworkSchedulePresenter extends ClassListProvider implements MemberView {
    private HomeworkView view;
    private HomeworkRemote2 repository;

    public HomeworkSchedulePresenter(HomeworkView view, HomeworkRemote2 repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void addMemberWithInfo(HomeworkConfigs settings, String extendState, String alterState) {
        view.showLoading("");
        // The extendState and alterState strings are forwarded unchanged with the settings; this
        // presenter neither reads nor checks them.
        repository.fetchHomeworkPreviewList(settings, extendState, alterState, new GsonCallback() {
            @Override
            public void success(Object data) {
                handleSchedules((HomeworkSchedulesWrapped) data);
            }

            // The preview path logs the whole wrapper, and when the list is null or empty it
            // returns without notifying the view, unlike the schedule path below.
            public void handleSchedules(HomeworkSchedulesWrapped wrapped) {
                view.hideLoading();
                FrameworkLog.log(wrapped);
                List<HomeworkSchedules> schedules = wrapped.getHomeworkSchedulesWrapped();
                if (ListUtils.isEmpty(schedules)) {
                    return;
                }
                view.onHomeworkPreviewLoaded(schedules);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void removeMemberWithInfo(HomeworkConfigs settings, String extendState, String alterState) {
        view.showLoading("");
        repository.lookHomeworkSchedule(settings, extendState, alterState, new GsonCallback() {
            @Override
            public void success(Object data) {
                handleRemoval((HomeworkSchedulesWrapped) data);
            }

            // Here an empty or null list is reported through onHomeworkEmpty, so the view can tell
            // an empty schedule apart from a loaded one.
            public void handleRemoval(HomeworkSchedulesWrapped wrapped) {
                view.hideLoading();
                List<HomeworkSchedules> schedules = wrapped.getHomeworkSchedulesWrapped();
                if (ListUtils.isEmpty(schedules)) {
                    view.onHomeworkEmpty();
                    return;
                }
                view.onHomeworkScheduleLoaded(schedules);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void addMember(HomeworkConfigs settings) {
        view.showLoading("");
        // Sends the settings to deleteAllHomework2, and any successful response is reported to the
        // view through onDeleteSuccess.
        repository.deleteAllHomework2(settings, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();

                object.getInt("returnCode");
                object.getString("returnMsg");
                view.onDeleteSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void removeMember(HomeworkConfigs settings) {
        view.showLoading("");
        // Sends the settings to confirmHomework2 and reports any successful response through
        // onReleaseSuccess.
        repository.confirmHomework2(settings, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                object.getInt("returnCode");
                object.getString("returnMsg");
                view.onReleaseSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void showEmptyMembers() {
        view.showLoading("");
        repository.fetchHomeworkTodayTime(new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                // The "today" value reaches the view as the raw string from the response,
                // unparsed.
                String today = object.getString("today");
                view.onTodayLoaded(today);
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public Observable<List<ClassInfo>> getMembers() {
        // Delegates to the class stream shared through ClassListProvider.
        return observeClasses();
    }
}
