/*
 * Requests class-history data for a time range from the MASTER backend. fetchClassHistory packs
 * the device time zone and the two timestamps into a JSON body, picks one of three history
 * endpoints from the flags, and returns the resulting Observable for the caller to subscribe to.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;

import com.alvodex.teacher.http.HttpApi;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTimeZone;

import rx.Observable;

public class ClassHistoryRemote {

    //获取课堂历史数据
    public Observable<String> fetchClassHistory(long startTime, long endTime, boolean schoolClass, boolean famousClassSmall) {
        HttpApi schoolClassApi = ApiClientFactory.getRetrofit(ApiType.MASTER).create(HttpApi.class);
        JsonObject params = new JsonObject();
        // The zone ID comes from the JVM default time zone through Joda, so the same timestamps
        // can be read in the device's local zone.
        params.addProperty("zoneId", DateTimeZone.forTimeZone(TimeZone.getDefault()).getID());
        params.addProperty("startTimestamp", startTime);
        params.addProperty("endTimestamp", endTime);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        Observable<String> observable;
        // schoolClass takes precedence: (true, true) and (true, false) both use the school-class
        // endpoint, (false, true) uses the small famous-class one, and (false, false) falls
        // through to the full famous-class endpoint.
        if (schoolClass) {
            observable = schoolClassApi.getSchoolClassHistoryData(requestBody);
        } else if (famousClassSmall) {
            observable = schoolClassApi.getFamousClassHistoryDataSmall(requestBody);
        } else {
            observable = schoolClassApi.getFamousClassHistoryData(requestBody);
        }
        return observable;
    }
}
