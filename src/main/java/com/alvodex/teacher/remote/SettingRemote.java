/*
 * Sends preference settings to the API backend; dagger can create it through its @Inject
 * constructor.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.model2.PreferenceData;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.http.HttpApi;

import javax.inject.Inject;

public class SettingRemote {

    @Inject
    public SettingRemote() {

    }

    //空实现，不发请求
    public void setPreferenceSetting(final String version, final GsonCallback<PreferenceData> callback) {
    }

    //设置偏好设置
    public void setPreferenceSetting2(String AlvodexId, String version, String[] unitCourseIds, final GsonCallback<PreferenceData> callback) {
        // The ID, version and unitCourseIds array are passed to the service as given, and the
        // typed PreferenceData reply goes to the callback.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).setPreferenceSetting(AlvodexId, version, unitCourseIds).enqueue(callback);
    }
}
