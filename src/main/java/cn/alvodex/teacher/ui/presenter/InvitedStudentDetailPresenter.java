/*
 * Loads one student's invitation groups and accepts chosen invitations for the current teacher.
 * setId stores the student id in studentId and fetches the groups, and setIds reads that stored id
 * to build the accept request. setId must therefore have run first, or the request carries 0.
 * After an accept answer the view is told to refresh.
 */
package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.model2.AcceptInviteRequest;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.StudentDetail;
import cn.alvodex.teacher.ui.callback.IdCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.GroupView;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.ListU;

import java.util.List;

/**
 * One online student's invitations (the lesson times asked for), and taking some of them.
 */
public class InvitedStudentDetailPresenter extends CommonPresenter implements IdCallback {

    /**
     * Only one request is made: it starts at 0 and asks for PAGE_SIZE (20) entries, and no later
     * page is fetched here.
     */
    private static final int PAGE_SIZE = 20;

    private final GroupView view;
    private final InvitationApi api;
    private long studentId;

    public InvitedStudentDetailPresenter(GroupView view, InvitationApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Loads the invitations of this student.
     */
    @Override
    public void setId(long anInt) {
        studentId = anInt;
        view.showLoadingView();
        api.fetchStudentDetail(studentId, 0, PAGE_SIZE, new GsonCallback<ApiResponse<StudentDetail>>() {
            @Override
            public void success(ApiResponse<StudentDetail> response) {
                view.hideLoading();
                // A refused answer, a missing body or an empty group list all hide the list
                // instead of showing an empty one.
                if (response.isSuccess() && response.data != null && ListU.notEmpty(response.data.getGroups())) {
                    view.showGroups(response.data.getGroups());
                } else {
                    view.hideList();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
                // A failed request also hides the list, after the error has been handled.
                view.hideList();
            }
        });
    }

    /**
     * Takes these invitations of the student last loaded; the list is then loaded again.
     */
    @Override
    public void setIds(List<Long> ids) {
        AcceptInviteRequest request = new AcceptInviteRequest();
        request.setTeacherId(CustomApplication.getTeacherId());
        // studentId is the one stored by the most recent setId call.
        request.setStudentId(studentId);
        request.setInviteIds(ids);
        view.showLoading(getString(R.string.loading));
        api.acceptInvite(request, new GsonCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse response) {
                view.hideLoading();
                // A refusal shows the server's returnMsg, and both success and refusal end with
                // refresh.
                view.showToast(response.isSuccess() ? getString(R.string.invitation_accepted) : response.returnMsg);
                view.refresh();
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }
}
