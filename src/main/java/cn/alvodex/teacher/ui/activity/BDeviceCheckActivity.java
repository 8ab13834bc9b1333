/*
 * Shows a device-check screen with camera, microphone and storage permission rows. Each row has an
 * on/off label and a close icon that is visible only while that permission is missing. initViews
 * creates the shared extras Bundle, hides the storage row below Android M, then fills the statuses
 * through updatePermissionStatus. bindListeners wires throttled clicks to go back, to open
 * TestRecorderVideoActivity, or to select one of the three permission rows. A row click writes its
 * type number under "device_check_type" in extras and hands off to the subclass through
 * onCheckTypeSelected, which decides what to do with that Bundle.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.util2.DevicePermissionUtils;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public abstract class BDeviceCheckActivity extends BaseActivity {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.rl_device_permission)
    RelativeLayout rlDevicePermission;
    @BindView(R.id.rl_camera_permission)
    RelativeLayout rlCameraPermission;
    @BindView(R.id.rl_mac_permission)
    RelativeLayout rlMacPermission;
    @BindView(R.id.rl_sdc_permission)
    RelativeLayout rlSdcPermission;
    @BindView(R.id.tv_camera_permission_status)
    TextView tvCameraPermissionStatus;
    @BindView(R.id.tv_mic_permission_status)
    TextView tvMicPermissionStatus;
    @BindView(R.id.tv_sdc_permission_status)
    TextView tvSdcPermissionStatus;
    @BindView(R.id.ib_camera_permission_close)
    ImageButton ibCameraPermissionClose;
    @BindView(R.id.ib_mic_permission_close)
    ImageButton ibMicPermissionClose;
    @BindView(R.id.ib_sdc_permission_close)
    ImageButton ibSdcPermissionClose;

    /**
     * Created fresh in initViews and reused for every row click. The key "device_check_type" is
     * overwritten each time, so a subclass reading it in onCheckTypeSelected sees only the latest
     * choice.
     */
    protected Bundle extras;

    @Override
    public void readArguments(Bundle arguments) {

    }

    protected void onPreLoad() {

    }

    protected void onPostLoad() {

    }

    @Override
    protected void initViews() {
        extras = new Bundle();
        tvHeaderTitle.setText(getString(R.string.device_check));
        // Android has no runtime permissions before 6.0 (M), so the storage row is hidden there.
        // Its status views are still filled below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rlSdcPermission.setVisibility(View.GONE);
        }
        updatePermissionStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_check;
    }

    /**
     * Each permission is queried twice, once for the label and once for the close icon. A granted
     * permission shows already_on and hides the icon. For example, a denied camera gives
     * already_off plus a visible close icon. The method keeps no state, so calling it again
     * re-reads all three permissions.
     */
    protected void updatePermissionStatus() {
        tvCameraPermissionStatus.setText(getString(DevicePermissionUtils.hasCameraPermission(this) ? R.string.already_on : R.string.already_off));
        tvMicPermissionStatus.setText(getString(DevicePermissionUtils.hasMicPermission(this) ? R.string.already_on : R.string.already_off));
        tvSdcPermissionStatus.setText(getString(DevicePermissionUtils.hasStoragePermission(this) ? R.string.already_on : R.string.already_off));

        ibCameraPermissionClose.setVisibility(DevicePermissionUtils.hasCameraPermission(this) ? View.GONE : View.VISIBLE);
        ibMicPermissionClose.setVisibility(DevicePermissionUtils.hasMicPermission(this) ? View.GONE : View.VISIBLE);
        ibSdcPermissionClose.setVisibility(DevicePermissionUtils.hasStoragePermission(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        // Every click stream uses throttleFirst: the first tap passes and further taps within 500
        // ms are dropped, so a quick double tap triggers one action. Stream errors go to
        // FrameworkLog.logError.
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onHeaderBackClicked, FrameworkLog::logError);
        RxView.clicks(rlDevicePermission)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openTestRecorder, FrameworkLog::logError);
        RxView.clicks(rlCameraPermission)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCameraPermissionClicked, FrameworkLog::logError);
        RxView.clicks(rlMacPermission)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onMicPermissionClicked, FrameworkLog::logError);
        RxView.clicks(rlSdcPermission)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSdcPermissionClicked, FrameworkLog::logError);
    }

    private void onHeaderBackClicked(Void aVoid) {
        onBackPressed();
    }

    private void openTestRecorder(Void aVoid) {
        openActivity(TestRecorderVideoActivity.class);
    }

    // Check types: 1 = camera, 2 = microphone, 3 = storage
    private void onCameraPermissionClicked(Void aVoid) {
        // Must run before onCheckTypeSelected, which reads the type from extras.
        extras.putInt("device_check_type", 1);
        onCheckTypeSelected();
    }

    private void onMicPermissionClicked(Void aVoid) {
        extras.putInt("device_check_type", 2);
        onCheckTypeSelected();
    }

    private void onSdcPermissionClicked(Void aVoid) {
        extras.putInt("device_check_type", 3);
        onCheckTypeSelected();
    }

    /**
     * Called right after extras holds the chosen type number; the subclass decides which screen to
     * open with it.
     */
    public abstract void onCheckTypeSelected();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
