package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;

/**
 * Assigns the screen's view fields by id. findRequiredViewAsType throws if a view is missing or
 * is of another type, so every id must exist in the inflated layout.
 */
public class BMainActivity_ViewBinding<T extends BMainActivity> implements Unbinder {
  protected T target;

  public BMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ntbMain = Utils.findRequiredViewAsType(source, R.id.ntb_main, "field 'ntbMain'", NavigationTabBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ntbMain = null;
    target.tvStatus = null;

    this.target = null;
  }
}
