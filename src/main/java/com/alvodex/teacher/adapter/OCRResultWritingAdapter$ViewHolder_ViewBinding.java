/*
 * Connects the five TextViews of an OCRResultWritingAdapter advice row by id; unbind nulls them
 * and drops the holder reference. Every lookup is required, so the row layout must contain all
 * five ids as TextViews.
 */
package com.alvodex.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Binds one advice row of OCRResultWritingAdapter.
 */
public class OCRResultWritingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OCRResultWritingAdapter.ViewHolder target;

  public OCRResultWritingAdapter$ViewHolder_ViewBinding(OCRResultWritingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The title, the original text and its label, and the recommended text and its label are bound
    // as separate views, so each can be filled or hidden on its own.
    target.tvWritingTitle = Utils.findRequiredViewAsType(source, R.id.tv_writing_title, "field 'tvWritingTitle'", TextView.class);
    target.tvWritingOriginalText = Utils.findRequiredViewAsType(source, R.id.tv_writing_original_text, "field 'tvWritingOriginalText'", TextView.class);
    target.tvWritingOriginal = Utils.findRequiredViewAsType(source, R.id.tv_writing_original, "field 'tvWritingOriginal'", TextView.class);
    target.tvWritingRecommend = Utils.findRequiredViewAsType(source, R.id.tv_writing_recommend, "field 'tvWritingRecommend'", TextView.class);
    target.tvWritingRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_writing_recommend_text, "field 'tvWritingRecommendText'", TextView.class);
  }

  @Override
  public void unbind() {
    OCRResultWritingAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWritingTitle = null;
    target.tvWritingOriginalText = null;
    target.tvWritingOriginal = null;
    target.tvWritingRecommend = null;
    target.tvWritingRecommendText = null;
  }
}
