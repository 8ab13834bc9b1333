/*
 * Butter Knife binder for the permission detail screen. It assigns eight views from source by id:
 * the header's back button and title, a permission title, a RelativeLayout row, a status text, a
 * settings info text, a SimpleDraweeView picture and a close ImageButton. unbind sets them all
 * back to null.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BDeviceCheckDetailActivity_ViewBinding implements Unbinder {
  private BDeviceCheckDetailActivity target;

  public BDeviceCheckDetailActivity_ViewBinding(BDeviceCheckDetailActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another type, so all eight ids must
    // be in the layout; views bound before the failing one stay set.
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", TextView.class);
    target.rlCameraPermission = Utils.findRequiredViewAsType(source, R.id.rl_camera_permission, "field 'rlCameraPermission'", RelativeLayout.class);
    target.tvPermissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_permission_status, "field 'tvPermissionStatus'", TextView.class);
    target.tvSetInfo = Utils.findRequiredViewAsType(source, R.id.tv_set_info, "field 'tvSetInfo'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", SimpleDraweeView.class);
    target.ibPermissionClose = Utils.findRequiredViewAsType(source, R.id.ib_permission_close, "field 'ibPermissionClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BDeviceCheckDetailActivity target = this.target;
    // Clearing this.target right after the check makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvPermissionTitle = null;
    target.rlCameraPermission = null;
    target.tvPermissionStatus = null;
    target.tvSetInfo = null;
    target.ivDetail = null;
    target.ibPermissionClose = null;
  }
}
