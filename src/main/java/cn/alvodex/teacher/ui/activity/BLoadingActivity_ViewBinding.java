package cn.alvodex.teacher.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Assigns the screen's view fields by id. findRequiredViewAsType throws if a view is missing or
 * is of another type, so every id must exist in the inflated layout.
 */
public class BLoadingActivity_ViewBinding<T extends BLoadingActivity> implements Unbinder {
  protected T target;

  public BLoadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSplash = null;

    this.target = null;
  }
}
