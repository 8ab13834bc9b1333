package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.HomeworkRequest;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.UnitItem;
import com.alvodex.teacher.remote.HomeworkRemote2;
import com.alvodex.teacher.ui.listener.ScheduleView;
import com.alvodex.teacher.ui.view.UnitHomeworkSettingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Homework by unit: the teacher's classes (loadSchedule), then the paces to choose from
 * (hideLoading), the server's start date for a submit (refresh) and the submit itself
 * (showSchedule).
 */
public class UnitHomeworkSettingPresenterImpl extends ClassListProvider implements ScheduleView {
    private final UnitHomeworkSettingView view;
    private final HomeworkRemote2 repository;

    public UnitHomeworkSettingPresenterImpl(UnitHomeworkSettingView view) {
        this.view = view;
        this.repository = new HomeworkRemote2();
    }

    /**
     * The teacher's classes; loading shows until hideLoading.
     */
    @Override
    public Observable<List<ClassInfo>> loadSchedule() {
        view.showLoading("");
        return observeClasses();
    }

    /**
     * Ends the loading of the classes and offers the paces: the homework days' frequencies, the
     * same as the homework setting's.
     */
    @Override
    public void hideLoading() {
        view.hideLoading();
        String[] ids = getStrings(R.array.homework_rate_ids);
        String[] names = getStrings(R.array.homework_rate_names);
        List<UnitItem> paces = new ArrayList<>();
        for (int i = 0; i < ids.length && i < names.length; i++) {
            UnitItem item = new UnitItem();
            item.setId(ids[i]);
            item.setText(names[i]);
            paces.add(item);
        }
        view.showUnitCourses(paces);
    }

    /**
     * Asks the server for today, the start of the unit's homework, and hands it to the view, which
     * submits the request with it.
     */
    @Override
    public void refresh() {
        view.showLoading("");
        repository.fetchHomeworkTodayTime(new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                view.submitWithStartDate(object.getString("today"));
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    @Override
    public void showSchedule(HomeworkRequest homework) {
        view.showLoading("");
        repository.submitUnitHomework2(homework, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                view.onSubmitSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

    private String[] getStrings(int resId) {
        return CustomApplication.getAppContext().getResources().getStringArray(resId);
    }
}
