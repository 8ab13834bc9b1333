package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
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
}
