/*
 * Abstract personal-info screen: shows avatar, nickname and username from UserSession, and leaves
 * phone and verification state to subclasses. Each onResume reloads the user, so edits made on
 * other screens show on return. Changing the avatar runs as a chain: the popup picks camera or
 * gallery, and onActivityResult gathers the picture into cameraFile and crops it square into
 * cropFile. On the CROP result, cropFile is uploaded through the upload binder from ossConnection.
 * showPair then shows the new URL, posts a UserEvent and asks the presenter to save it.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.constants.IntentKeys;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.injection.api.AccountApi;
import cn.alvodex.teacher.injection.component.DaggerPersonInfoComponent;
import cn.alvodex.teacher.injection.module.PersonInfoModule;
import cn.alvodex.teacher.model.UserEvent;
import cn.alvodex.teacher.service.oss.OSSUploadService;
import cn.alvodex.teacher.ui.commons.BaseOssActivity;
import cn.alvodex.teacher.ui.course.PersonInfoPresenter;
import cn.alvodex.teacher.ui.view.TeacherView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.BitmapUtil;
import cn.alvodex.teacher.util2.DevicePermissionUtils;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.views.popup.SelectPopup;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply initUserState, hasBoundPhone, getPhoneNumber, getAuthenticationStatus,
 * bindPhone and changePhone; all the rest of the screen is built here.
 */
public abstract class BPersonInfoActivity extends BaseOssActivity implements TeacherView {
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.iv_person_avatar)
    SimpleDraweeView ivPersonAvatar;
    @BindView(R.id.tv_change_nickname)
    TextView tvChangeNickname;
    @BindView(R.id.tv_person_account)
    TextView tvPersonAccount;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.rl_authentication)
    RelativeLayout rlAuthentication;
    @BindView(R.id.tv_bing_phone)
    TextView tvBingPhone;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_change_nickname)
    RelativeLayout rlChangeNickName;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.tv_person_info_authentication)
    TextView tvInfoAuthentication;
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;

    PersonInfoPresenter presenter;
    /**
     * Set only in ossConnection.onServiceConnected, so it stays null until the upload service
     * connects; it is handed as-is to presenter.uploadAvatar.
     */
    private OSSUploadService.UploadBinder uploadBinder;

    private static final int FROM_PHOTOALBUM = 0;//从相册选取
    private static final int FROM_CAMERA = 1;//拍照
    private static final int CROP = 2;//裁切

    /**
     * Camera output, and also the copy of any picture picked from the gallery; it is always the
     * source of the crop.
     */
    private File cameraFile;
    private File cropFile;
    private CurrentUser userInfo;
    private SelectPopup popupDialog;
    private View popupView;
    /**
     * URL of the avatar now on screen; openAvatarPreview sends it to the large view, and showPair
     * passes it to the presenter as the previous URL.
     */
    private String avatarUrl;
    private PersonInfoPresenter.UploadCallback uploadCallback;

    protected void onPreInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_person_info;
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void initViews() {
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.person_info));

        // popupWindow初始化
        popupDialog = new SelectPopup(this, popupClickListener, true);
        popupDialog.setOnDismissListener(this::restoreWindowAlpha);

        // This inflated layout is never attached to the window; it only serves as the anchor view
        // that popupDialog.showAtLocation needs.
        popupView = LayoutInflater.from(context).inflate(R.layout.aty_person_info, null);
        cameraFile = FileUtil.getCameraFile();
        cropFile = FileUtil.getCropFile();

        // Only when a subclass reports a bound phone are the phone and verification texts filled
        // in and the exit row shown; otherwise the layout's defaults stay.
        if (hasBoundPhone()) {
            tvBingPhone.setText(getPhoneNumber());
            tvInfoAuthentication.setText(getAuthenticationStatus());
            rlExit.setVisibility(View.VISIBLE);
        }

        presenter = new PersonInfoPresenter(this, new AccountApi());
        // The callback is an inner instance of this presenter, so the presenter must exist first.
        // It is passed to the upload binder once ossConnection connects.
        uploadCallback = presenter.new UploadCallback();
        initUserState();
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    protected abstract void initUserState();

    protected abstract boolean hasBoundPhone();

    protected abstract String getPhoneNumber();

    protected abstract String getAuthenticationStatus();

    @Override
    public void bindListeners() {
        RxView.clicks(rlAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::showAvatarPopup, ErrorReporter::report);
        RxView.clicks(ivPersonAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openAvatarPreview, ErrorReporter::report);
        RxView.clicks(rlChangeNickName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openChangeNickname, ErrorReporter::report);
        RxView.clicks(rlChangePassword).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openChangePassword, ErrorReporter::report);
        RxView.clicks(rlAuthentication).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openAuthentication, ErrorReporter::report);
        RxView.clicks(rlExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::confirmExit, ErrorReporter::report);
        RxView.clicks(ibHeaderBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked, ErrorReporter::report);
        RxView.clicks(rlBindPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBindPhoneClicked, ErrorReporter::report);
    }

    private void showAvatarPopup(Void aVoid) {
        //显示窗口
        popupDialog.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed to 70% while the popup is open; the popup's dismiss listener sets
        // it back to 1 through restoreWindowAlpha.
        setWindowAlpha(0.7f);
        setInputMode(16);
    }

    private void openAvatarPreview(Void aVoid) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.AVATAR_URL, avatarUrl);
        openActivity(BPersonAvatarActivity.class, bundle);
    }

    private void openChangeNickname(Void aVoid) {
        jumpToActivity(BChangeNickNameActivity.class, false);
    }

    private void openChangePassword(Void aVoid) {
        jumpToActivity(BChangePasswordActivity.class, false);
    }

    private void openAuthentication(Void aVoid) {
        presenter.checkAuthentication();
    }

    private void confirmExit(Void aVoid) {
        showExitDialog(getString(R.string.sure_to_exit));
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    protected abstract void bindPhone();

    protected abstract void changePhone();

    private void onBindPhoneClicked(Void aVoid) {
        // userInfo is loaded in onResume. An empty mobile number leads to bindPhone, and any
        // stored number leads to changePhone.
        if (StringU.isEmpty(userInfo.getMobile())) {
            bindPhone();
        } else {
            changePhone();
        }
    }

    protected ServiceConnection ossConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (OSSUploadService.UploadBinder) service;
            uploadBinder.setUploadCallback(uploadCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("onServiceDisconnected", "ServiceDisconnected " + name);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    private void loadUserInfo() {
        userInfo = UserSession.getCurrentUser();
        showAvatar();
        showAccountInfo();
    }

    private void showAvatar() {
        // Views may be unbound and the session may have no user; either way the avatar is left as
        // is.
        if (ivPersonAvatar == null || userInfo == null) {
            return;
        }

        // avatarUrl is taken even when empty, and an empty value then opens the default image in
        // BPersonAvatarActivity. The view only gets a new image when the URL has text.
        avatarUrl = userInfo.getFigure_url();
        if (userInfo != null && !StringU.isEmpty(avatarUrl)) {
            ivPersonAvatar.setImageURI(Uri.parse(avatarUrl));
        }
    }

    private void showAccountInfo() {
        if (tvChangeNickname == null || tvPersonAccount == null) {
            return;
        }
        if (userInfo != null) {
            tvChangeNickname.setText(userInfo.getNickname());
            tvPersonAccount.setText(userInfo.getUsername());
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerPersonInfoComponent.builder().module(new PersonInfoModule(this)).build().inject(this);
    }

    @Override
    public void showPair(String key, String url) {
        // The new avatar is shown at once, and a UserEvent with "user_avatar" is posted for other
        // listeners. avatarUrl still holds the previous URL here and is passed alongside the new
        // one; then it holds the new one, which the large view opens.
        ivPersonAvatar.setImageURI(Uri.parse(url));
        // 更新用户头像
        Map<String, Object> data = new HashMap<>();
        data.put("user_avatar", url);
        UserEvent event = new UserEvent();
        event.setData(data);
        EventBus.getInstance().post(event);
        presenter.changeAvatar(url, avatarUrl);
        avatarUrl = url;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes before any action runs. The clicked view's tag picks the source: 1
            // for camera, 2 for gallery. Any other tag only closes the popup.
            popupDialog.dismiss();
            switch ((int) v.getTag()) {
                case 1:
                    // 拍照
                    if (DevicePermissionUtils.hasCameraPermission(BPersonInfoActivity.this)) {
                        try {
                            //启动相机程序
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full picture straight into cameraFile. That is
                            // why the FROM_CAMERA result reads the file and ignores the returned
                            // Intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            activity.startActivityForResult(intent, FROM_CAMERA);
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }else {
                        showPermissionDialog(getString(R.string.cameranopermission),getString(R.string.camerapermission),false);
                    }
                    break;
                case 2:
                    //从相册中去获取
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(intent, FROM_PHOTOALBUM);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED goes on, so RESULT_OK (-1) and custom codes are
        // handled alike; a cancel drops the chain at that step.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                //如果是直接从相册获取
                case FROM_PHOTOALBUM:
                    // For a gallery pick, the chosen content is copied into cameraFile so that
                    // camera and gallery reach the crop the same way. A null Uri stops the chain
                    // with no message. A failed copy or open is reported, and no crop follows.
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            // 写入到cameraFile
                            InputStream is = getContentResolver().openInputStream(uri);
                            BitmapUtil.writeStreamToFile(cameraFile, is);

                            // 裁切正方形
                            cropImage(Uri.fromFile(cameraFile), Uri.fromFile(cropFile), 1, 1);

                        } catch (IOException e) {
                            ErrorReporter.report(e);
                        }
                    }
                    break;
                //从相机获取
                case FROM_CAMERA:
                    cropImage(Uri.fromFile(cameraFile), Uri.fromFile(cropFile), 1, 1);
                    break;
                //裁剪结果
                case CROP:
                    // The crop result ignores the returned Intent and uploads whatever is in
                    // cropFile.
                    presenter.uploadAvatar(uploadBinder, cropFile.getPath());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void setWindowAlpha(float alpha) {
        // Sets the alpha of the whole activity window, not of one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding to the upload service when the screen is destroyed.
        unbindService(ossConnection);
    }

}
