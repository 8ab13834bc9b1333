/*
 * Wraps requests for class-schedule data. Two methods build a JSON body and return an Observable
 * from the MASTER Retrofit client, and two enqueue course or lesson lookups on the API client with
 * a StringCallback. Each call creates its HttpApi or HttpCourse proxy afresh, and the class keeps
 * no fields, so the methods can be called in any order.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpCourse;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTimeZone;

import retrofit2.Retrofit;
import rx.Observable;

public class FamousClassRemote {
    public Observable<String> fetchFamousClassData(long startTimestamp, long endTimestamp, String schType) {
        HttpApi httpApi = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.MASTER).create(HttpApi.class);

        JsonObject jsonObject = new JsonObject();
        // The device's default time zone, converted to a Joda zone, is sent by ID alongside the
        // two timestamps.
        jsonObject.addProperty("zoneId", DateTimeZone.forTimeZone(TimeZone.getDefault()).getID());
        jsonObject.addProperty("startTimestamp", startTimestamp);
        jsonObject.addProperty("endTimestamp", endTimestamp);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Only a schType equal to small_classes selects the small-class endpoint; otherwise the
        // general endpoint is used.
        if (StringU.equals(schType, "small_classes")) {
            return httpApi.getFamousClassDataSmall(body);
        } else {
            return httpApi.getFamousClassData(body);
        }

    }


    public Observable<String> checkInFamousClass(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        HttpApi httpApi = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.MASTER).create(HttpApi.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classId", item.getClassId());
        jsonObject.addProperty("classType", item.getClassType());
        jsonObject.addProperty("classGroupId", item.getClassGroupId());
        jsonObject.addProperty("classRoomId", item.getClassRoomId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Nothing is sent until the returned Observable is subscribed.
        return httpApi.famousClassCheckIn(body);
    }


    public void parseCourseInfo2(String version, StringCallback callback) {
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API);
        // Asynchronous: the result or failure arrives later through the callback, not as a return
        // value.
        retrofit.create(HttpCourse.class).parseCourseInfo(version).enqueue(callback);
    }

    public void parseLessonInfo2(String version, StringCallback callback) {
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API);
        retrofit.create(HttpCourse.class).parseLessonInfo(version).enqueue(callback);
    }

}
