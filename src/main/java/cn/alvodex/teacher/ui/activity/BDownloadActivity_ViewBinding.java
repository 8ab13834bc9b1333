/*
 * The constructor assigns seven views to the activity and installs one click listener on the back
 * button. The binder keeps its own reference to that button in backButtonView. unbind uses that
 * reference to remove the listener after nulling the activity's fields, and only then drops
 * target.
 */
package cn.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.ParallaxImageView;
import cn.alvodex.teacher.views.progress.NumberProgressBar;

/**
 * Assigns the single-course download screen's views from source and sends taps on the back
 * button to onViewClick.
 */
public class BDownloadActivity_ViewBinding<T extends BDownloadActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener after the activity's own field for the
   * button has been nulled.
   */
  private View backButtonView;

  public BDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView then checks that the view
    // is an ImageButton, and the message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_title_btn_left, "field 'ivTitleBtnLeft' and method 'onViewClick'");
    target.ivTitleBtnLeft = Utils.castView(view, R.id.iv_title_btn_left, "field 'ivTitleBtnLeft'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked argument is always the back button, since this listener is attached only to
        // that view.
        target.onViewClick(clicked);
      }
    });
    target.ivDownloadImage = Utils.findRequiredViewAsType(source, R.id.iv_download_image, "field 'ivDownloadImage'", ParallaxImageView.class);
    target.tvDownloadText = Utils.findRequiredViewAsType(source, R.id.tv_download_text, "field 'tvDownloadText'", TextView.class);
    target.tvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tvDownloadSpeed'", TextView.class);
    target.npbDownload = Utils.findRequiredViewAsType(source, R.id.npb_download, "field 'npbDownload'", NumberProgressBar.class);
    target.btnHeaderRight = Utils.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", Button.class);
    target.tvDownloadSchma = Utils.findRequiredViewAsType(source, R.id.tv_download_schma, "field 'tvDownloadSchma'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBtnLeft = null;
    target.ivDownloadImage = null;
    target.tvDownloadText = null;
    target.tvDownloadSpeed = null;
    target.npbDownload = null;
    target.btnHeaderRight = null;
    target.tvDownloadSchma = null;

    // Without this step, a tap after unbind would still reach target.onViewClick, because the
    // anonymous listener keeps a reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Nulled last, so a second unbind throws at the check above before it reaches backButtonView.
    this.target = null;
  }
}
