/*
 * Declares the server endpoints the teacher app calls, as a Retrofit service interface: each
 * method's annotations give the HTTP verb and relative path, and its parameters fill path
 * segments, query strings, headers, form fields or a request body. Retrofit builds the
 * implementation, so calling a method only prepares a request; a Call runs on execute or enqueue,
 * an rx Observable on subscription. Replies come back as raw strings, raw bodies or typed models,
 * many wrapped in ApiResponse. Several endpoints take If-None-Match so a stored tag can be sent
 * and a 304 received when nothing changed.
 */
package cn.alvodex.teacher.http;

import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.model2.AcceptInviteRequest;
import cn.alvodex.teacher.model2.AddTimeRequest;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.AvatarInfo;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.model2.CancelTimeRequest;
import cn.alvodex.teacher.model2.ClassEndTime;
import cn.alvodex.teacher.model2.EvaluateDetails;
import cn.alvodex.teacher.model2.EvaluationWorkOrder;
import cn.alvodex.teacher.model2.InteractiveTimeInfo;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.model2.LiveModel;
import cn.alvodex.teacher.model2.MedalsSubmitBean;
import cn.alvodex.teacher.model2.OssPolicy;
import cn.alvodex.teacher.model2.SmallClassValidate;
import cn.alvodex.teacher.model2.StudentDetail;
import cn.alvodex.teacher.model2.TeacherCourseSlot;
import cn.alvodex.teacher.model2.TeacherScheduleResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Only annotation values reach the wire, not Java parameter names or order, so a method may list
 * its body before its path id.
 */
public interface HttpApi {

    /**
     * 我的课表
     *
     * @param cacheIndex if none match
     * @param teacherId
     * @param date
     * @return
     */
    @GET("service/teacher/international/{teacherId}/schedule/day")
    Call<ApiResponse<List<TeacherCourseSlot>>> getFTeacherCourse(@Header("If-None-Match") String cacheIndex, @Path("teacherId") long teacherId,
                                                                 @Query("date") String date);

    /**
     * 我的课表 - 当日课程
     *
     * @param teacherId
     * @param date
     * @return
     */
    @GET("service/teacher/international/{teacherId}/schedule/day")
    Call<ApiResponse<List<TeacherCourseSlot>>> getLocalTimeSlots(@Path("teacherId") long teacherId,
                                                                 @Query("date") String date);

    /**
     * 我的课表
     *
     * @param cacheIndex if none match
     * @param teacherId
     * @param date
     * @return
     */
    @GET("service/teacher/{teacherId}/schedule/day")
    Call<String> getTeacherCourse(@Header("If-None-Match") String cacheIndex, @Path("teacherId") long teacherId,
                                  @Query("date") String date);

    /**
     * 获取日历标记
     *
     * @param teacherId
     * @param count
     * @return
     */
    @GET("service/teacher/{teacherId}/schedule/month")
    Call<String> getSchedule(@Path("teacherId") long teacherId, @Query("count") int count);

    /**
     * Same month endpoint as getSchedule, queried with a yearMonth value instead of count; both
     * return the raw body as a String.
     */
    @GET("service/teacher/{teacherId}/schedule/month")
    Call<String> getScheduleHistory(@Path("teacherId") long teacherId, @Query("yearMonth") String yearMonth);

    /**
     * @param teacherId
     * @param date      yyyy-MM-dd format
     * @return
     */
    @GET("service/teacher/{teacherId}/timeSlots/template")
    Call<String> getTimeSlots(@Path("teacherId") long teacherId, @Query("date") String date);


    /**
     * 给学生加时间
     *
     * @param teacherScheduleReq
     * @return
     */

    @POST("course/schedule/add/teacher/time")
    Call<TeacherScheduleResult> teacherAddSelectTime(@Body AddTimeRequest teacherScheduleReq);

    /**
     * 老师取消加时
     *
     * @param cancelTimeRequest
     * @return
     */

    @PUT("course/schedule/teacher/cancel")
    Call<TeacherScheduleResult> teacherDelSelectTime(@Body CancelTimeRequest cancelTimeRequest);

    /**
     * 老师点名
     *
     * @param bodyMap
     * @param reportTime
     * @return
     */
    @POST("teaching/callback/absent")
    Call<String> sendAbsent(@Body RequestBody bodyMap, @Query(value = "report_time") String reportTime);

    /**
     * 通知开始上课
     *
     * @param workOrderId
     * @param reportTime
     * @return
     */
    @POST("teaching/callback/start_class")
    Call<String> startClass(@Query(value = "work_order_id") long workOrderId,
                            @Query(value = "report_time") String reportTime);

    /**
     * 校验点名是否可以进入课堂
     *
     * @param workOrderId
     * @param reportTime
     * @return
     */
    @GET("teaching/fishcard/validate")
    Call<String> fishCardValidate(@Query(value = "work_order_id") long workOrderId,
                                  @Query(value = "report_time") String reportTime);

    /**
     * 上报异常信息
     *
     * @param id
     * @param errorCode
     * @param msg
     * @return
     */
    @POST("teaching/callback/qcloud/error_info")
    Call<String> sendErrorInfo(@Query(value = "work_order_id") long id,
                               @Query(value = "error_code") String errorCode,
                               @Query(value = "error_msg") String msg);

    /**
     * 获取课程资源列表
     *
     * @param fishcardPacketId
     * @return
     */
    @GET("teaching/resource/lesson")
    Call<String> getResource(@Query(value = "lesson_id") String fishcardPacketId);

    /**
     * 评分
     *
     * @param bodyMap
     * @return
     */
    @POST("alvodex-wudaokou-recommend/evaluation/promote/save")
    Call<String> postEvaluationData(@Body RequestBody bodyMap);

    /**
     * 获取最后一次评分模板
     *
     * @param id
     * @return
     */
    @GET("alvodex-wudaokou-recommend/evaluation/promote/last/{student_id}")
    Call<String> getLastEvaluationData(@Path("student_id") String id);

    /**
     * 获取最新评分数据
     *
     * @param work_order_id
     * @return
     */
    @GET("service/teacher/course_info/{work_order_id}")
    Call<String> getEvaluationData(@Path("work_order_id") String work_order_id);

    /**
     * 获取未评论课程数量
     *
     * @return
     */
    @GET("appraise/{teacherId}/getUnAppraisedWorkORder/num")
    Call<String> getUnAppraiseWorkOrder(@Path("teacherId") long teacherId);

    /**
     * 获得未点评订单列表
     *
     * @param teacherId
     * @param page
     * @param size
     * @return
     */
    @GET("appraise/{teacherId}/getUnAppraisedWorkORder")
    Call<ApiResponse<EvaluationWorkOrder>> getEvaluationData(@Path("teacherId") long teacherId, @Query("page") int page, @Query("size") int size);

    /**
     * 获得评论模板
     *
     * @param course_id
     * @param workOrderId
     * @return
     */
    @GET("appraise/{course_id}/getModalList")
    Call<ApiResponse<EvaluateDetails>> getMedals(@Path("course_id") String course_id,@Query("workOrderId") long workOrderId);

    /**
     * 提交点评
     *
     * @param workOrderId
     * @param body
     * @return
     */
    @POST("appraise/{workOrderId}/reporteEvaluation")
    Call<ApiResponse> submitEvaluation(@Path("workOrderId") long workOrderId, @Body MedalsSubmitBean body);

    /**
     * 获取老师类型
     *
     * @param teacherId
     * @return
     */
    @GET("teacher/query/type/{teacherId}")
    Call<ApiResponse<Object>> getTeacherType(@Path("teacherId") long teacherId);

    /**
     * 获取未读评论数量
     *
     * @return
     */
    @GET("comment/foreign/count_teacher_unread")
    Call<ApiResponse<Object>> getUnReadMessageNum();

    /**
     * Reads the online state for teacherId from the immediately/course/schedule/online path,
     * decoded as LiveModel inside ApiResponse.
     */
    @GET("immediately/course/schedule/online/isonline/{teacherId}")
    Call<ApiResponse<LiveModel>> checkTeacherLiveStatus(@Path("teacherId") long teacherId);

    /**
     * No parameters; the data part is typed Object, so the caller must inspect or cast whatever
     * the converter produced.
     */
    @GET("service/teacher/instant/range")
    Call<ApiResponse<Object>> getLiveTimeRange();

    /**
     * Both the teacher id and the new integer status are path segments, so this PUT carries an
     * empty body; the reply is decoded as LiveModel.
     */
    @PUT("immediately/course/schedule/online/change/{teacherId}/{liveTeacherStatus}")
    Call<ApiResponse<LiveModel>> setLiveTeacherStatus(@Path("teacherId") long teacherId, @Path("liveTeacherStatus") int liveTeacherStatus);

    /**
     * 获取今日可批改作业数量
     *
     * @return
     */
    @GET("f_teacher_review/whether_set_review_count")
    Call<ApiResponse<Integer>> getDailyCommentNum();

    /**
     * 获取 qcloud key 等信息
     *
     * @return
     */
    @GET("qcloud")
    Call<String> getQcloud();

    /**
     * 获取 ip 地址
     *
     * @return
     */
    @GET("ip")
    Call<String> getIPAddress();

    /**
     * Fetches a single Integer value from the smallclass candidateInterval path.
     */
    @GET("service/teacher/smallclass/candidateInterval")
    Call<ApiResponse<Integer>> getPublicClassCandidateInterval();

    /**
     * The Cache-Control: no-cache header makes any HTTP cache on the way revalidate with the
     * server before returning a stored count.
     */
    @Headers("Cache-Control: no-cache")
    @GET("service/teacher/smallclass/{smallClassId}/onlineStudentCount")
    Call<ApiResponse<Integer>> getPublicClassStudentCount(@Path("smallClassId") long smallClassId);

    /**
     * Passes timeStamp as a query value; the raw ApiResponse type leaves its data untyped.
     */
    @GET("service/teacher/smallclass/{smallClassId}/selectCandidate")
    Call<ApiResponse> getPublicClassStudentRoll(@Path("smallClassId") long smallClassId, @Query("timeStamp") long timeStamp);

    /**
     * The body comes first in the signature, but Retrofit places parts by annotation, so the id
     * still fills the smallCardId path segment.
     */
    @POST("service/teacher/smallclass/{smallCardId}/status")
    Call<ApiResponse> reportPublicStatus(@Body RequestBody params, @Path("smallCardId") long smallCardId);

    /**
     * A student-side path; its smallClass_id segment is filled from smallClassId.
     */
    @GET("service/student/smallclass/{smallClass_id}/autoUnderWheatInterval")
    Call<ApiResponse<InteractiveTimeInfo>> getInteractiveTime(@Path("smallClass_id") long smallClassId);

    /**
     * Both values go in the query string; the reply decodes straight into OssPolicy, not into
     * ApiResponse.
     */
    @GET("osspolicy")
    Call<OssPolicy> getOssPolicy(@Query("type") String type, @Query("key") String key);

    /**
     * Query parameters are appended in declaration order, here size before page; the teacher id
     * fills the path.
     */
    @GET("service/student/{teacherId}/invitelist/assign")
    Call<ApiResponse<InvitedStudentList>> getInvitedMyStudentsList(@Path("teacherId") long teacherId, @Query("size") int size, @Query("page") int page);

    /**
     * Shares InvitedStudentList with the list call above but takes only the teacher id.
     */
    @GET("service/student/{teacherId}/invitenum/assign")
    Call<ApiResponse<InvitedStudentList>> getMyInvitedNum(@Path("teacherId") long teacherId);

    /**
     * Two path ids, student first and teacher second, then page and size queries in that order,
     * the reverse of getInvitedMyStudentsList.
     */
    @GET("service/student/{studentId}/invitelist/assign/{teacherId}")
    Call<ApiResponse<StudentDetail>> getMyStudentDetails(@Path("studentId") long studentId, @Path("teacherId") long teacherId, @Query("page") int page, @Query("size") int size);

    /**
     * Sends the card id in the path plus classType and timeStamp queries; ClassEndTime is the
     * decoded data.
     */
    @GET("service/teacher/classFinishedTime/{cardId}")
    Call<ApiResponse<ClassEndTime>> validateClassEndTime(@Path("cardId") long cardId, @Query("classType") String type, @Query("timeStamp") long timeStamp);

    /**
     * Same student/teacher path as getMyStudentDetails with a trailing check segment and no
     * paging.
     */
    @GET("service/student/{studentId}/invitelist/assign/{teacherId}/check")
    Call<ApiResponse> checkInviteTime(@Path("studentId") long studentId, @Path("teacherId") long teacherId);

    /**
     * The whole AcceptInviteRequest object is the body, so its serialization decides the wire
     * fields.
     */
    @POST("service/student/acceptInvite")
    Call<ApiResponse> acceptInvited(@Body AcceptInviteRequest params);

    /**
     * A query-only GET; the number travels in the URL rather than a body.
     */
    @GET("user/mobile/verify")
    Call<String> checkOldPhone(@Query("mobile") String oldPhone);

    /**
     * A POST with no body parameter: mobile and code are query values, so Retrofit sends an empty
     * request body.
     */
    @POST("user/mobile")
    Call<String> bindPhone(@Query("mobile") String oldPhone, @Query("code") String verficationCode);

    /**
     * Also a bodyless POST with the number in the query; checkVerficationCode below sends the same
     * mobile with a code.
     */
    @POST("mobile/send")
    Call<String> getVerficationCode(@Query("mobile") String phone);

    @GET("mobile/check")
    Call<String> checkVerficationCode(@Query("mobile") String phone, @Query("code") String verficationCode);

    @GET("callcenter/app/call/{targetId}/{workOrderId}")
    Call<String> callStudent(@Path("targetId") String targetId, @Path("workOrderId") long workOrderId);

    /**
     * Cancel and state calls take only the call id string in the path.
     */
    @GET("callcenter/app/callCancel/{callSid}")
    Call<String> cancelcallStudent(@Path("callSid") String callSid);

    @GET("callcenter/app/callState/{callSid}")
    Call<String> checkCallStudentState(@Path("callSid") String callSid);

    @FormUrlEncoded
    @POST("user/changeNickname")
    Call<String> changeNickname(@Field("name") String name);

    /**
     * Current and new password travel as two form fields in one request.
     */
    @FormUrlEncoded
    @POST("user/changePassword")
    Call<String> changePassword(@Field("password") String password, @Field("newPassword") String newPassword);

    /**
     * Unlike most String endpoints, login decodes the reply into LoginResult, the same type
     * openidBind returns.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResult> login(@Field("username") String username, @Field("password") String password);

    /**
     * Four form fields; Retrofit leaves a null value out of the form body rather than sending it
     * empty.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<String> signup(@Field("username") String username, @Field("nickname") String nickname, @Field("password") String password, @Field("figure_url") String figureUrl);

    @GET("user/me")
    Call<String> getTeacherInfo();

    /**
     * Sends a single figure form field to the profile endpoint.
     */
    @FormUrlEncoded
    @POST("user/profile")
    Call<String> changeAvatar(@Field("figure") String figure);

    /**
     * Same inputs as smallClassWithoutValidate below; the two differ only in the path's final
     * segment.
     */
    @GET("service/teacher/smallclass/{smallclass_id}/validate")
    Call<ApiResponse<SmallClassValidate>> smallClassValidate(@Path("smallclass_id") long smallclass_id, @Query("reportTime") String reportTime);

    @GET("service/teacher/smallclass/{smallclass_id}/withoutValidate")
    Call<ApiResponse<SmallClassValidate>> smallClassWithoutValidate(@Path("smallclass_id") long smallclass_id, @Query("reportTime") String reportTime);

    /**
     * The single form field is named q.
     */
    @FormUrlEncoded
    @POST("accounts/password/reset")
    Call<String> resetPassword(@Field("q") String q);

    /**
     * Paths under alvodex-online-card; classId is a String query here, while the small-class calls
     * use long ids.
     */
    @GET("alvodex-online-card/classOpen/student/electStudent")
    Call<String> electStudent(@Query("classId") String classId);

    /**
     * Takes a prebuilt okhttp RequestBody, so the caller chooses content type and encoding.
     */
    @POST("alvodex-online-card/classOpen/student/countStudent")
    Call<String> famousClassCount(@Body RequestBody okRequestBody);

    @POST("alvodex-online-card/classOpen/manager/submitClassStatus")
    Call<String> reportFamousClassStatus(@Body RequestBody okRequestBody);

    /**
     * Binds an open_id from platformName with a nickname and figure, returning LoginResult like
     * login.
     */
    @FormUrlEncoded
    @POST("openid/bind")
    Call<LoginResult> openidBind(@Field("open_id") String openId, @Field("platform_name") String platformName, @Field("nickname") String nickname, @Field("figure_url") String figure_url);

    /**
     * Same open_id and platform_name fields as openidBind, but the reply stays a raw String.
     */
    @FormUrlEncoded
    @POST("openid/after_bind")
    Call<String> openidLogin(@Field("open_id") String openId, @Field("platform_name") String platformName);

    /**
     * A stored ETag in If-None-Match lets the server answer 304 Not Modified; Retrofit counts that
     * as unsuccessful, so body() is null. A null header value omits the header.
     */
    @GET("book/{bookId}")
    Call<BookInfo> getBookCatalog(@Header("If-None-Match") String ifNoneMatch, @Path("bookId") String bookId);

    /**
     * Same conditional pattern for the book list; catalog_id is a long query.
     */
    @GET("book")
    Call<List<BookInfo>> getBook(@Header("If-None-Match") String ifNoneMatch, @Query("catalog_id") long cataLogId);

    /**
     * Returns an rx Observable, so the request is sent on subscription; businessType fills a path
     * segment.
     */
    @POST("ray/order/consume/{businessType}")
    Observable<String> orderConsume(@Path("businessType") String businessType, @Body RequestBody requestBody);

    /**
     * Three overloads share the authentication path: this GET takes no arguments, the POST forms
     * below send image path, school and user id, and the last adds book_id.
     */
    @GET("authentication")
    Call<String> getAuthentication();

    @FormUrlEncoded
    @POST("authentication")
    Call<String> getAuthentication(@Field("img_path") String imgPath, @Field("school") String school, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("authentication")
    Call<String> getAuthentication(@Field("img_path") String imgPath, @Field("school") String school, @Field("user_id") long userId, @Field("book_id") long bookId);


    /**
     * A raw ResponseBody keeps the file undecoded; whoever consumes it must close it to free the
     * connection.
     */
    @GET("res/res.json")
    Observable<ResponseBody> checkAssetsJson();

    /**
     * The plain version file, fetched as a Call rather than an Observable.
     */
    @GET("res/res.version")
    Call<String> checkAssetsVersion();

    /**
     * An Observable like orderConsume, posting a caller-built body.
     */
    @POST("scoreboard/log/class/state")
    Observable<String> stateOfReviewClass(@Body RequestBody requestBody);

    /**
     * The student id fills the path; the reply decodes into AvatarInfo.
     */
    @GET("online/figure/{studentId}")
    Call<AvatarInfo> getStudentAvatar(@Path("studentId") long studentId);

    /**
     * deviceMark identifies the device in this call and in the relationship and token calls below.
     */
    @FormUrlEncoded
    @POST("device/add_device")
    Call<String> jPushAddDevice(@Field("deviceMark") String deviceMark);

    /**
     * Bind and unbind send the same two fields to different paths.
     */
    @FormUrlEncoded
    @POST("relationship/bind")
    Call<String> jPushBind(@Field("deviceMark") String deviceMark, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("relationship/unbind")
    Call<String> jPushUnBind(@Field("deviceMark") String deviceMark, @Field("userId") String userId);

    /**
     * The Java parameter registId is sent under the form name token, and deviceType under type.
     */
    @FormUrlEncoded
    @POST("token/addtoken")
    Call<String> jPushAddToken(@Field("deviceMark") String deviceMark, @Field("type") String deviceType, @Field("token") String registId);

    /**
     * The app's version information: per package, the newest version code, its message and the
     * package address of each channel ("<channel>_url").
     */
    @GET("app/version")
    Call<String> getVersionInfo();
}
