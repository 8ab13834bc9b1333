/*
 * Wraps evaluation and class calls on two backends. courseRecommend returns an Observable the
 * caller subscribes to, while the other methods enqueue their calls and report through the
 * supplied callback. Every method creates a new HttpApi service from ApiClientFactory before
 * making its request.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.ClassCompletion;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.StudentAchievement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public final class EvaluationRemote {
    public final Observable<String> courseRecommend(HomeworkConfigs homeworkConfigs, String lessonsID, String date) {
        // homeworkConfigs travels as the JSON body; lessonsID and date are passed to
        // courseRecommandManual as separate arguments.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonU.string(homeworkConfigs));
        Observable<String> observable = ApiClientFactory
                .getRetrofit(ApiType.EVALUATION)
                .create(HttpApi.class)
                .courseRecommandManual(body, lessonsID, date);
        return observable;
    }

    //今天已经发送课后作业数量
    public final void fetchTodayTime(XsonCallback xsonCallback) {
        HttpApi httpApi = ApiClientFactory.getRetrofit(ApiType.EVALUATION).create(HttpApi.class);
        // The raw reply goes to the XsonCallback; it is not typed here.
        httpApi.getHomeWorkTodayTime().enqueue(xsonCallback);
    }

    //获取课堂完成状态
    public final void fetchClassCompletion(int classID, final String lessonID, final GsonCallback<ClassCompletion> callback) {
        // Uses the API backend, not EVALUATION; the GsonCallback is typed to ClassCompletion.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getClassCompletion(classID, lessonID).enqueue(callback);
    }

    public final void fetchStudentInfo(final long studentID, final String lessonID, final GsonCallback<StudentAchievement> callback) {
        // Also on the API backend, with the reply typed as StudentAchievement for the callback.
        ApiClientFactory.getRetrofit(ApiType.API).create(HttpApi.class).getStudentInfo(studentID, lessonID).enqueue(callback);
    }
}
