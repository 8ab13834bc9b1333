/*
 * Butter Knife binder that assigns the header's right button and two RecyclerViews, changeAssets
 * and changeServer, from source by id, and clears all three on unbind.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class BChangeServerActivity_ViewBinding implements Unbinder {
  private BChangeServerActivity target;

  public BChangeServerActivity_ViewBinding(BChangeServerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, leaving any earlier field
    // already set.
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.changeAssets = Utils.findRequiredViewAsType(source, R.id.change_assets, "field 'changeAssets'", RecyclerView.class);
    target.changeServer = Utils.findRequiredViewAsType(source, R.id.change_server, "field 'changeServer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BChangeServerActivity target = this.target;
    // Nulling this.target right after the check makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHeaderRight = null;
    target.changeAssets = null;
    target.changeServer = null;
  }
}
