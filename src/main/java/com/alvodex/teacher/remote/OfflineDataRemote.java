package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;

import javax.inject.Inject;

/**
 * The remote side of the friend applications: the server's friend notifications, which are kept
 * in the notifications database. The applications are answered through FriendRemote.
 */
public class OfflineDataRemote {
    @Inject
    public OfflineDataRemote() {

    }

    public void getRelationshipNotifications(StringCallback callback) {
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getRelationshipNotifications().enqueue(callback);
    }
}
