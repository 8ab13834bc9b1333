/*
 * Binds the four views the class fragment uses to its fields: the web view, no-data text, no-data
 * panel and refresh label. unbind sets them back to null. Each lookup throws if the id is absent
 * or the view has another class, and unbind may run only once per binding.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  public ClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, com.alvodex.teacher.master.R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvRefresh = null;

    this.target = null;
  }
}
