/*
 * Generic binder for BDownloadMultiResourceActivity and its subclasses. It only assigns and clears
 * view fields and wires no listeners, and target stays set until every field has been nulled.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.ParallaxImageView;
import cn.alvodex.teacher.views.progress.NumberProgressBar;

/**
 * Assigns the download screen's six views from source; each id must be in aty_download.
 */
public class BDownloadMultiResourceActivity_ViewBinding<T extends BDownloadMultiResourceActivity> implements Unbinder {
  protected T target;

  public BDownloadMultiResourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, leaving the fields assigned
    // before it in place.
    target.ivTitleBtnLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_btn_left, "field 'ivTitleBtnLeft'", ImageButton.class);
    target.ivDownloadImage = Utils.findRequiredViewAsType(source, R.id.iv_download_image, "field 'ivDownloadImage'", ParallaxImageView.class);
    target.tvDownloadText = Utils.findRequiredViewAsType(source, R.id.tv_download_text, "field 'tvDownloadText'", TextView.class);
    target.tvDownloadSchma = Utils.findRequiredViewAsType(source, R.id.tv_download_schma, "field 'tvDownloadSchma'", TextView.class);
    target.tvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tvDownloadSpeed'", TextView.class);
    target.npbDownload = Utils.findRequiredViewAsType(source, R.id.npb_download, "field 'npbDownload'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one sets this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBtnLeft = null;
    target.ivDownloadImage = null;
    target.tvDownloadText = null;
    target.tvDownloadSchma = null;
    target.tvDownloadSpeed = null;
    target.npbDownload = null;

    this.target = null;
  }
}
