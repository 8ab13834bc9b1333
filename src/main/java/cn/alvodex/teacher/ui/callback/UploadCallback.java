/*
 * Runs an upload through an OSSUploadService binder with name, email, code and a save flag;
 * RegisterInjector sets it as BReginsterActivity's presenter.
 */
package cn.alvodex.teacher.ui.callback;

import cn.alvodex.teacher.service.oss.OSSUploadService;

public interface UploadCallback {
    void upload(OSSUploadService.UploadBinder uploader, String name, String email,
                String code, boolean isSave);
}
