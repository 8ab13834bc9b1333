/*
 * Schedule view contract: shows a homework request, exposes an Rx Observable of class lists to
 * load, hides loading and refreshes.
 */
package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.HomeworkRequest;

import java.util.List;

import rx.Observable;

/**
 * 拿取课表的视图接口
 */
public interface ScheduleView {

    void showSchedule(HomeworkRequest homework);
    Observable<List<ClassInfo>> loadSchedule();
    void hideLoading();
    void refresh();

}
