/*
 * Sends evaluation requests asynchronously: each method creates an HttpApi service for one backend
 * type and enqueues a single call whose result goes to the given StringCallback.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.model.EvaluationData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EvaluationDataRemote {
    public void fetchEvaluationData(String groupId, StringCallback callback) {
        // Unlike the other two methods, this one targets the FISHCARD backend.
        ApiClientFactory.getRetrofit(ApiType.FISHCARD).create(HttpApi.class).getEvaluationData(groupId).enqueue(callback);
    }

    public void fetchLastEvaluationData(long s, String c, String unitId, StringCallback callback) {
        // The long s is turned into text by concatenation, so 42 is sent as "42".
        ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class).getLastEvaluationData("" + s).enqueue(callback);
    }

    public void postEvaluationData2(EvaluationData data, StringCallback callback) {
        // data is serialized to JSON with GsonU.string and sent as an application/json body.
        ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class).postEvaluationData(RequestBody.create(MediaType.parse("application/json"), GsonU.string(data))).enqueue(callback);
    }
}
