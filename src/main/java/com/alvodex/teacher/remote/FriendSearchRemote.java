/*
 * Searches friends on the API backend, enqueuing the request and reporting to a StringCallback.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.http.HttpApi;

import javax.inject.Inject;

public class FriendSearchRemote {
    @Inject
    public FriendSearchRemote() {

    }

    public void searchFriend2(String keyword, final int page, final StringCallback callback) {
        // keyword and page go to the server as given; no paging is done here.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).searchFriend(keyword, page).enqueue(callback);
    }
}
