package com.alvodex.teacher.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.BaseJson;
import cn.selvonia.commons.tools.StringU;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.view.AuthenticationView;

import retrofit2.Call;

/**
 * Submits the teacher's authentication: the certificate photo is uploaded through the OSS upload
 * service, then its address, the school and the teacher (and the book, when one is given) are sent
 * (POST authentication). The server's answer goes to the screen.
 */
public class AuthenticationPresenter extends CommonPresenter {

    private final AuthenticationView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSSUploadService.UploadBinder uploader;
    private String school;
    private long bookId;

    public AuthenticationPresenter(AuthenticationView view) {
        this.view = view;
    }

    /**
     * Uploads the photo at filePath, then submits it with school and bookId (0: no book). Without
     * a school, or before the upload service is connected, nothing is sent.
     */
    public void submitAuthentication(OSSUploadService.UploadBinder uploadBinder, String filePath, String school, long bookId) {
        if (StringU.isBlank(school)) {
            view.showToast(R.string.please_enter_school);
            return;
        }
        if (uploadBinder == null) {
            view.showToast(R.string.upload_service_not_ready);
            return;
        }
        this.uploader = uploadBinder;
        this.school = school.trim();
        this.bookId = bookId;
        view.showLoading(getString(R.string.submitting));
        String objectKey = "authentication/" + CustomApplication.getUserKey() + "_" + System.currentTimeMillis() + ".jpg";
        uploadBinder.uploadImage(objectKey, filePath);
    }

    /**
     * Tells the teacher how the submission ended, by the server's code ("200": taken for review).
     */
    public void handleResult(String code) {
        view.showToast(StringU.equals(code, "200") ? R.string.authentication_submitted : R.string.authentication_submit_failed);
    }

    private void submit(String imgPath) {
        HttpApi api = ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
        long userId = CustomApplication.getTeacherId();
        Call<String> call = bookId > 0 ? api.getAuthentication(imgPath, school, userId, bookId)
                : api.getAuthentication(imgPath, school, userId);
        call.enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                view.onAuthenticationResult(BaseJson.getString(body, "returnCode", "200"), BaseJson.getString(body, "returnMsg"));
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
                view.onAuthenticationError(String.valueOf(error.getCode()), error.getMessage());
            }
        });
    }

    /**
     * Hears the photo upload from the upload service (on its threads); a finished upload is
     * submitted on the main thread, a failed one is told there.
     */
    public class UploadCallback implements OSSUploadService.UploadCallback {

        @Override
        public void onSuccess2(final PutObjectRequest request, PutObjectResult result) {
            mainHandler.post(() -> {
                String url = uploader == null ? null : uploader.getObjectUrl(request.getObjectKey());
                submit(url == null ? request.getObjectKey() : url);
            });
        }

        @Override
        public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            mainHandler.post(() -> {
                view.hideLoading();
                view.showToast(R.string.upload_photo_failed);
            });
        }

        @Override
        public void onProgress2(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }
}
