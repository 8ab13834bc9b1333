/*
 * Butter Knife binder for the device check screen. It assigns twelve views from source by id: the
 * header's back button and title, four RelativeLayout rows (device, camera, mac and sdc), and for
 * camera, mic and sdc a status TextView and a close ImageButton each. unbind sets all twelve back
 * to null.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class BDeviceCheckActivity_ViewBinding implements Unbinder {
  private BDeviceCheckActivity target;

  public BDeviceCheckActivity_ViewBinding(BDeviceCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so all twelve ids must
    // exist in the layout. A failure part way leaves the fields bound before it assigned.
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.rlDevicePermission = Utils.findRequiredViewAsType(source, R.id.rl_device_permission, "field 'rlDevicePermission'", RelativeLayout.class);
    target.rlCameraPermission = Utils.findRequiredViewAsType(source, R.id.rl_camera_permission, "field 'rlCameraPermission'", RelativeLayout.class);
    // The rlMacPermission field is bound from rl_mac_permission, while the status and close views
    // below use mic ids, so renaming either side means keeping the field and id pairs in step.
    target.rlMacPermission = Utils.findRequiredViewAsType(source, R.id.rl_mac_permission, "field 'rlMacPermission'", RelativeLayout.class);
    target.rlSdcPermission = Utils.findRequiredViewAsType(source, R.id.rl_sdc_permission, "field 'rlSdcPermission'", RelativeLayout.class);
    target.tvCameraPermissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_permission_status, "field 'tvCameraPermissionStatus'", TextView.class);
    target.tvMicPermissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_mic_permission_status, "field 'tvMicPermissionStatus'", TextView.class);
    target.tvSdcPermissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_sdc_permission_status, "field 'tvSdcPermissionStatus'", TextView.class);
    target.ibCameraPermissionClose = Utils.findRequiredViewAsType(source, R.id.ib_camera_permission_close, "field 'ibCameraPermissionClose'", ImageButton.class);
    target.ibMicPermissionClose = Utils.findRequiredViewAsType(source, R.id.ib_mic_permission_close, "field 'ibMicPermissionClose'", ImageButton.class);
    target.ibSdcPermissionClose = Utils.findRequiredViewAsType(source, R.id.ib_sdc_permission_close, "field 'ibSdcPermissionClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BDeviceCheckActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.rlDevicePermission = null;
    target.rlCameraPermission = null;
    target.rlMacPermission = null;
    target.rlSdcPermission = null;
    target.tvCameraPermissionStatus = null;
    target.tvMicPermissionStatus = null;
    target.tvSdcPermissionStatus = null;
    target.ibCameraPermissionClose = null;
    target.ibMicPermissionClose = null;
    target.ibSdcPermissionClose = null;
  }
}
