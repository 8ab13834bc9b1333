/*
 * Shows details for the single permission picked by the "device_check_type" argument.
 * readArguments stores that number in checkType, and initViews, the row click and onActivityResult
 * all branch on it. initViews sets the titles, instruction text, and a status label whose text and
 * color depend on whether the permission is held. It also sets an illustration whose resource URI
 * the subclass picks through isForeignBuild. Tapping the row opens the app settings only while the
 * permission is missing. Returning with request code 16061 recomputes the label, and every
 * activity result also posts a PermissionRefreshEvent on the EventBus.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model.PermissionRefreshEvent;
import cn.alvodex.teacher.util2.DevicePermissionUtils;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public abstract class BDeviceCheckDetailActivity extends BaseActivity {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_permission_title)
    TextView tvPermissionTitle;
    @BindView(R.id.rl_camera_permission)
    RelativeLayout rlCameraPermission;
    @BindView(R.id.tv_permission_status)
    TextView tvPermissionStatus;
    @BindView(R.id.tv_set_info)
    TextView tvSetInfo;
    @BindView(R.id.iv_detail)
    SimpleDraweeView ivDetail;
    @BindView(R.id.ib_permission_close)
    ImageButton ibPermissionClose;

    // 1 = camera, 2 = microphone, 3 = storage
    private int checkType = 0;

    @Override
    public void readArguments(Bundle arguments) {
        // Bundle.getInt yields 0 when the key is absent. That matches no case below, so the
        // titles, status and image keep their layout defaults and the row click does nothing.
        checkType = arguments.getInt("device_check_type");
    }

    protected void onPreLoad() {

    }

    protected void onPostLoad() {

    }

    @Override
    protected void initViews() {
        // The three cases differ only in which permission check, strings and drawables they use. A
        // granted permission shows already_on in c_928e8e; a missing one shows to_turn_on in
        // c_f0b801.
        switch (checkType) {
            case 1:
                tvHeaderTitle.setText(getString(R.string.camera_permission));
                tvPermissionTitle.setText(getString(R.string.camera_permission));
                tvPermissionStatus.setText(getString(DevicePermissionUtils.hasCameraPermission(this) ? R.string.already_on : R.string.to_turn_on));
                tvPermissionStatus.setTextColor(DevicePermissionUtils.hasCameraPermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                tvSetInfo.setText(getString(R.string.turn_on_camera_way));
                if (isForeignBuild()) {
                    ivDetail.setImageURI(Uri.parse("res://cn.alvodex.android.teacher.foreign/" + R.drawable.andr_settings_camera));
                } else {
                    ivDetail.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_camera_permission));
                }
                break;
            case 2:
                tvHeaderTitle.setText(getString(R.string.mic_permissions));
                tvPermissionTitle.setText(getString(R.string.mic_permissions));
                tvPermissionStatus.setText(getString(DevicePermissionUtils.hasMicPermission(this) ? R.string.already_on : R.string.to_turn_on));
                tvPermissionStatus.setTextColor(DevicePermissionUtils.hasMicPermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                tvSetInfo.setText(getString(R.string.turn_on_mac_way));
                if (isForeignBuild()) {
                    ivDetail.setImageURI(Uri.parse("res://cn.alvodex.android.teacher.foreign/" + R.drawable.andr_settings_audio));
                } else {
                    ivDetail.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_mac_permission));
                }
                break;
            case 3:
                tvHeaderTitle.setText(getString(R.string.sdcard_permissions));
                tvPermissionTitle.setText(getString(R.string.sdcard_permissions));
                tvPermissionStatus.setText(getString(DevicePermissionUtils.hasStoragePermission(this) ? R.string.already_on : R.string.to_turn_on));
                tvPermissionStatus.setTextColor(DevicePermissionUtils.hasStoragePermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                tvSetInfo.setText(getString(R.string.turn_on_sdcard_way));
                if (isForeignBuild()) {
                    ivDetail.setImageURI(Uri.parse("res://cn.alvodex.android.teacher.foreign/" + R.drawable.andr_settings_sdcard));
                } else {
                    ivDetail.setImageURI(Uri.parse("res://com.alvodex.teacher/" + R.drawable.img_sdcard_permission));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_check_detail;
    }

    @Override
    public void bindListeners() {
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackClicked, FrameworkLog::logError);
        // Besides back, this is the only bound row. Despite its id, it serves whichever permission
        // checkType selects.
        RxView.clicks(rlCameraPermission)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openPermissionSettings, FrameworkLog::logError);
    }

    private void onBackClicked(Void aVoid) {
        onBackPressed();
    }

    private void openPermissionSettings(Void aVoid) {
        // goSettings stays false for an unknown checkType or a permission already held, so the tap
        // then has no effect. For example, checkType 2 with the microphone denied sets it true and
        // opens the app settings.
        boolean goSettings = false;
        switch (checkType) {
            case 1:
                goSettings = !DevicePermissionUtils.hasCameraPermission(this);
                break;
            case 2:
                goSettings = !DevicePermissionUtils.hasMicPermission(this);
                break;
            case 3:
                goSettings = !DevicePermissionUtils.hasStoragePermission(this);
                break;
            default:
                break;
        }
        if (goSettings) {
            DevicePermissionUtils.openAppSettings(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decides which of the two image URI sets initViews uses.
     */
    public abstract boolean isForeignBuild();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code refreshes the label, repeating the initViews status text and
        // color logic for the current checkType. Other request codes leave the label as it was.
        if (requestCode == 16061) {
            switch (checkType) {
                case 1:
                    tvPermissionStatus.setText(getString(DevicePermissionUtils.hasCameraPermission(this) ? R.string.already_on : R.string.to_turn_on));
                    tvPermissionStatus.setTextColor(DevicePermissionUtils.hasCameraPermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                    break;
                case 2:
                    tvPermissionStatus.setText(getString(DevicePermissionUtils.hasMicPermission(this) ? R.string.already_on : R.string.to_turn_on));
                    tvPermissionStatus.setTextColor(DevicePermissionUtils.hasMicPermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                    break;
                case 3:
                    tvPermissionStatus.setText(getString(DevicePermissionUtils.hasStoragePermission(this) ? R.string.already_on : R.string.to_turn_on));
                    tvPermissionStatus.setTextColor(DevicePermissionUtils.hasStoragePermission(this) ? getResources().getColor(R.color.c_928e8e) : getResources().getColor(R.color.c_f0b801));
                    break;
                default:
                    break;
            }
        }
        // Posted for every result, whatever the request or result code, and before the base class
        // handles the result.
        EventBus.getInstance().post(new PermissionRefreshEvent());
        super.onActivityResult(requestCode, resultCode, data);
    }

}
