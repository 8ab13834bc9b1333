/*
 * Drives the three phone-binding steps for a BindPhoneView and reports each outcome back to it.
 * Sending a code reports success or failure text only, while checking and binding show a loading
 * indicator and send failures through tell. A passing check does not bind anything itself: it
 * calls view.submitBindPhone, leaving the next step to the view. Each request gets a new HttpApi
 * from api(), so the presenter holds no state besides the view.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.listener.BindPhonePresenter;
import com.alvodex.teacher.ui.view.BindPhoneView;

/**
 * Binds a phone number: the server sends an SMS code (POST mobile/send), the code typed is checked
 * (GET mobile/check), and a right code binds the number to the account (POST user/mobile).
 */
public class BindPhonePresenterImpl extends CommonPresenter implements BindPhonePresenter {

    private final BindPhoneView view;

    public BindPhonePresenterImpl(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void sendVerificationCode(String phone) {
        // No loading indicator is shown for sending. A failure goes to onSendCodeFailed as text,
        // so the view decides how to present it.
        api().getVerficationCode(phone).enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                view.onCodeSent();
            }

            @Override
            public void failure(RetrofitError error) {
                view.onSendCodeFailed(message(error));
            }
        });
    }

    @Override
    public void checkVerificationCode(String phone, String code) {
        // The indicator goes up before the request, and both callbacks hide it, so it never stays
        // on screen after the answer.
        view.showLoading(getString(R.string.verifying));
        api().checkVerficationCode(phone, code).enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                // Only the view's submitBindPhone follows a passing check; bindPhone is never
                // called from here.
                view.submitBindPhone();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                tell(error);
            }
        });
    }

    @Override
    public void bindPhone(String phone, String code) {
        view.showLoading(getString(R.string.submitting));
        api().bindPhone(phone, code).enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                view.onBindSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                tell(error);
            }
        });
    }

    /** A network failure is a plain message; the server's refusal (a wrong code) an error. */
    private void tell(RetrofitError error) {
        if (error.isNetworkError()) {
            view.showMessage(getString(R.string.network_error));
        } else {
            view.showErrorMessage(error.getMessage());
        }
    }

    /**
     * Splits failures the same way as tell, but returns the text instead of showing it.
     */
    private String message(RetrofitError error) {
        return error.isNetworkError() ? getString(R.string.network_error) : error.getMessage();
    }

    /**
     * Builds the service interface from the API client on every call; no instance is kept.
     */
    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
    }
}
