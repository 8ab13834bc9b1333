/*
 * Receives requests to add or cancel a time, and a long with a time zone; TeachingCourseInjector
 * sets it as BTeachingCourseActivity's presenter.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.model2.AddTimeRequest;
import cn.alvodex.teacher.model2.CancelTimeRequest;

public interface TimeCallback {
    void showLong(long anInt, String timeZone);
    void showCancelRequest(CancelTimeRequest timeRequest, int anInt);
    void showAddRequest(AddTimeRequest timeRequest);
}
