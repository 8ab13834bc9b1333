/*
 * Shows a part's title page with an English and a Chinese title. newInstance stores a JSON string
 * and two titles as arguments. When the JSON is present, initView takes the "title" and "subtitle"
 * fields from it in place of the passed titles. getPageInfo returns that same JSON.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;

/**
 * A part's title page: the lesson's English and Chinese titles on the course's first page, or the
 * title of a lesson part (subtype 103) from its data.
 */
public class LearningPartCourseFragment extends BaseCourseFragment {

    @BindView(R.id.tv_part_english_title)
    TextView tvEnglishTitle;
    @BindView(R.id.tv_part_chinese_title)
    TextView tvChineseTitle;

    private String courseJson;
    private String englishTitle;
    private String chineseTitle;

    public static LearningPartCourseFragment newInstance(String courseJson, String englishTitle, String chineseTitle) {
        LearningPartCourseFragment fragment = new LearningPartCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseJson", courseJson);
        bundle.putString("englishTitle", englishTitle);
        bundle.putString("chineseTitle", chineseTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Assumes the bundle set by newInstance; a null bundle throws NullPointerException here.
        courseJson = arguments.getString("courseJson");
        englishTitle = arguments.getString("englishTitle");
        chineseTitle = arguments.getString("chineseTitle");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_part;
    }

    @Override
    protected void initView() {
        // JSON wins: when courseJson is non-empty, its "title" and "subtitle" replace the passed
        // titles, and the passed ones are used only without JSON.
        if (StringU.isNotEmpty(courseJson)) {
            englishTitle = JsonFields.getString(courseJson, "title");
            chineseTitle = JsonFields.getString(courseJson, "subtitle");
        }
        tvEnglishTitle.setText(englishTitle);
        tvChineseTitle.setText(chineseTitle);
    }

    @Override
    public String getPageInfo() {
        // The raw JSON; it is null or empty for a page built from titles alone.
        return courseJson;
    }
}
