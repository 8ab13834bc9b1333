/*
 * Sends teacher schedule requests. The course lookup uses the FISHCARD client with an
 * XsonCallback, while adding and removing selected time use the TEACHER client with a GsonCallback
 * typed to TeacherScheduleResult. Each method builds HttpApi per call and only queues the request.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.AddTimeRequest;
import cn.alvodex.teacher.model2.CancelTimeRequest;
import cn.alvodex.teacher.model2.TeacherScheduleResult;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.XsonCallback;

import javax.inject.Inject;

public class TeacherApi {
  @Inject
  public TeacherApi() {
  }

    /**
     * teacherId and classSchedulesId are strings while classGroupsId is a long; all three are
     * forwarded unchanged.
     */
    public void fetchTeacherCourse(String teacherId, long classGroupsId, String classSchedulesId, XsonCallback method) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .getTeacherCourse(teacherId, classGroupsId, classSchedulesId)
                .enqueue(method);
    }


    /**
     * The CancelTimeRequest is sent as the caller built it; this method adds no fields.
     */
    public void deleteSelectTime(CancelTimeRequest cancelTimeRequest, GsonCallback<TeacherScheduleResult> callback) {
        ApiClientFactory.getClient(ApiType.TEACHER)
                .create(HttpApi.class)
                .teacherDelSelectTime(cancelTimeRequest)
                .enqueue(callback);
    }

    public void addSelectTime(AddTimeRequest addTimeRequest, GsonCallback<TeacherScheduleResult> callback) {
        ApiClientFactory.getClient(ApiType.TEACHER)
                .create(HttpApi.class)
                .teacherAddSelectTime(addTimeRequest)
                .enqueue(callback);
    }
}
