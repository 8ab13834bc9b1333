package com.alvodex.teacher.injector.model;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.selvonia.commons.converter.GsonCallback;

import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.http.HttpApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The class management tab's server side: the teacher's classes and contacts (the class members
 * the teacher can chat with).
 */
public class ClassModel {

    @Inject
    public ClassModel() {
    }

    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
    }

    /** The teacher's classes, on subscription. */
    public Observable<ApiResponse<List<ClassInfo>>> fetchClasses() {
        return api().getTeacherClasses();
    }

    /** The teacher's contacts. */
    public void fetchContacts(GsonCallback<List<Contact>> callback) {
        api().getContact(true).enqueue(callback);
    }
}
