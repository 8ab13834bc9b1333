/*
 * Shows the students' results for the lesson, and the taught words when the lesson had word pages.
 * The class and lesson are read from the host activity's intent extras and passed to the injected
 * presenter, which calls back into showAchievements. The word flag comes from the arguments made
 * by newInstance. Injection must run before loadData, because loadData uses the presenter.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util2.ParseUtil;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.StudentReportAdapter;
import com.alvodex.teacher.di.AchievementsModule;
import com.alvodex.teacher.injection.AchievementsComponent;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.ui.listener.ListResultView;
import com.alvodex.teacher.ui.view.CourseAchievementsView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The lesson's achievements, the last page of a class with students (CourseActivity's
 * "courseAchievement"): each student's result of the lesson and, when the lesson had word pages,
 * the words taught. The class and the lesson are those the classroom was opened for ("grade",
 * "courseid").
 */
public class CourseAchievementsFragment extends BaseCourseFragment implements CourseAchievementsView {
    /**
     * Built by AchievementsComponent with this fragment as its view.
     */
    @Inject
    ListResultView presenter;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.lv_default)
    RecyclerView lvDefault;
    @BindView(R.id.tv_learning_words_num)
    TextView tvWordsNum;

    private boolean hasWordCourse;
    private StudentReportAdapter reportAdapter;
    /**
     * The same list instance is handed to the presenter in loadData.
     */
    private final List<LearningWord> words = new ArrayList<>();

    public static CourseAchievementsFragment newInstance(boolean hasWordCourse) {
        CourseAchievementsFragment fragment = new CourseAchievementsFragment();
        Bundle args = new Bundle();
        args.putBoolean("hasWordCourse", hasWordCourse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing bundle counts as a lesson without word pages.
        hasWordCourse = arguments != null && arguments.getBoolean("hasWordCourse");
    }

    @Override
    protected void injectDependencies() {
        // The module receives this fragment, so the component can give the presenter its view.
        AchievementsComponent.builder().module(new AchievementsModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_achievements;
    }

    @Override
    protected void initView() {
        lvDefault.setLayoutManager(new LinearLayoutManager(context));
        reportAdapter = new StudentReportAdapter(context, null, getResources().getColor(R.color.colorPrimary), true);
        lvDefault.setAdapter(reportAdapter);
    }

    @Override
    protected void loadData() {
        // With no extras or no "grade" the method returns without a request, and the list stays
        // empty.
        Bundle course = activity.getIntent().getExtras();
        ClassGroup grade = course == null ? null : (ClassGroup) course.getSerializable("grade");
        if (grade == null) {
            return;
        }
        tvClassName.setText(grade.getName());
        // The group id string is turned into an int by ParseUtil, the lesson comes from the
        // "courseid" extra, and the class type comes from the application.
        presenter.showItems(ParseUtil.toInt(grade.getId()), course.getString("courseid"),
                CustomApplication.getInstance().getClassType(), words);
    }

    @Override
    public void showAchievements(List<StudentScore> students, List<LearningWord> taught) {
        // The answer can arrive after the view is gone; in that case nothing is touched.
        if (!isViewAvailable()) return;
        reportAdapter.setData(students, getResources().getColor(R.color.colorPrimary));
        // Words are hidden when the lesson has no word pages or none were taught; taught must not
        // be null here.
        if (!hasWordCourse || taught.isEmpty()) {
            tvWordsNum.setVisibility(View.GONE);
            return;
        }
        // The text is a header line for the count, then one line per word; two taught words give
        // three lines, each word line holding the word, two spaces and its phrase.
        StringBuilder text = new StringBuilder(getString(R.string.achievement_words, taught.size()));
        for (LearningWord word : taught) {
            text.append('\n').append(word.getWord()).append("  ").append(word.getPhrase());
        }
        tvWordsNum.setText(text);
        tvWordsNum.setVisibility(View.VISIBLE);
    }
}
