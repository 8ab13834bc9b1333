/*
 * Sends a friend request through the remote and reports progress and outcome on the page view.
 * addFriend first checks server availability and rejects a reason longer than 32 characters with a
 * toast. Otherwise it shows a loading message. On success it toasts the message field of the
 * response; on failure it hands the error to the view. Loading is hidden in both cases.
 */
package com.alvodex.teacher.ui.presenter;

import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.remote.FriendRemote;
import com.alvodex.teacher.ui.view.PageView;
import com.alvodex.teacher.ui.listener.FriendAddView;

import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util2.JsonFields;

/**
 * 增添好友P层
 */
public class FriendAddPresenter extends CommonPresenter implements FriendAddView {


    PageView view;
    FriendRemote model;

    public FriendAddPresenter(PageView view, FriendRemote model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void addFriend(String id, String reason) {
        // When no server can be reached, show a server error and send no request.
        if (!ChineseApplication.isServerAvailable()) {
            view.showToast(getString(R.string.server_error));
            return;
        }
        // Length counts UTF-16 chars, so a 32-char reason is sent and a 33-char one gets the
        // reinput toast.
        if (reason.length() > 32) {
            view.showToast(getString(R.string.reinput));
            return;
        }
        view.showLoading(getString(R.string.send_addfriend_request));
        model.addFriend(id, reason, new StringCallback() {
            @Override
            public void success(String result) {
                String showResult = JsonFields.getString(result, "message");
                view.showToast(showResult);
                view.hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.handleError(error);
            }
        });
    }

}
