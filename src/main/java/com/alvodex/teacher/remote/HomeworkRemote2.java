/*
 * Sends homework requests to the EVALUATION service through Retrofit. Methods that take a
 * HomeworkConfigs or HomeworkRequest serialize it with GsonU into a JSON body, and the rest send
 * no body. Every call is enqueued, so its outcome reaches the given callback asynchronously. Typed
 * results come through GsonCallback and plain replies through XsonCallback, and callbacks from
 * separate calls may finish in any order.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.HomeworkRequest;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkRange;
import com.alvodex.teacher.model.HomeworkSchedulesWrapped;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class HomeworkRemote2 extends SettingRemote {

    @Inject
    public HomeworkRemote2() {
    }

    public void fetchHomeworkPreviewList(HomeworkConfigs configs, String fromTime, String toTime, GsonCallback<HomeworkSchedulesWrapped> callback) {
        MediaType mediaType = MediaType.parse("application/json");
        // The whole configs object becomes the JSON body; fromTime and toTime travel as separate
        // call arguments.
        RequestBody body = RequestBody.create(mediaType, GsonU.string(configs));


        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).getHomeworkPreViewList(body, fromTime, toTime).enqueue(callback);
    }

    public void deleteAllHomework2(HomeworkConfigs params, XsonCallback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        // Sends the full params object as JSON; the reply is handed to the XsonCallback.
        RequestBody body = RequestBody.create(mediaType, GsonU.string(params));
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).deleteAllHomework(body).enqueue(callback);
    }

    public void fetchHomeworkRange(GsonCallback<HomeworkRange> callback) {
        // No request body: the range is fetched with no parameters and parsed into HomeworkRange.
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).getHomeworkRange().enqueue(callback);
    }

    public void submitHomeworkSetting2(HomeworkConfigs params, XsonCallback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, GsonU.string(params));
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        // Same body construction as deleteAllHomework2, but sent to the submit endpoint.
        retrofit.create(HttpApi.class).submitHomeworkSetting(body).enqueue(callback);
    }

    public void confirmHomework2(HomeworkConfigs params, XsonCallback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, GsonU.string(params));

        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        // Same JSON body as submission, sent to the confirm endpoint.
        retrofit.create(HttpApi.class).confirmHomework(body).enqueue(callback);
    }

    public void fetchHomeworkTodayTime(XsonCallback callback) {
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        // Takes no input; the reply is delivered raw to the XsonCallback.
        retrofit.create(HttpApi.class).getHomeWorkTodayTime().enqueue(callback);
    }

    public void selectHomework2(HomeworkConfigs params, XsonCallback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, GsonU.string(params));
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).selectHomework(body).enqueue(callback);
    }


    /**
     * Same inputs and result type as fetchHomeworkPreviewList, but targets the schedule-list
     * endpoint.
     */
    public void lookHomeworkSchedule(HomeworkConfigs params,String fromTime, String toTime, GsonCallback<HomeworkSchedulesWrapped> callback){
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, GsonU.string(params));

        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).lookHomeworkScheDuleList(body, fromTime, toTime).enqueue(callback);
    }

    public void submitUnitHomework2(HomeworkRequest homeworkRequest, XsonCallback callback) {
        MediaType mediaType = MediaType.parse("application/json");
        // Takes a HomeworkRequest rather than a HomeworkConfigs, serialized the same way with
        // GsonU.
        RequestBody requestBody= RequestBody.create(mediaType, GsonU.string(homeworkRequest));

        Retrofit retrofit= ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.EVALUATION);
        retrofit.create(HttpApi.class).submitUnitHomework(requestBody).enqueue(callback);
    }
}
