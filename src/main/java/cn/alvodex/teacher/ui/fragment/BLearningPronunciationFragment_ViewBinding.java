/*
 * Looks up the picture, the text and the play button by id in the inflated view and stores them in
 * the fragment's fields, throwing if any is missing or of another type; unbind reverses this.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills the pronunciation page's three view fields when the view is created; unbind clears them.
 */
public class BLearningPronunciationFragment_ViewBinding implements Unbinder {
  private BLearningPronunciationFragment target;

  public BLearningPronunciationFragment_ViewBinding(BLearningPronunciationFragment target, View source) {
    this.target = target;

    target.ivPronunciationImage = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_image, "field 'ivPronunciationImage'", SimpleDraweeView.class);
    target.tvPronunciationText = Utils.findRequiredViewAsType(source, R.id.tv_pronunciation_text, "field 'tvPronunciationText'", TextView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BLearningPronunciationFragment target = this.target;
    // A second call finds target null and throws, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to the old view after it is destroyed.
    target.ivPronunciationImage = null;
    target.tvPronunciationText = null;
    target.ibPlay = null;
  }
}
