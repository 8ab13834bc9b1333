/*
 * Reads OCR scoring results for a paper and student from the OCR service. One method returns a
 * parsed HomeworkProgress, and two return objective-score replies as raw strings through
 * StringCallback. Each call is enqueued and answers later on its callback.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.HomeworkProgress;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class OcrScoreRemote {

    @Inject
    public OcrScoreRemote() {
    }

    public void fetchOcrCompletResult(String paperId, String studentId,GsonCallback<HomeworkProgress> callback){
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR);
        retrofit.create(HttpApi.class).ocrCompletResult(paperId,studentId).enqueue(callback);
    }

    public void fetchObjectiveScore(String paperId,String studentId,StringCallback callback){
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR);
        // Both score lookups take the same paperId and studentId pair and differ only in endpoint.
        retrofit.create(HttpApi.class).getObjectiveScore(paperId,studentId).enqueue(callback);
    }

    public void fetchQuestionObjectiveScore(String paperId,String studentId,StringCallback callback){
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR);
        retrofit.create(HttpApi.class).getQuestionObjectiveScore(paperId,studentId).enqueue(callback);
    }

}
