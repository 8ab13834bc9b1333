package cn.alvodex.teacher.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * A lesson's content, fetched before the lesson is cached: the course (its exercises) and, for a
 * course that has none, its challenge. Both answer the raw JSON that CourseParser reads.
 */
public interface HttpCourse {

    @GET("teacher/exercise/{courseId}")
    Call<String> parseCourseInfo(@Path("courseId") String courseId);

    @GET("bebase/lesson/{courseId}/challenge")
    Call<String> parseLessonInfo(@Path("courseId") String courseId);
}
