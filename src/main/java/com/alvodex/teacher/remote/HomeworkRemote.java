/*
 * Handles homework requests on the EVALUATION backend. fetchTodayTime enqueues one call and
 * delivers the reply to an XsonCallback. Both methods create a fresh HttpApi service per call
 * rather than keeping one.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.HomeworkConfigs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeworkRemote {
    //构建请求体与接口，但不发出请求
    public void prepareHomework(HomeworkConfigs data, final String lessonsID, final String date, final StringCallback callback) {
        // data is serialized with GsonU.string and wrapped as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonU.string(data));
        HttpApi httpApi = ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class);
    }

    //今天已经发送课后作业数量
    public void fetchTodayTime(XsonCallback xsonCallback) {
        ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class).getHomeWorkTodayTime().enqueue(xsonCallback);
    }

}
