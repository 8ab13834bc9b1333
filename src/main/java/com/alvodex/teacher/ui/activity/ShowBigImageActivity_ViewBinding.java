/*
 * Binds the large-image viewer's photo view, local loading spinner and return button into the
 * activity, and clears them again on unbind. Each view is required by id and type, so the
 * constructor throws if the layout lacks one. A second unbind throws because the target was
 * already dropped.
 */
package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImageActivity_ViewBinding implements Unbinder {
  private ShowBigImageActivity target;

  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
    target.pbLoadLocal = Utils.findRequiredViewAsType(source, R.id.pb_load_local, "field 'pbLoadLocal'", ProgressBar.class);
    target.ibShowBigReturn = Utils.findRequiredViewAsType(source, R.id.ib_show_big_return, "field 'ibShowBigReturn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShowBigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.pbLoadLocal = null;
    target.ibShowBigReturn = null;
  }
}
