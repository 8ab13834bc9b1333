package com.alvodex.teacher.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.ClassView;
import cn.alvodex.teacher.util.log.AppLog;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.database.entity.Contact;
import com.alvodex.teacher.event.ContactChangeEvent;
import com.alvodex.teacher.injector.model.ClassModel;

import java.util.List;

/**
 * The class management tab's work for its web page: the class image uploaded to OSS, and the
 * teacher's classes and contacts read again when the page changed them.
 */
public class ClassPresenter extends CommonPresenter {

    /** The OSS folder of class images. */
    static final String IMAGE_FOLDER = "class";

    private final ClassModel model;
    private final ClassView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSSUploadService.UploadBinder uploadBinder;

    public ClassPresenter(ClassModel model, ClassView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * The page changed a class: the teacher's classes are read again.
     */
    public void updateClassInfo() {
        model.fetchClasses()
                .compose(applySchedulers())
                .subscribe(response -> AppLog.log("班级信息已更新: " + (response == null ? null : response.data)),
                        error -> AppLog.log("更新班级信息失败: " + error.getMessage()));
    }

    /**
     * The page changed the members of a class: the teacher's contacts, who the members are, are
     * read again.
     */
    public void updateClassMemberInfo(int classId) {
        AppLog.log("班级成员有变化: " + classId);
        refreshFriendList();
    }

    /**
     * Reads the teacher's contacts again and keeps them; a ContactChangeEvent tells an open contact
     * list how it went.
     */
    public void refreshFriendList() {
        model.fetchContacts(new GsonCallback<List<Contact>>() {
            @Override
            public void success(List<Contact> contacts) {
                ContactDao.getInstance().saveContacts(contacts);
                EventBus.getInstance().post(new ContactChangeEvent(true));
            }

            @Override
            public void failure(RetrofitError error) {
                EventBus.getInstance().post(new ContactChangeEvent(false));
            }
        });
    }

    /**
     * Uploads the cropped image of the class as class/{classId}_{time}.jpg; the binder's callback
     * (an UploadCallback of this presenter) hears how it ends. Without a binder (the upload service
     * is not connected yet) the teacher is told the upload failed.
     */
    public void uploadClassImage(OSSUploadService.UploadBinder binder, String path, String classId) {
        if (binder == null) {
            view.showToast(getString(R.string.class_image_upload_failed));
            return;
        }
        uploadBinder = binder;
        binder.uploadImage(IMAGE_FOLDER + "/" + classId + "_" + System.currentTimeMillis() + ".jpg", path);
    }

    /**
     * Hears the class image uploads; called on OSS's threads.
     */
    public class UploadCallback implements OSSUploadService.UploadCallback {

        @Override
        public void onSuccess2(PutObjectRequest request, PutObjectResult result) {
            view.onImageUploaded(uploadBinder.getObjectUrl(request.getObjectKey()));
        }

        @Override
        public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            AppLog.log("班级图片上传失败: " + request.getObjectKey());
            mainHandler.post(() -> view.showToast(getString(R.string.class_image_upload_failed)));
        }

        @Override
        public void onProgress2(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }
}
