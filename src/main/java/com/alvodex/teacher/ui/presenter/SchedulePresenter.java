/*
 * Fetches the teacher's calendar months, a day's lesson sheet and the unread invitation count, and
 * withdraws a day's open times, handing each result straight to the ScheduleView. Month requests
 * go through the HttpApi service and end in MonthCallback, which turns the JSON string into
 * CalendarDay objects and calls back once per answer. The first load asks for several months, and
 * later calls append one month before or after those shown. Day sheets and withdrawals go through
 * TeacherApi, and the invite count through InvitationApi. The presenter keeps no state of its own
 * beyond these helpers, so requests can overlap and each answer goes to the view as it arrives.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.injection.api.TeacherApi;
import cn.alvodex.teacher.model.ScheduleDetail;
import cn.alvodex.teacher.model.ScheduleExitParam;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.CancelTimeRequest;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.model2.TeacherCourseSlot;
import cn.alvodex.teacher.model2.TeacherScheduleResult;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.calendar.CalendarDay;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.ui.view.ScheduleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The teacher's schedule by month (days with times open or lessons booked), a day's sheet, the
 * withdrawal of a day's open times, and the count of unread invitations.
 */
public class SchedulePresenter extends CommonPresenter {

    /**
     * Gets every result and error; nothing here checks whether the screen is still open when an
     * answer comes back.
     */
    private final ScheduleView view;
    private final TeacherApi teacherApi = new TeacherApi();
    private final InvitationApi invitationApi = new InvitationApi();

    public SchedulePresenter(ScheduleView view) {
        this.view = view;
    }

    /**
     * A new service is created from the FISHCARD client on each call, so each request uses
     * whatever client the factory returns at that moment.
     */
    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.FISHCARD).create(HttpApi.class);
    }

    /**
     * The first months, from this one on; count is the number of months.
     */
    public void loadSchedule(int count) {
        // The teacher id is read when the call is made, not when the presenter is built.
        api().getSchedule(CustomApplication.getTeacherId(), count).enqueue(new MonthCallback() {
            @Override
            void onMonth(List<CalendarDay> days, boolean hasMoreHistory) {
                view.showSchedule(days, hasMoreHistory);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
                // A failure both reports the error and tells the view the load failed.
                view.onScheduleLoadFailed();
            }
        });
    }

    /**
     * The month yearMonth ("yyyyMM") before the first one shown.
     */
    public void loadHistorySchedule(String yearMonth) {
        api().getScheduleHistory(CustomApplication.getTeacherId(), yearMonth).enqueue(new MonthCallback() {
            @Override
            void onMonth(List<CalendarDay> days, boolean hasMoreHistory) {
                view.appendHistorySchedule(days, hasMoreHistory);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
                // On failure the view gets an empty list with hasMoreHistory true.
                view.updateHistoryState(new ArrayList<>(), true);
            }
        });
    }

    /**
     * The month yearMonth ("yyyyMM") after the last one shown.
     */
    public void loadFutureSchedule(String yearMonth) {
        api().getScheduleHistory(CustomApplication.getTeacherId(), yearMonth).enqueue(new MonthCallback() {
            @Override
            void onMonth(List<CalendarDay> days, boolean hasMoreHistory) {
                view.appendFutureSchedule(days, hasMoreHistory);
            }

            @Override
            public void failure(RetrofitError error) {
                // Here a failure only tells the view the load failed; handleError is not called.
                view.onScheduleLoadFailed();
            }
        });
    }

    /**
     * The sheet of one date ("yyyy-MM-dd").
     */
    public void loadDayDetail(final String date) {
        teacherApi.fetchTeacherCourse(null, CustomApplication.getTeacherId(), date, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                ScheduleDetail detail = new ScheduleDetail();
                detail.setDate(date);
                // The "data" field holds the slot list as a string; if it converts to null, the
                // next line puts an empty list in its place, so the dialog never gets null slots.
                List<TeacherCourseSlot> slots = GsonU.convert(object.getString("data"), new TypeToken<List<TeacherCourseSlot>>() {
                }.getType());
                detail.setSlots(slots != null ? slots : new ArrayList<>());
                view.showScheduleDialog(detail);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * Withdraws every open time of the sheet's date.
     */
    public void exitSchedule(ScheduleExitParam param) {
        CancelTimeRequest request = new CancelTimeRequest();
        request.setTeacherId(CustomApplication.getTeacherId());
        // Only the teacher and the sheet's date are sent, so the request covers the whole day
        // rather than chosen times.
        request.setDate(param.getScheduleModelList().getDate());
        teacherApi.deleteSelectTime(request, new GsonCallback<TeacherScheduleResult>() {
            @Override
            public void success(TeacherScheduleResult result) {
                // When the server refuses, its message is shown, yet onScheduleUpdated still runs
                // in both cases.
                if (!result.isSuccess()) {
                    view.showToast(result.getReturnMsg());
                }
                view.onScheduleUpdated();
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    public void loadInviteCount() {
        invitationApi.fetchInviteCount(new GsonCallback<ApiResponse<InvitedStudentList>>() {
            @Override
            public void success(ApiResponse<InvitedStudentList> response) {
                // An answer without data shows a count of 0; only a failed request hides the
                // count.
                view.showInviteCount(response.data == null ? 0 : response.data.getUnreadCount());
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideInviteCount();
            }
        });
    }

    /**
     * Reads {"data":{"hasMoreHistory":..,"days":[{"date":"yyyy-MM-dd","lessonCount":..,
     * "hasSchedule":..,"locked":..}]}} into calendar days.
     */
    private abstract static class MonthCallback extends StringCallback {

        /**
         * Called exactly once per successful answer, even when parsing stopped partway.
         */
        abstract void onMonth(List<CalendarDay> days, boolean hasMoreHistory);

        @Override
        public void success(String body) {
            List<CalendarDay> days = new ArrayList<>();
            // Defaults for an answer without "data": no days and no more history.
            boolean hasMoreHistory = false;
            try {
                JSONObject data = new JSONObject(body).optJSONObject("data");
                if (data != null) {
                    // Read before the days, so a bad day later on does not reset it.
                    hasMoreHistory = data.optBoolean("hasMoreHistory");
                    JSONArray array = data.optJSONArray("days");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // LocalDate.parse takes ISO "yyyy-MM-dd"; a malformed or missing date
                        // throws, which ends the loop.
                        CalendarDay day = new CalendarDay(LocalDate.parse(item.getString("date")));
                        // A missing field gives 0 or false through the opt readers, not an error.
                        day.lessonCount = item.optInt("lessonCount");
                        day.hasSchedule = item.optBoolean("hasSchedule");
                        day.isLocked = item.optBoolean("locked");
                        days.add(day);
                    }
                }
            } catch (Exception e) {
                // Example: if the third day's date fails to parse, the first two days are kept and
                // passed to onMonth along with the hasMoreHistory already read; the exception is
                // only reported.
                ErrorReporter.report(e);
            }
            onMonth(days, hasMoreHistory);
        }
    }
}
