/*
 * Sends classroom-session requests through four client types. TEACHINGSERVICE handles error
 * reports, absence, fish-card checks and class start. FISHCARD handles the small-class,
 * public-class, class-end and interactive-time calls. MASTER handles student election and the
 * famous-class calls. Several methods stamp the request at call time with
 * DateHelper.getDateTimeString() or System.currentTimeMillis(), and some build a JSON body by hand
 * with OkHttp's RequestBody. Every method creates HttpApi per call, queues the request with the
 * caller's callback and keeps no state between calls.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.constant.FamousClassConstants.ClassStatus;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.AbsenceRequest;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassEndTime;
import cn.alvodex.teacher.model2.InteractiveTimeInfo;
import cn.alvodex.teacher.model2.PublicStatusRequest;
import cn.alvodex.teacher.model2.SmallClassValidate;
import cn.alvodex.teacher.util2.DateHelper;
import cn.alvodex.teacher.util2.EvaluatePaths;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.tools.GsonU;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeachingClassApi {
  @Inject
  public TeachingClassApi() {
  }


    /**
     * type and description are forwarded as plain arguments; nothing is validated or trimmed here.
     */
    public void reportErrorInfo(long studentId, String type, String description, XsonCallback callback) {
        ApiClientFactory.getClient(ApiType.TEACHINGSERVICE)
                .create(HttpApi.class)
                .sendErrorInfo(studentId, type, description)
                .enqueue(callback);
    }

    public void sendAbsence(long studentId, String classId, long bookCatalogId, XsonCallback callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.TEACHINGSERVICE)
                .create(HttpApi.class);
        AbsenceRequest absenceRequest = new AbsenceRequest(studentId, classId, bookCatalogId);
        // AbsenceRequest is serialized with GsonU.string into an application/json body. The
        // current date-time string goes as a separate argument and is taken when this method runs.
        api.sendAbsent(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), GsonU.string(absenceRequest)), DateHelper.getDateTimeString())
                .enqueue(callback);
    }

    /**
     * The date-time string is read at call time and sent alongside the student id.
     */
    public void validateFishCard(long studentId, XsonCallback callback) {
        ApiClientFactory.getClient(ApiType.TEACHINGSERVICE)
                .create(HttpApi.class)
                .fishCardValidate(studentId, DateHelper.getDateTimeString())
                .enqueue(callback);
    }

    /**
     * Sends the same smallClassValidate request as the else branch of checkSmallClass, here keyed
     * by a student id.
     */
    public void validateSmallClass(long studentId, GsonCallback<ApiResponse<SmallClassValidate>> callback) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .smallClassValidate(studentId, DateHelper.getDateTimeString())
                .enqueue(callback);
    }

    /**
     * isSkipValidation() must not return null, since booleanValue() unboxes it. Either branch
     * sends classRoomId with the current date-time string to the same callback.
     */
    public void checkSmallClass(long classRoomId, GsonCallback<ApiResponse<SmallClassValidate>> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);

        // the flag picks the request that skips server-side validation
        if (EvaluatePaths.isSkipValidation().booleanValue()) {
            api.smallClassWithoutValidate(classRoomId, DateHelper.getDateTimeString()).enqueue(callback);
        } else {
            api.smallClassValidate(classRoomId, DateHelper.getDateTimeString()).enqueue(callback);
        }
    }

    public void startClass2(long studentId, XsonCallback callback) {
        ApiClientFactory.getClient(ApiType.TEACHINGSERVICE)
                .create(HttpApi.class)
                .startClass(studentId, DateHelper.getDateTimeString())
                .enqueue(callback);
    }

    /**
     * The report type becomes the body's status field and the report time is set just before
     * serialization. studentId travels outside the JSON body as its own argument.
     */
    public void reportPublicStatus(long studentId, int type, GsonCallback<ApiResponse> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);

        PublicStatusRequest reportResult = new PublicStatusRequest();
        reportResult.setStatus(type);
        reportResult.setReportTime(DateHelper.getDateTimeString());

        api.reportPublicStatus(
                RequestBody.create(MediaType.parse("application/json"), GsonU.string(reportResult))
                , studentId)
                .enqueue(callback);
    }

    public void getPublicClassStudentCount2(long classRoomId, GsonCallback<ApiResponse<Integer>> callback) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .getPublicClassStudentCount(classRoomId)
                .enqueue(callback);
    }

    /**
     * Adds System.currentTimeMillis() as a second argument, so each call carries the epoch
     * milliseconds of the moment it was made.
     */
    public void getPublicClassStudentRoll2(long classRoomId, GsonCallback<ApiResponse> callback) {
        HttpApi api = ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class);
        api.getPublicClassStudentRoll(classRoomId, System.currentTimeMillis()).enqueue(callback);
    }

    /**
     * Takes no input; the result is an Integer wrapped in ApiResponse.
     */
    public void getPublicClassCandidateInterval2(GsonCallback<ApiResponse<Integer>> callback) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .getPublicClassCandidateInterval()
                .enqueue(callback);
    }

    /**
     * studentId is a String here, unlike the long ids elsewhere in this class. The current epoch
     * milliseconds are appended as a third argument.
     */
    public void validateClassEndTime2(long classRoomId, String studentId, GsonCallback<ApiResponse<ClassEndTime>> callback) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .validateClassEndTime(classRoomId,studentId,System.currentTimeMillis())
                .enqueue(callback);
    }

    public void getInteractiveTime2(long classRoomId, GsonCallback<ApiResponse<InteractiveTimeInfo>> callback) {
        ApiClientFactory.getClient(ApiType.FISHCARD)
                .create(HttpApi.class)
                .getInteractiveTime(classRoomId)
                .enqueue(callback);

    }

  /**
   * Uses the MASTER client, as do the two famous-class methods below.
   */
  public void electStudent2(String classId, StringCallback callback) {
    ApiClientFactory.getClient(ApiType.MASTER)
        .create(HttpApi.class)
        .electStudent(classId)
        .enqueue(callback);
  }

  public void getFamousClassCount(String classId, String classType, String classGroupId, long classRoomId,StringCallback callback) {
    HttpApi api = ApiClientFactory.getClient(ApiType.MASTER)
        .create(HttpApi.class);
    // classRoomId goes through the Number overload, so it serializes unquoted while the three
    // strings are quoted. For example, classId "7", classType "A", classGroupId "3" and
    // classRoomId 42 give {"classId":"7","classType":"A","classGroupId":"3","classRoomId":42}.
    JsonObject o = new JsonObject();
    o.addProperty("classId", classId);
    o.addProperty("classType", classType);
    o.addProperty("classGroupId", classGroupId);
    o.addProperty("classRoomId", classRoomId);


      RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"),o.toString());
      api.famousClassCount(body)
              .enqueue(callback);
    }

  public void reportFamousClassStatus(String classId, String classType, String classGroupId, long classRoomId,ClassStatus classStatus,StringCallback callback) {
    HttpApi api = ApiClientFactory.getClient(ApiType.MASTER)
        .create(HttpApi.class);
    // Builds the same four fields as getFamousClassCount, then adds the status as its toString()
    // text and the current user's id as teacherId, so classStatus must not be null.
    JsonObject o = new JsonObject();
    o.addProperty("classId", classId);
    o.addProperty("classType", classType);
    o.addProperty("classGroupId", classGroupId);
    o.addProperty("classRoomId", classRoomId);
    o.addProperty("classStatus", classStatus.toString());
    o.addProperty("teacherId", CustomApplication.getCurrentUserId());
    RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"),o.toString());
    api.reportFamousClassStatus(body)
        .enqueue(callback);
  }

}
