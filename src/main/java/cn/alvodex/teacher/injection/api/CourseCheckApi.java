package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.http.HttpCourse;
import cn.selvonia.commons.converter.StringCallback;

import javax.inject.Inject;

public class CourseCheckApi {
  @Inject
  public CourseCheckApi() {
  }

    /**
     * The names of a lesson's resource files, each the MD5 of the file with its extension, as
     * {"data":[...]} from the teaching service.
     */
    public void fetchLessonResources(String lessonId, StringCallback callback) {
        ApiClientFactory.getClient(ApiType.TEACHINGSERVICE)
                .create(HttpApi.class)
                .getResource(lessonId)
                .enqueue(callback);
    }

    /**
     * A lesson's content as CourseParser reads it: its course (exercises), or with challenge the
     * challenge of a course that has none.
     */
    public void fetchLessonContent(String lessonId, boolean challenge, StringCallback callback) {
        HttpCourse course = ApiClientFactory.getRetrofit(ApiType.API).create(HttpCourse.class);
        (challenge ? course.parseLessonInfo(lessonId) : course.parseCourseInfo(lessonId)).enqueue(callback);
    }
}
