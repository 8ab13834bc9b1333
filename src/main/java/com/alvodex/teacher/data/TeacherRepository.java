package com.alvodex.teacher.data;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.HomeworkConfigs;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One day's homework on the EVALUATION server: a class's results, and deleting or delaying the
 * day for the classes in the configs. Every call is enqueued; the answer comes to the callback.
 */
public class TeacherRepository {

    @Inject
    public TeacherRepository() {
    }

    /** The results of class groupId for the homework of date ("yyyy-MM-dd") on course courseId. */
    public void fetchHomeworkReport(long groupId, String date, String courseId, StringCallback callback) {
        api().getHomeworkReport(groupId, date, courseId).enqueue(callback);
    }

    public void deleteHomework(HomeworkConfigs configs, String date, XsonCallback callback) {
        api().deleteHomeWork(body(configs), date).enqueue(callback);
    }

    /** Moves the day's homework and the days after it one homework day later. */
    public void delayHomework(HomeworkConfigs configs, String date, XsonCallback callback) {
        api().delayHomeWork(body(configs), date).enqueue(callback);
    }

    private static HttpApi api() {
        return ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class);
    }

    private static RequestBody body(HomeworkConfigs configs) {
        return RequestBody.create(MediaType.parse("application/json"), GsonU.string(configs));
    }
}
