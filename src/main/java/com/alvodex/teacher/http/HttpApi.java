package com.alvodex.teacher.http;

import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.model2.PreferenceData;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.model2.UnitCourseList;

import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.model.ClassCompletion;
import com.alvodex.teacher.model.CompositionReport;
import com.alvodex.teacher.model.CourseCount;
import com.alvodex.teacher.model.HomeworkProgress;
import com.alvodex.teacher.model.HomeworkRange;
import com.alvodex.teacher.model.HomeworkSchedulesWrapped;
import com.alvodex.teacher.model.PaperList;
import com.alvodex.teacher.model.PaperSummary;
import com.alvodex.teacher.model.StudentAchievement;
import com.alvodex.teacher.model.TeacherBaseModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpApi {
    /**
     * 添加好友
     *
     * @param user_id
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("friends_recommend/add")
    Call<String> addFriend(@Field("user_id") String user_id, @Field("message") String message);


    /**
     * 同意添加好友
     *
     * @param user
     * @param status
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("friends_recommend/{user}/{status}")
    Call<String> agreeAddFriend(@Path("user") String user, @Path("status") String status, @Field("message") String message);


    /**
     * 备注好友
     *
     * @param user_id 被备注好友的Id
     * @param alias   备注名
     * @return
     */
    @FormUrlEncoded
    @POST("friends_recommend/alias")
    Call<String> changeAlias(@Field("user_id") String user_id, @Field("alias") String alias);


    /**
     * 构件好友关系
     *
     * @return
     */
    @GET("friends_recommend/auto")
    Call<String> buildFriendship();


    /**
     * 删除好友
     *
     * @param user_id
     * @return
     */
    @DELETE("friends_recommend/delete")
    Call<String> deleteFriend(@Query("user_id") String user_id);


    /**
     * 获取联系人
     *
     * @return
     */
    @GET("user/relationship/easemob")
    Call<List<Contact>> getContact(@Query("flag") boolean flag);


    /**
     * 获取好友通知（好友申请）: notifications [{msgId, type, body, source}]
     *
     * @return
     */
    @GET("user/relationship/notifications")
    Call<String> getRelationshipNotifications();


    /**
     * 搜索
     *
     * @param key_word     搜索关键字
     * @param current_page 当前分页
     * @return
     */
    @GET("search/friend")
    Call<String> searchFriend(@Query("key_word") String key_word, @Query("current_page") int current_page);

    /**
     * 获取即将上课
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classSmall/teacher/getFutureSchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getFamousClassDataSmall(@Body RequestBody requestBody);
    /**
     * 获取历史课程
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classSmall/teacher/getHistorySchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getFamousClassHistoryDataSmall(@Body RequestBody requestBody);

    /**
     * 上机签到
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOpen/teacher/confirmClassInfo")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> famousClassCheckIn(@Body RequestBody requestBody);
    /**
     * 获取年回课程
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOpen/teacher/getFutureSchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getFamousClassData(@Body RequestBody requestBody);

    /**
     * 历史课程
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOpen/teacher/getHistorySchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getFamousClassHistoryData(@Body RequestBody requestBody);

    /**
     * 获取即将上课
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOnline/teacher/getFutureSchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getSchoolClassData(@Body RequestBody requestBody);

    /**
     * 获取历史课程
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOnline/teacher/getHistorySchedule")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> getSchoolClassHistoryData(@Body RequestBody requestBody);
    /**
     * 根据 课程的课程获取课程的内容
     * @param courseId
     * @return
     */
    @GET("course/{courseId}/classroom")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Call<String> getSchoolClassCourseInfo(@Path("courseId") String courseId);


    /**
     * 上机签到
     * @param requestBody
     * @return
     */
    @POST("alvodex-online-card/classOnline/teacher/confirmClassInfo")
    @Headers("x-be-product: com.alvodex.teacher.master:android:")
    Observable<String> schoolClassCheckIn(@Body RequestBody requestBody);
    /**
     * 设置偏好
     *
     * @param fitGrade
     * @param relationMaterial
     * @param difficulties
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/preference")
    Call<PreferenceData> setPreferenceSetting(@Field("fit_grade") String fitGrade,
                                               @Field("relation_material") String relationMaterial,
                                               @Field("difficulties") String[] difficulties);
    /**
     * Same endpoint as setPreferenceSetting, but sends no difficulties field at all.
     */
    @FormUrlEncoded
    @POST("teacher/preference")
    Call<PreferenceData> setPreferenceSetting2(@Field("fit_grade") String fitGrade,
                                               @Field("relation_material") String relationMaterial);

    /**
     * 作业安排查询
     * @param endTime
     * @param startTime
     * @param login
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule/query/{startTime}/{endTime}")
    Call<String> lookHomeworkList(@Body RequestBody login, @Path("startTime") String endTime, @Path("endTime") String startTime);
    /**
     * 构建 CourseId 课程作业
     * @param login
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule/add/{course_id}/{date}")
    Observable<String> courseRecommandManual(@Body RequestBody login, @Path("course_id") String courseId, @Path("date") String date);

    /**
     * 查询老师当前可以使用的课程表包
     * @param login
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/preview/query/{startTime}/{endTime}")
    Call<String> getHomeworkList(@Body RequestBody login, @Path("startTime") String endTime, @Path("endTime") String startTime);

    /**
     * 查询老师可授课的课程时间范围
     * @return
     */
    @GET("alvodex-wudaokou-homework/homework/range")
    Call<HomeworkRange> getHomeworkRange();

    /**
     * 删除所有作业
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule/delete/all")
    Call<String> deleteAllHomework(@Body RequestBody login);

    /**
     * 基础学习：获取知识本列表
     * @param root
     * @param condition
     * @return
     */
    @GET("unit")
    Call<List<TeacherBaseModel>> getKnowledgeBook(@Query("catalog_id") long root, @Header("If-None-Match") String condition);

    /**
     * 基础学习：根据单元中的分类id获取课程列表
     * @param catalog_id
     * @param map
     * @param condition
     * @return
     */
    @GET("teacher/unit/{catalog}")
    Call<UnitCourseList> requestUnitCourseList(@Path("catalog") Long catalog_id, @Query("unit") String map , @Header("If-None-Match") String condition);

    /**
     * 单周的课程安排查询
     * @param courseEndTime  查询结束时间
     * @param courseStartTime 查询开始时间
     * @param login
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule_wrapped/query/{startTime}/{endTime}")
    Call<HomeworkSchedulesWrapped> lookHomeworkScheDuleList(@Body RequestBody login, @Path("startTime") String courseEndTime, @Path("endTime") String courseStartTime);




    /**
     * 老师端上课上报本课的学习情况信息
     * @param api_user_id 用户id
     * @param body
     * @return
     */
    @POST("event/statistic/lesson")
    Call<String> uploadAchievementOfThisLesson(@Header("Request-ID") String api_user_id, @Body RequestBody body);

    /**
     * 口语
     * @return
     */
    @POST("spoken-quiz/quiz/fetch")
    Observable<Object> getOralEnglishDataOfCity(@Query("area") String area);
    /**
     * GET with no parameters; the Object result takes whatever shape the converter produces.
     */
    @GET("spoken-quiz/area/fetch")
    Observable<Object> getUserCity();

    /**
     * 请求作业列表
     * @param login
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/preview_wrapped/query/{startTime}/{endTime}")
    Call<HomeworkSchedulesWrapped> getHomeworkPreViewList(@Body RequestBody login, @Path("startTime") String courseEndTime, @Path("endTime") String courseStartTime);

    /**
     * 延时作业
     * @param requestBody
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule/postpone/{date}")
    Call<String> delayHomeWork(@Body RequestBody requestBody, @Path("date") String date);

    /**
     * 确认作业
     * @param requestBody
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/config/confirm")
    Call<String> confirmHomework(@Body RequestBody requestBody);
    /**
     * 提交作业单元布置
     * @param requestBody
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/config_by_unit/submit")
    Call<String> submitUnitHomework(@Body RequestBody requestBody);

    /**
     * 提交作业
     * @param requestBody
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/config/submit")
    Call<String> submitHomeworkSetting(@Body RequestBody requestBody);

    /**
     * 删除作业
     * @param requestBody
     * @return
     */
    @POST("alvodex-wudaokou-homework/homework/schedule/delete/{date}")
    Call<String> deleteHomeWork(@Body RequestBody requestBody, @Path("date") String date);

    @POST("alvodex-wudaokou-homework/homework/config/query")
    Call<String> selectHomework(@Body RequestBody requestBody);

    @GET("alvodex-wudaokou-homework/homework/today")
    Call<String> getHomeWorkTodayTime();

    /**
     * Numeric path values are written in decimal.
     */
    @GET("report/user/{userId}/lesson/{lesson}/completion")
    Call<StudentAchievement> getStudentInfo(@Path("userId") long userId, @Path("lesson") String lesson);

    @GET("paper/teacher/paper_list")
    Call<PaperList> ocrPaperList(@Query("group_id") String group_id);

    @GET("paper/teacher/group/summary")
    Call<HomeworkProgress> ocrCompletResult(@Query("group_id") String groupId, @Query("paper_id") String paperId);

    @GET("paper/teacher/student/detail")
    Call<CompositionReport> getOCRDetail(@Query("paper_id") String uid, @Query("student_id") String sid);

    @GET("paper/teacher/group/rate")
    Call<PaperSummary> OCRGroupPaperStudent(@Query("group_id") String group_id, @Query("paper_id") String paper_id);

    @GET("report/group/{groupId}/lesson/{lesson}/completion")
    Call<ClassCompletion> getClassCompletion(@Path("groupId") int groupId, @Path("lesson") String lesson);

    /**
     * The header parameter coming first has no effect on the URL; only the annotations decide
     * where each value goes.
     */
    @GET("report/group/{classId}/oral/{lessonId}")
    Call<Object> getStudentOralAchievement(@Header("If-None-Match") String condition, @Path("classId") int groupId, @Path("lessonId") String lesson);

    @GET("paper/teacher/group/objective/score/summary")
    Call<String> getObjectiveScore(@Query("group_id") String group_id, @Query("paper_id") String paper_id);

    @GET("paper/teacher/question_objective/query")
    Call<String> getQuestionObjectiveScore(@Query("group_id") String group_id, @Query("paper_id") String paper_id);

    @GET("report/group/{classId}/lesson/{lessonId}")
    Call<String> getStudentReport(@Header("If-None-Match") String condition, @Path("classId") long groupId, @Path("lessonId") String lesson);

    @GET("teacher/query/type/{teacherId}")
    Call<String> isRehearsalTeacher(@Path("teacherId") long teacherId);

    /**
     * Same path as uploadAchievementOfThisLesson; only the HTTP method differs, with GET reading
     * and POST uploading.
     */
    @GET("event/statistic/lesson")
    Call<String> getStudentSituation(@Query("groupId") long groupId, @Query("lesson") String lesson);

    /**
     * 老师的班级列表
     */
    @GET("teacher/group/list")
    Observable<ApiResponse<List<ClassInfo>>> getTeacherClasses();

    /**
     * 上传日志文件：文件内容为请求体
     *
     * @param filename 日志文件名
     */
    @POST("log/upload")
    Call<String> uploadLog(@Query("filename") String filename, @Body RequestBody file);

    /**
     * 班级某天作业的完成情况
     */
    @GET("alvodex-wudaokou-homework/homework/report/{groupId}/{date}")
    Call<String> getHomeworkReport(@Path("groupId") long groupId, @Path("date") String date, @Query("course_id") String courseId);
    // ---- the older main screen (MainPresenterImpl)

    /**
     * The teacher's teaching preference; data is null before the preference wizard saved one.
     */
    @GET("teacher/preference")
    Call<ApiResponse<Preference>> getPreference();

    /**
     * The course taught with the given book of a preference.
     */
    @GET("teacher/course")
    Call<ApiResponse<CourseBean>> getPreferenceCourse(@Query("book") String book);

    /**
     * The catalogs of the main (advanced) courses.
     */
    @GET("course/catalog")
    Call<ApiResponse<List<CourseCatalogItem>>> getCourseCatalogs();

    /**
     * How many courses each catalog holds.
     */
    @GET("course/catalog/count")
    Call<ApiResponse<List<CourseCount>>> getCourseCounts();

    /**
     * What the home tab shows: data {"show_chinese_oral": true|false}.
     */
    @GET("teacher/home")
    Call<String> getHomeData();

    /**
     * The advertisement shown at start; data is null when there is none.
     */
    @GET("advertisement")
    Call<ApiResponse<Advertisement>> getAdvertisement();

    /**
     * The teacher's unread notices: data {"count": n, "verify": [{"id", "message"}]} (the ones
     * to be confirmed).
     */
    @GET("notification/unread")
    Call<String> getUnreadNotices();

    /**
     * Confirms a notice by its id, or all of the teacher's notices of a type (USER_RELATIONSHIP_APPLY).
     */
    @POST("notification/{notificationId}/confirm")
    Call<String> confirmNotification(@Path("notificationId") String notificationId);

    /**
     * The live course of a work order.
     */
    @GET("teaching/workorder/{workOrderId}/course")
    Call<ApiResponse<TeacherCourse>> getTeacherCourse(@Path("workOrderId") long workOrderId);

    @FormUrlEncoded
    @POST("user/gem")
    Call<String> uploadUserGem(@Field("type") String type, @Field("amount") int amount);
}
