/*
 * Requests a unit course list from the API backend and delivers it asynchronously as a
 * UnitCourseList.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.model2.UnitCourseList;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.http.HttpApi;

public final class UnitCourseRemote {

    /**
     * 描述：请求章节列表
     * @param callback 回调
     */
    public final void requestUnitCourseList2(long id,
                                             String title,
                                             String type,
                                             GsonCallback<UnitCourseList> callback){
        // A new HttpApi service is created for each call; id, title and type are sent in this
        // order and the typed reply goes to the callback.
        ApiClientFactory
                .getRetrofit(ApiType.API)
                .create(HttpApi.class)
                .requestUnitCourseList(id,title,type)
                .enqueue(callback);
    }
}
