/*
 * Fetches OCR detail from the OCR backend. Dagger can build it through its @Inject constructor,
 * and the reply arrives in the callback typed as CompositionReport.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.CompositionReport;

import javax.inject.Inject;

public class OcrRemote {

    @Inject
    public OcrRemote() {

    }

    //ocr详情接口
    public void fetchOcrDetail(final String iid, final String orderId, final GsonCallback<CompositionReport> callback) {
        // iid and orderId are passed to getOCRDetail in this order.
        ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.OCR).create(HttpApi.class).getOCRDetail(iid, orderId).enqueue(callback);
    }
}
