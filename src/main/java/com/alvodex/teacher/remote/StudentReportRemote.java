/*
 * Fetches student report data from the API backend, enqueuing each call and delivering the raw
 * reply to a StringCallback.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;

public class StudentReportRemote {

    //获取学生课堂数据报告
    public void fetchStudentReport(String cId, long sId, String nId, StringCallback callback) {
        // The arguments are passed to getStudentReport in the order cId, sId, nId.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getStudentReport(cId, sId, nId).enqueue(callback);
    }

    //获取学生学习概况
    public void fetchStudentSituation(long sId, String nId, StringCallback callback) {
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getStudentSituation(sId, nId).enqueue(callback);
    }
}
