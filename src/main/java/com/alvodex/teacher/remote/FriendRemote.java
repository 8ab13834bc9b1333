/*
 * Sends friend-management calls to the API backend. The @Inject constructor lets dagger build it,
 * and each method makes a new HttpApi service, enqueues one call, and reports the reply to the
 * supplied StringCallback without blocking the caller.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;

import javax.inject.Inject;

public class FriendRemote {
    @Inject
    public FriendRemote() {

    }

    public void deleteFriend2(String fId, StringCallback callback) {
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).deleteFriend(fId).enqueue(callback);
    }

    public void agreeAddFriend2(String userId, String friendId, String remark, StringCallback callback) {
        // userId, friendId and remark are forwarded to agreeAddFriend in this order.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).agreeAddFriend(userId, friendId, remark).enqueue(callback);
    }

    public void changeAlias2(String fId, String alias, StringCallback callback) {
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).changeAlias(fId, alias).enqueue(callback);
    }

    public void addFriend(String userId, String message, StringCallback callback) {
        // message is sent along with the request to the user given by userId.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).addFriend(userId, message).enqueue(callback);
    }
}
