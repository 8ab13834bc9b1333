/*
 * Queues each invitation request on its own HttpApi client from api(), adding the logged-in
 * teacher's id from CustomApplication where the call takes one. Answers arrive at the given Gson
 * callbacks.
 */
package cn.alvodex.teacher.injection.api;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.model2.AcceptInviteRequest;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.model2.StudentDetail;
import cn.selvonia.commons.converter.GsonCallback;

import javax.inject.Inject;

/**
 * The logged-in teacher's invitations from online students, on the fishcard service (as the schedule).
 */
public class InvitationApi {
  @Inject
  public InvitationApi() {
  }

    /**
     * Built anew for every request; the instance keeps no client of its own.
     */
    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiType.FISHCARD).create(HttpApi.class);
    }

    /**
     * Takes size before page, while fetchStudentDetail takes page before size.
     */
    public void fetchInvitedStudents(int size, int page, GsonCallback<ApiResponse<InvitedStudentList>> callback) {
        api().getInvitedMyStudentsList(CustomApplication.getTeacherId(), size, page).enqueue(callback);
    }

    /**
     * The unread invitations, in the answer's unreadCount.
     */
    public void fetchInviteCount(GsonCallback<ApiResponse<InvitedStudentList>> callback) {
        api().getMyInvitedNum(CustomApplication.getTeacherId()).enqueue(callback);
    }

    /**
     * Whether the student's invitation can still be answered; asking marks it read.
     */
    public void checkInvite(long studentId, GsonCallback<ApiResponse> callback) {
        api().checkInviteTime(studentId, CustomApplication.getTeacherId()).enqueue(callback);
    }

    public void fetchStudentDetail(long studentId, int page, int size, GsonCallback<ApiResponse<StudentDetail>> callback) {
        api().getMyStudentDetails(studentId, CustomApplication.getTeacherId(), page, size).enqueue(callback);
    }

    /**
     * Unlike the other calls, no teacher id is added here; only the request is sent.
     */
    public void acceptInvite(AcceptInviteRequest request, GsonCallback<ApiResponse> callback) {
        api().acceptInvited(request).enqueue(callback);
    }
}
