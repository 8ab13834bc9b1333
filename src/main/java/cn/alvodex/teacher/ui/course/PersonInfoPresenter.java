package cn.alvodex.teacher.ui.course;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.injection.api.AccountApi;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.TeacherView;
import cn.alvodex.teacher.util2.UserSession;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.BaseJson;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * The profile screen's requests: the teacher's authentication state (GET authentication), the
 * avatar upload through the OSS upload service and the new avatar's address sent as the profile's
 * figure (POST user/profile), which is then kept in the stored profile.
 */
public class PersonInfoPresenter extends CommonPresenter {

    /** Authentication states the server reports. */
    static final int AUTH_NONE = 0;
    static final int AUTH_REVIEWING = 1;
    static final int AUTH_PASSED = 2;

    private final TeacherView view;
    private final AccountApi accountApi;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSSUploadService.UploadBinder uploader;

    public PersonInfoPresenter(TeacherView view, AccountApi accountApi) {
        this.view = view;
        this.accountApi = accountApi;
    }

    /**
     * Asks the server for the teacher's authentication: passed or under review is told as a
     * message; none yet (0) or refused (3) opens the notice on how to get authenticated (hideDialog).
     */
    public void checkAuthentication() {
        view.showLoading(getString(R.string.loading));
        accountApi.getAuthentication2(new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                int status = BaseJson.getInt(BaseJson.getString(body, "data"), "status", AUTH_NONE);
                switch (status) {
                    case AUTH_PASSED:
                        view.showMessage(getString(R.string.authentication_passed));
                        break;
                    case AUTH_REVIEWING:
                        view.showMessage(getString(R.string.authentication_reviewing));
                        break;
                    default:
                        view.hideDialog();
                        break;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    /**
     * Uploads the cropped avatar at path as the teacher's avatar object; the outcome comes to
     * UploadCallback. Without the upload service (not connected yet) nothing is sent.
     */
    public void uploadAvatar(OSSUploadService.UploadBinder uploadBinder, String path) {
        if (uploadBinder == null) {
            view.showMessage(getString(R.string.upload_service_not_ready));
            return;
        }
        uploader = uploadBinder;
        view.showLoading(getString(R.string.uploading));
        String objectKey = "avatar/" + CustomApplication.getUserKey() + "_" + System.currentTimeMillis() + ".jpg";
        uploadBinder.uploadImage(objectKey, path);
    }

    /**
     * Sends the uploaded avatar's address as the profile's figure; on success the stored profile
     * keeps it, so every screen shows the new avatar. oldUrl is the avatar it replaces.
     */
    public void changeAvatar(final String url, final String oldUrl) {
        accountApi.changeAvatar2(url, new StringCallback() {
            @Override
            public void success(String body) {
                CurrentUser user = UserSession.getCurrentUser();
                if (user != null) {
                    user.setFigure_url(url);
                    UserSession.saveCurrentUser(user);
                }
                view.showMessage(BaseJson.getString(body, "returnMsg", getString(R.string.avatar_changed)));
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.warn("avatar not saved, keeping " + oldUrl + ": " + error.getMessage());
                view.handleError(error);
            }
        });
    }

    /**
     * Hears the avatar upload from the upload service (on its threads) and answers on the main
     * thread: the uploaded avatar's address goes to the screen (showPair), a failure is told.
     */
    public class UploadCallback implements OSSUploadService.UploadCallback {

        @Override
        public void onSuccess2(final PutObjectRequest request, PutObjectResult result) {
            mainHandler.post(() -> {
                view.hideLoading();
                String url = uploader == null ? null : uploader.getObjectUrl(request.getObjectKey());
                view.showPair(request.getObjectKey(), url == null ? request.getObjectKey() : url);
            });
        }

        @Override
        public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            mainHandler.post(() -> {
                view.hideLoading();
                view.showMessage(getString(R.string.upload_avatar_failed));
            });
        }

        @Override
        public void onProgress2(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }
}
