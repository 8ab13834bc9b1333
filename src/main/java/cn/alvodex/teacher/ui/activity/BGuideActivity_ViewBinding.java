/*
 * Binds the guide's pager and indicator fields from a source view and throws if either id is
 * missing or has another type. unbind clears both fields, and calling it twice throws
 * IllegalStateException.
 */
package cn.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.viewpager.CirclePageIndicator;

public class BGuideActivity_ViewBinding<T extends BGuideActivity> implements Unbinder {
  protected T target;

  public BGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.viewpagerindicator = Utils.findRequiredViewAsType(source, R.id.viewpagerindicator, "field 'viewpagerindicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields are nulled before target, so the activity no longer holds either view.
    target.vpGuide = null;
    target.viewpagerindicator = null;

    this.target = null;
  }
}
