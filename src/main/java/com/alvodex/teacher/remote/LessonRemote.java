package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.http.HttpApi;

import java.util.List;

import javax.inject.Inject;

/**
 * The teacher's chat contacts from the API server. The request is enqueued, and its outcome
 * reaches only the callback.
 */
public class LessonRemote {
    @Inject
    public LessonRemote() {

    }

    public void fetchContacts(GsonCallback<List<Contact>> callback) {
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getContact(true).enqueue(callback);
    }
}
