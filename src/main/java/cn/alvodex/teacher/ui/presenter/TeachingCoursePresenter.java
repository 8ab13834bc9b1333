/*
 * Shows one day of the teacher's schedule and opens or withdraws times on it. showLong saves the
 * teacher id and the date in fields and loads the day. ChangeCallback, which add and cancel share,
 * reads those fields to reload, so showLong must run before any change. A change the server
 * refuses shows its returnMsg and still reloads; a failed request only reports the error.
 */
package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.injection.api.TeacherApi;
import cn.alvodex.teacher.model2.AddTimeRequest;
import cn.alvodex.teacher.model2.CancelTimeRequest;
import cn.alvodex.teacher.model2.TeacherCourseSlot;
import cn.alvodex.teacher.model2.TeacherScheduleResult;
import cn.alvodex.teacher.ui.callback.TimeCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.ResultView;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The times of one of the teacher's days (open ones and lessons), and opening or withdrawing a
 * time; after a change the day is loaded again.
 */
public class TeachingCoursePresenter extends CommonPresenter implements TimeCallback {

    private final ResultView view;
    private final TeacherApi api;
    /**
     * Set by showLong and reused by ChangeCallback; before the first showLong call they are 0 and
     * null.
     */
    private long teacherId;
    private String date;

    public TeachingCoursePresenter(ResultView view, TeacherApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Loads the times of the teacher (anInt) on the date ("yyyy-MM-dd", in timeZone's place).
     */
    @Override
    public void showLong(long anInt, String timeZone) {
        teacherId = anInt;
        date = timeZone;
        api.fetchTeacherCourse(null, teacherId, date, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                // The "data" string is converted to a slot list. The view is cleared before any
                // slot is shown, each slot is then shown in order, and a null list leaves the day
                // empty.
                List<TeacherCourseSlot> slots = GsonU.convert(object.getString("data"), new TypeToken<List<TeacherCourseSlot>>() {
                }.getType());
                view.clear();
                if (slots != null) {
                    for (TeacherCourseSlot slot : slots) {
                        view.showState(slot);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * Withdraws an open time (the row anInt of the day).
     */
    @Override
    public void showCancelRequest(CancelTimeRequest timeRequest, int anInt) {
        api.deleteSelectTime(timeRequest, new ChangeCallback());
    }

    @Override
    public void showAddRequest(AddTimeRequest timeRequest) {
        api.addSelectTime(timeRequest, new ChangeCallback());
    }

    private class ChangeCallback extends GsonCallback<TeacherScheduleResult> {
        @Override
        public void success(TeacherScheduleResult result) {
            if (!result.isSuccess()) {
                view.showToast(result.getReturnMsg());
            }
            // The reload happens on every success answer, whether the change was refused or not.
            showLong(teacherId, date);
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed request leaves the day as it is shown, with no reload.
            view.handleError(error);
        }
    }
}
