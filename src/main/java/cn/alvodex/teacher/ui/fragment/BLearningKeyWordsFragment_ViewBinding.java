/*
 * Finds the key words' flow layout by id in the inflated view and assigns it to the fragment's
 * field; unbind clears both that field and this binding's target.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;

/**
 * Fills the key words' flow layout field when the view is created; unbind clears it.
 */
public class BLearningKeyWordsFragment_ViewBinding implements Unbinder {
  private BLearningKeyWordsFragment target;

  public BLearningKeyWordsFragment_ViewBinding(BLearningKeyWordsFragment target, View source) {
    this.target = target;

    target.flowlayoutKeyWords = Utils.findRequiredViewAsType(source, R.id.flowlayout_key_words, "field 'flowlayoutKeyWords'", XCFlowLayout.class);
  }

  @Override
  public void unbind() {
    BLearningKeyWordsFragment target = this.target;
    // The first unbind nulled target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutKeyWords = null;
  }
}
