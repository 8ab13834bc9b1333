/*
 * Makes class-schedule calls. fetchSchoolClassData and checkIn build JSON bodies by hand and
 * return Observables from the MASTER backend. fetchCourseInfo instead enqueues a call on the API
 * backend and reports through a StringCallback. Each method creates its own HttpApi service.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTimeZone;

import rx.Observable;

public class SchoolClassRemote {

    //获取课表数据
    public Observable<String> fetchSchoolClassData(long startTime, long endTime) {
        HttpApi schoolClassApi = ApiClientFactory.getRetrofit(ApiType.MASTER).create(HttpApi.class);
        JsonObject params = new JsonObject();
        // The zone ID is taken from the JVM default time zone through Joda, together with the two
        // timestamps that bound the range.
        params.addProperty("zoneId", DateTimeZone.forTimeZone(TimeZone.getDefault()).getID());
        params.addProperty("startTimestamp", startTime);
        params.addProperty("endTimestamp", endTime);
        return schoolClassApi.getSchoolClassData(RequestBody.create(MediaType.parse("application/json"), params.toString()));
    }

    //班课签到
    public Observable<String> checkIn(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem classInfo) {
        HttpApi schoolClassApi = ApiClientFactory.getRetrofit(ApiType.MASTER).create(HttpApi.class);
        JsonObject params = new JsonObject();
        // The four identifiers are copied from the selected schedule item; the body contains only
        // these fields.
        params.addProperty("classId", classInfo.getClassId());
        params.addProperty("classType", classInfo.getClassType());
        params.addProperty("classGroupId", classInfo.getClassGroupId());
        params.addProperty("classRoomId", classInfo.getClassRoomId());
        // The body is the JsonObject's text, sent as application/json.
        return schoolClassApi.schoolClassCheckIn(RequestBody.create(MediaType.parse("application/json"), params.toString()));
    }

    //获取班课课程信息
    public void fetchCourseInfo(String unitCourseItemId, StringCallback callback) {
        // Unlike the two methods above, this one uses the API backend and delivers its result
        // through the callback instead of returning an Observable.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getSchoolClassCourseInfo(unitCourseItemId).enqueue(callback);
    }
}
