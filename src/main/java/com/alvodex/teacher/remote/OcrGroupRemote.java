/*
 * Fetches a paper summary for one student from the OCR service, passing paperId and studentId
 * through and delivering the parsed PaperSummary to the callback asynchronously.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.PaperSummary;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class OcrGroupRemote {

    /**
     * Lets Dagger construct this for ClassModule's presenter.
     */
    @Inject
    public OcrGroupRemote() {
    }
    public void fetchOcrGroupPaperStudent(String paperId, String studentId,GsonCallback<PaperSummary> callback){
        Retrofit retrofit = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR);
        retrofit.create(HttpApi.class).OCRGroupPaperStudent(paperId,studentId).enqueue(callback);
    }
}
