/*
 * Shows the photo whose file path arrives in the launch bundle, collects a school name, and sends
 * both, with the book id, to AuthenticationPresenter on commit. initViews sets up the header and
 * photo, creates the presenter and its UploadCallback, then starts and binds OSSUploadService. The
 * service connection stores the upload binder and gives it that callback, so the presenter must
 * exist before binding. onAuthenticationResult passes the result code to the presenter and closes
 * the screen, and onDestroy unbinds the service.
 */
package com.alvodex.teacher.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.presenter.AuthenticationPresenter;
import com.alvodex.teacher.ui.view.AuthenticationView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AuthenticationInfoActivity extends BaseActivity implements AuthenticationView {
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.btn_header_right)
    Button btnHeaderRight;
    @BindView(R.id.iv_authentication_info_photo)
    ImageView ivAuthenticationInfoPhoto;
    @BindView(R.id.et_authentication_school)
    EditText etAuthenticationSchool;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;
    private String filePath;
    private long bookId;
    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // initViews builds a File from this path, so the launching screen must supply "filePath".
        filePath = bundle.getString("filePath");
        // Falls back to 0 when the caller leaves out "bookID".
        bookId = bundle.getLong("bookID", 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.aty_authentication_info;
    }
    @Override
    protected void initViews() {
        /**顶部UI*/
        btnHeaderRight.setVisibility(View.VISIBLE);
        btnHeaderRight.setText(getString(R.string.commit));
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.teacheing_autherntic));

        /**照片UI*/
        ViewGroup.LayoutParams params = ivAuthenticationInfoPhoto.getLayoutParams();
        // Fills the screen width and keeps a 4:3 frame: a 1080 px wide screen gives 1080 * 3 / 4 =
        // 810 px of height, and integer division drops any remainder.
        params.width = CustomApplication.getScreenWidth();
        params.height = params.width * 3 / 4;
        ivAuthenticationInfoPhoto.setLayoutParams(params);
        // Clears the current image before the file is loaded, so the view does not keep an earlier
        // picture.
        ivAuthenticationInfoPhoto.setImageBitmap(null);
        ivAuthenticationInfoPhoto.setImageURI(Uri.fromFile(new File(filePath)));

        /**初始化逻辑*/
        presenter = new AuthenticationPresenter(this);
        // An inner-class instance, tied to this presenter, that the upload service reports to once
        // it is connected.
        uploadCallback = presenter.new UploadCallback();

        /**绑定上传服务*/
        Intent intent = new Intent(this, OSSUploadService.class);
        // Starting the service as well as binding it keeps it alive after onDestroy unbinds; the
        // binder itself arrives later in serviceConnection.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    public void bindListeners() {
        //返回
        RxView.clicks(ibHeaderBack)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, ErrorReporter::report);
        //提交按钮
        RxView.clicks(btnHeaderRight)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onCommitClicked, ErrorReporter::report);
    }

    private void onBackClicked(Void aVoid) {
        hideSoftKeyboard();
        finish();
    }

    @Override
    public void onAuthenticationResult(String code, String msg) {
        // The screen closes after the presenter handles the code, whatever that code is.
        presenter.handleResult(code);
        finish();
    }

    @Override
    public void onAuthenticationError(String code, String msg) {

    }

    /**
     * 点击提交按钮
     */
    private void onCommitClicked(Void aVoid) {
        hideSoftKeyboard();
        // uploadBinder is set only in onServiceConnected, so it is null if commit is pressed
        // before the service has connected.
        presenter.submitAuthentication(uploadBinder,filePath,etAuthenticationSchool.getText().toString(), bookId );//文件上传
    }


    AuthenticationPresenter presenter;
    /**
     * 上传文件服务binder
     */
    private OSSUploadService.UploadBinder uploadBinder;
    /**
     * 上传文件回调，用于绑定上传服务的回调
     */
    private AuthenticationPresenter.UploadCallback uploadCallback;
    /**
     * 上传服务ServiceConnection，用于绑定上传服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Runs on the main thread some time after bindService, and hands the presenter's
            // callback to the service so upload results reach it.
            uploadBinder = (OSSUploadService.UploadBinder) iBinder;
            uploadBinder.setUploadCallback(uploadCallback);//给上传服务设置回调
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases this screen's connection; the started service
        // keeps running.
        unbindService(serviceConnection);//解绑上传服务
    }
}
