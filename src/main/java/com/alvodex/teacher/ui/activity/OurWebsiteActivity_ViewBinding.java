/*
 * Finds the back button, the left and title header texts and the WebView in a root view and
 * assigns them to an OurWebsiteActivity's fields. unbind nulls those fields, and the binding holds
 * the activity only until then; a second unbind call throws.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;

public class OurWebsiteActivity_ViewBinding implements Unbinder {
  private OurWebsiteActivity activity;

  /**
   * Each lookup throws if its id is absent or its view has another class, naming the field from
   * the quoted text.
   */
  public OurWebsiteActivity_ViewBinding(OurWebsiteActivity activity, View source) {
    this.activity = activity;

    activity.ibHeaderBack =
        Utils.findRequiredViewAsType(source, R.id.ib_header_back, "field 'ibHeaderBack'", ImageButton.class);
    activity.tvHeaderLeft =
        Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'",
            TextView.class);
    activity.tvHeaderTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    activity.webview = Utils.findRequiredViewAsType(source, com.alvodex.teacher.R.id.webview, "field 'webview'",
        WebView.class);
  }

  @Override
  public void unbind() {
    OurWebsiteActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;

    target.ibHeaderBack = null;
    target.tvHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.webview = null;
  }
}
