package com.alvodex.teacher.http;

import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.model2.ApiResponse;

import com.alvodex.teacher.entity.Book;
import com.alvodex.teacher.entity.GradePublications;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The teaching-sync tab's services: the publications of each grade, the teacher's grade and
 * publication, and the books to teach.
 */
public interface TeachingSyncApi {

    @GET("teacher/textbook/publication")
    Observable<ApiResponse<List<GradePublications>>> getPublications();

    /**
     * Saves the teacher's grade and publication (by its name) and answers the saved preference.
     */
    @FormUrlEncoded
    @POST("teacher/textbook/preference")
    Observable<ApiResponse<Preference>> switchPublication(@Field("grade") String grade, @Field("publication") String publication);

    /** The books of a grade in a publication (by its value). */
    @GET("teacher/textbook/books")
    Observable<ApiResponse<List<Book>>> getBooks(@Query("grade") String grade, @Query("book") String book);

    /** The books of a course. */
    @GET("teacher/textbook/books")
    Observable<ApiResponse<List<Book>>> getCourseBooks(@Query("course_id") long courseId);
}
