/*
 * Connects LearningPartCourseFragment's two title fields to the views of the inflated layout, and
 * disconnects them. Each lookup checks the view's type, and unbind nulls its own target before the
 * fields.
 */
package com.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the bound views of LearningPartCourseFragment by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class LearningPartCourseFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    private LearningPartCourseFragment target;

    public LearningPartCourseFragment_ViewBinding(LearningPartCourseFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised for a missing or mistyped view.
        target.tvEnglishTitle = Utils.findRequiredViewAsType(source, R.id.tv_part_english_title, "field 'tvEnglishTitle'", TextView.class);
        target.tvChineseTitle = Utils.findRequiredViewAsType(source, R.id.tv_part_chinese_title, "field 'tvChineseTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LearningPartCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the guard without touching the fields.
        this.target = null;

        target.tvEnglishTitle = null;
        target.tvChineseTitle = null;
    }
}
