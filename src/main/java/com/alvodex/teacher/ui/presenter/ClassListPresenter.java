package com.alvodex.teacher.ui.presenter;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.model.ClassInfo;
import com.alvodex.teacher.model.StudentScore;
import com.alvodex.teacher.remote.StudentReportRemote;
import com.alvodex.teacher.ui.listener.JsonView;
import com.alvodex.teacher.ui.view.StudentReportView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class's report of a lesson, read from the server (showClassList, refreshed by showClassName)
 * or from report JSON at hand (showJson). A report is
 * {"group_name", "etag", "items": [{"name", "color", "scores": [StudentScore]} or {"name",
 * "color", "words": [LearningWord]}]}, alone or as an ApiResponse's data; each item is a tab.
 * Students of the class missing from a tab's scores are listed there as not finished (score -1).
 */
public class ClassListPresenter extends CommonPresenter implements JsonView {
    StudentReportView view;
    StudentReportRemote repository;

    private List<StudentStudyInfo> students = new ArrayList<>();
    /** The version of the report last shown; the server answers 304 while it is unchanged. */
    private String etag;

    public ClassListPresenter(StudentReportView view, StudentReportRemote repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Loads the report of lesson room for class group k, whose students are list.
     */
    @Override
    public void showClassList(List<StudentStudyInfo> list, long k, String room) {
        students = list == null ? new ArrayList<StudentStudyInfo>() : list;
        etag = null;
        showClassName(k, room);
    }

    /**
     * Loads the report again; nothing changes while the server has no newer one.
     */
    @Override
    public void showClassName(long k, String room) {
        repository.fetchStudentReport(etag, k, room, new StringCallback() {
            @Override
            public void success(String body) {
                try {
                    showJson(body);
                } catch (JSONException e) {
                    FrameworkLog.logError(e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getCode() != 304) {
                    FrameworkLog.logError(error.getMessage());
                    view.handleError(error);
                }
            }
        });
    }

    @Override
    public void showJson(String response) throws JSONException {
        JSONObject root = new JSONObject(response);
        JSONObject report = root.has("data") ? root.getJSONObject("data") : root;
        List<String> tabs = new ArrayList<>();
        List<ClassInfo> colors = new ArrayList<>();
        Map<String, List<StudentScore>> scores = new LinkedHashMap<>();
        Map<String, List<LearningWord>> words = new LinkedHashMap<>();
        JSONArray items = report.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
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
            return;
        }
        etag = report.optString("etag", null);
        String className = report.optString("group_name", "");
        view.showClassName(className);
        view.showReportData(tabs, colors, scores, words, className);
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
                absent.setUser_name(StringU.isNotEmpty(student.getRealname()) ? student.getRealname() : student.getNickname());
                absent.setScore(-1);
                all.add(absent);
            }
        }
        return all;
    }
}
