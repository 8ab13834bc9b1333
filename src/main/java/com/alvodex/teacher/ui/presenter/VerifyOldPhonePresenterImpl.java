/*
 * Sends the typed phone number to the account's verification request and reports to the
 * VerifyOldPhoneView whether it matched. A success with any body counts as a match.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.view.VerifyOldPhoneView;

/**
 * Checks the number the teacher typed against the one bound to the account
 * (GET user/mobile/verify).
 */
public class VerifyOldPhonePresenterImpl extends CommonPresenter {

    private final VerifyOldPhoneView view;

    public VerifyOldPhonePresenterImpl(VerifyOldPhoneView view) {
        this.view = view;
    }

    public void verifyOldPhone(String phone) {
        view.showLoading(getString(R.string.verifying));
        // The callback runs once per call, and the view shows the verifying message until it does.
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .checkOldPhone(phone)
                .enqueue(new StringCallback() {
                    @Override
                    public void success(String body) {
                        view.hideLoading();
                        view.onVerifySuccess();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network failures go to the shared error handling.
                        if (error.isNetworkError()) {
                            view.handleError(error);
                            return;
                        }
                        // Any other failure, such as a refusal from the server, is reported as a
                        // number that does not match.
                        view.hideLoading();
                        view.onVerifyFailed();
                    }
                });
    }
}
