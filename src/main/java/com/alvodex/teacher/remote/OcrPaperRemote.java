/*
 * Requests one teacher's paper list from the OCR service and hands the parsed PaperList to the
 * callback once the enqueued call completes.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.PaperList;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class OcrPaperRemote {

    @Inject
    public OcrPaperRemote() {
    }

    public void fetchOcrPaperList(String teacherId,GsonCallback<PaperList> callback){
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR);
        retrofit.create(HttpApi.class).ocrPaperList(teacherId).enqueue(callback);

    }
}
