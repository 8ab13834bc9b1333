/*
 * Butter Knife binder that sets the web page screen's header title and WebView fields from source
 * by id, and clears both on unbind.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

public class BAdvertisementDetailActivity_ViewBinding implements Unbinder {
  private BAdvertisementDetailActivity target;

  public BAdvertisementDetailActivity_ViewBinding(BAdvertisementDetailActivity target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BAdvertisementDetailActivity target = this.target;
    // The target field is nulled before the views, so a second unbind throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.webView = null;
  }
}
