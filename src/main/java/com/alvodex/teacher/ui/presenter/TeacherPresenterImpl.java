package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.data.TeacherRepository;
import com.alvodex.teacher.event.HomeworkRefreshEvent;
import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSchedule;
import com.alvodex.teacher.model.HomeworkSchedules;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.ui.listener.ClassDetailView;
import com.alvodex.teacher.ui.view.TeacherView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One day's homework (TextBookHomeWorkActivity): the classes that have it (showDetail), a class's
 * results (showClassList, again with showClassName), deleting the day (showMember) and delaying it
 * (removeMember). Results are {"group_name", "percent", "items": [{"name", "color", "scores":
 * [StudentScore]} or {"name", "color", "words": [LearningWord]}]}, as an ApiResponse's data; each
 * item is a tab. Students of the class missing from a tab's scores are listed as not finished
 * (score -1).
 */
public class TeacherPresenterImpl extends CommonPresenter implements ClassDetailView {
    private final TeacherView view;
    private final TeacherRepository repository;

    private List<StudentStudyInfo> students = new ArrayList<>();
    /** The day of the homework shown, "yyyy-MM-dd". */
    private String homeworkDate;

    public TeacherPresenterImpl(TeacherView view, TeacherRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * The classes that have the day's homework, in the schedules' order.
     */
    @Override
    public void showDetail(HomeworkSchedules schedule) {
        List<ClassGroup> groups = new ArrayList<>();
        for (HomeworkSchedule item : schedule.getHomeworkSchedules()) {
            homeworkDate = item.getHomeworkDate();
            ClassGroup group = new ClassGroup();
            group.setId(String.valueOf(item.getGroupId()));
            group.setName(item.getGroupName());
            groups.add(group);
        }
        view.showClassGroups(groups);
    }

    /**
     * Loads the results of class k, whose students are list, for the day's homework on course room.
     */
    @Override
    public void showClassList(List<StudentStudyInfo> list, long k, String room) {
        students = list == null ? new ArrayList<StudentStudyInfo>() : list;
        showClassName(k, room);
    }

    /**
     * Loads the results again. A day without results (404) shows the class without scores.
     */
    @Override
    public void showClassName(long k, String room) {
        view.showLoading("");
        repository.fetchHomeworkReport(k, homeworkDate, room, new StringCallback() {
            @Override
            public void success(String body) {
                view.hideLoading();
                try {
                    showResults(body);
                } catch (JSONException e) {
                    view.onResultsEmpty();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                if (error.getCode() == 404) {
                    view.onResultsEmpty();
                } else {
                    view.handleError(error);
                }
            }
        });
    }

    private void showResults(String response) throws JSONException {
        JSONObject root = new JSONObject(response);
        JSONObject report = root.has("data") ? root.getJSONObject("data") : root;
        List<String> tabs = new ArrayList<>();
        List<ClassInfo> colors = new ArrayList<>();
        Map<String, List<StudentScore>> scores = new LinkedHashMap<>();
        Map<String, List<LearningWord>> words = new LinkedHashMap<>();
        JSONArray items = report.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String name = item.getString("name");
            ClassInfo color = new ClassInfo();
            color.setColor(item.optString("color", "#1E88E5"));
            tabs.add(name);
            colors.add(color);
            if (item.has("words")) {
                words.put(name, GsonU.convert(item.getJSONArray("words").toString(),
                        new TypeToken<List<LearningWord>>() {
                        }.getType()));
            } else {
                JSONArray list = item.optJSONArray("scores");
                scores.put(name, withAbsent(GsonU.convert(list == null ? "[]" : list.toString(),
                        new TypeToken<List<StudentScore>>() {
                        }.getType())));
            }
        }
        if (tabs.isEmpty()) {
            view.onResultsEmpty();
            return;
        }
        view.showHomeworkResults(tabs, colors, scores, words, report.optString("percent", ""));
    }

    private List<StudentScore> withAbsent(List<StudentScore> scores) {
        List<StudentScore> all = new ArrayList<>(scores);
        for (StudentStudyInfo student : students) {
            boolean listed = false;
            for (StudentScore score : scores) {
                listed |= score.getUser_id() == student.getId();
            }
            if (!listed) {
                StudentScore absent = new StudentScore();
                absent.setUser_id(student.getId());
                absent.setUser_name(CourseDataHelper.getDisplayName(student));
                absent.setScore(-1);
                all.add(absent);
            }
        }
        return all;
    }

    /**
     * Deletes the day's homework of the classes in post.
     */
    @Override
    public void showMember(HomeworkConfigs post, String session) {
        view.showLoading("");
        repository.deleteHomework(post, session, operationCallback(R.string.delete_homework_success));
    }

    /**
     * Delays the day's homework of the classes in post.
     */
    @Override
    public void removeMember(HomeworkConfigs post, String session) {
        view.showLoading("");
        repository.delayHomework(post, session, operationCallback(R.string.delay_homework_success));
    }

    /** On success the homework lists are told to reload. */
    private XsonCallback operationCallback(final int successMessage) {
        return new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                view.hideLoading();
                EventBus.getInstance().post(new HomeworkRefreshEvent());
                view.onOperateSuccess(getString(successMessage));
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.onOperateFailed(error.getMessage());
            }
        };
    }
}
