/*
 * Binds the screen's views to BPersonInfoActivity's fields and clears them again. The constructor
 * looks up 14 views in the source view by resource id and writes each into the matching
 * package-private field. Each lookup is required, so a missing view or a view of another class
 * fails with a message naming the field. unbind sets those fields and the stored target back to
 * null.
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

public class BPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private BPersonInfoActivity target;

  public BPersonInfoActivity_ViewBinding(BPersonInfoActivity target, View source) {
    // The target is kept so that unbind can later reach the same activity's fields.
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view cannot be cast. The
    // quoted text names the field in that error.
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    target.ivPersonAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_avatar, "field 'ivPersonAvatar'", SimpleDraweeView.class);
    target.tvChangeNickname = Utils.findRequiredViewAsType(source, R.id.tv_change_nickname, "field 'tvChangeNickname'", TextView.class);
    target.tvPersonAccount = Utils.findRequiredViewAsType(source, R.id.tv_person_account, "field 'tvPersonAccount'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.rlAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_authentication, "field 'rlAuthentication'", RelativeLayout.class);
    target.tvBingPhone = Utils.findRequiredViewAsType(source, R.id.tv_bing_phone, "field 'tvBingPhone'", TextView.class);
    target.tvInfoAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_person_info_authentication, "field 'tvInfoAuthentication'", TextView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.rlChangeNickName = Utils.findRequiredViewAsType(source, R.id.rl_change_nickname, "field 'rlChangeNickName'", RelativeLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    target.ibHeaderBack = Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BPersonInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so no bound view stays
    // reachable through these fields after unbind.
    target.tvHeaderLeft = null;
    target.ivPersonAvatar = null;
    target.tvChangeNickname = null;
    target.tvPersonAccount = null;
    target.tvHeaderTitle = null;
    target.rlBindPhone = null;
    target.rlAuthentication = null;
    target.tvBingPhone = null;
    target.tvInfoAuthentication = null;
    target.rlAvatar = null;
    target.rlChangeNickName = null;
    target.rlChangePassword = null;
    target.rlExit = null;
    target.ibHeaderBack = null;
  }
}
