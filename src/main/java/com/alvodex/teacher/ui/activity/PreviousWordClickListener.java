package com.alvodex.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

/**
 * Lambda内部类
 */

public final class PreviousWordClickListener implements View.OnClickListener {
    /**
     * The captured values are held final and passed on unchanged at each click.
     */
    private final SchoolClassActivity.ClassPagerAdapter pagerAdapter;
    private final List list;
    private final TextView textView1;
    private final TextView textView2;
    private final TextView textView3;
    private final ImageButton imageButton1;
    private final ImageButton imageButton2;

    public PreviousWordClickListener(SchoolClassActivity.ClassPagerAdapter pagerAdapter, List list, TextView textView1, TextView textView2, TextView textView3, ImageButton imageButton1, ImageButton imageButton2) {
        this.pagerAdapter = pagerAdapter;
        this.list = list;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
    }

    @Override
    public final void onClick(View view) {
        // Forwards every captured value plus the clicked view, in constructor order, to the words
        // page's previous-item handler on ClassPagerAdapter. Keep that argument order in step with
        // the handler.
        pagerAdapter.previousWordSentence(list, textView1, textView2, textView3, imageButton1, imageButton2, view);
    }
}
