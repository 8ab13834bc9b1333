package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.remote.StudentReportRemote;
import com.alvodex.teacher.ui.listener.ListResultView;
import com.alvodex.teacher.ui.view.CourseAchievementsView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the class's results of a lesson and the words taught in it (GET event/statistic/lesson:
 * {"data": {"students": [StudentScore], "words": [LearningWord]}}) and shows them.
 */
public class CourseAchievementsPresenter extends CommonPresenter implements ListResultView {
    CourseAchievementsView view;
    StudentReportRemote repository;

    public CourseAchievementsPresenter(CourseAchievementsView view, StudentReportRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * tab: the class group; course: the lesson; mode: the class type, for the log; items: the
     * page's list of taught words, filled from the answer.
     */
    @Override
    public void showItems(int tab, String course, String mode, List<LearningWord> items) {
        repository.fetchStudentSituation(tab, course, new StringCallback() {
            @Override
            public void success(String body) {
                JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                List<StudentScore> students = GsonU.convert(String.valueOf(data.get("students")),
                        new TypeToken<List<StudentScore>>() {
                        }.getType());
                List<LearningWord> words = GsonU.convert(String.valueOf(data.get("words")),
                        new TypeToken<List<LearningWord>>() {
                        }.getType());
                items.clear();
                if (words != null) {
                    items.addAll(words);
                }
                view.showAchievements(students == null ? new ArrayList<StudentScore>() : students, items);
            }

            @Override
            public void failure(RetrofitError error) {
                FrameworkLog.logError(mode + " " + error.getMessage());
                view.handleError(error);
            }
        });
    }
}
