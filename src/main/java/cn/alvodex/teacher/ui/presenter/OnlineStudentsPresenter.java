package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.injection.api.InvitationApi;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.InvitedStudentList;
import cn.alvodex.teacher.ui.callback.SizeCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.SubjectView;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import java.util.ArrayList;

/**
 * The online students who invited the teacher, a page at a time, and the step into one student's
 * invitations, which the server still has to allow (an invitation answered too late has timed
 * out).
 */
public class OnlineStudentsPresenter extends CommonPresenter implements SizeCallback {

    private final SubjectView view;
    private final InvitationApi api;

    public OnlineStudentsPresenter(SubjectView view, InvitationApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Loads page number height of width students each.
     */
    @Override
    public void setSize(int width, int height) {
        api.fetchInvitedStudents(width, height, new GsonCallback<ApiResponse<InvitedStudentList>>() {
            @Override
            public void success(ApiResponse<InvitedStudentList> response) {
                InvitedStudentList.Data page = response.data == null ? null : response.data.getPage();
                if (!response.isSuccess() || page == null) {
                    view.refresh();
                    return;
                }
                view.showItems(page.getList() == null ? new ArrayList<>() : page.getList(), page.getTotal());
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
                view.refresh();
            }
        });
    }

    /**
     * Opens the student's invitations when they can still be answered.
     */
    @Override
    public void showItem(long id, String name, String title) {
        api.checkInvite(id, new GsonCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse response) {
                if (response.isSuccess()) {
                    view.showSubject(id, name, title);
                } else {
                    view.clearItems();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }
}
