/*
 * Loads the teacher's classes as the oral-report screen's courses, and one class's oral results
 * for a test, into a StudentsOralView. The class list arrives through observeClasses and is bound
 * to the view's lifecycle. The report is fetched with a fresh HttpApi client, and the answer is
 * ignored once the view is no longer active.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model.AudioItem;
import cn.alvodex.teacher.model.LessonInfo;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.entity.OralReportData;
import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.ui.view.StudentsOralView;

import java.util.ArrayList;
import java.util.List;

/**
 * The students' oral results of a test: the teacher's classes ("teacher/group/list"), and one
 * class's results of the test ("report/group/{classId}/oral/{lessonId}").
 */
public class StudentsOralPresenter extends ClassListProvider {

    private final StudentsOralView view;

    public StudentsOralPresenter(StudentsOralView view) {
        this.view = view;
    }

    /** The teacher's classes, as the screen's courses; none when they could not be loaded. */
    public void loadCourses() {
        // bindToLifecycle ties the subscription to the view, so a closed screen gets no courses.
        // Each class keeps its id and name as a course.
        observeClasses().compose(view.<List<ClassInfo>>bindToLifecycle()).subscribe(classes -> {
            List<LessonInfo> courses = new ArrayList<>();
            for (ClassInfo info : classes) {
                LessonInfo course = new LessonInfo();
                course.setId(info.getId());
                course.setName(info.getName());
                courses.add(course);
            }
            view.showCourses(courses);
        });
    }

    /** The picker's items, one a class, by name. */
    public List<AudioItem> getAudioItems(List<LessonInfo> courses) {
        List<AudioItem> items = new ArrayList<>();
        // A null list gives an empty list of items, never null.
        if (courses != null) {
            for (LessonInfo course : courses) {
                AudioItem item = new AudioItem();
                item.setName(course.getName());
                items.add(item);
            }
        }
        return items;
    }

    /** The results of the class in the test with that id. */
    public void loadOralReport(LessonInfo course, String courseId) {
        ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(HttpApi.class)
                .getStudentOralAchievement(null, (int) course.getId(), courseId)
                .enqueue(new GsonCallback<Object>() {
                    @Override
                    public void success(Object answer) {
                        // The untyped answer is written back to JSON and read again as
                        // OralReportData, so fields the model lacks are dropped.
                        OralReportData report = answer == null ? null : GsonU.convert(GsonU.string(answer), OralReportData.class);
                        // The check comes after the conversion, so an answer that arrives after
                        // the screen closes is converted but never shown.
                        if (!view.isActive()) {
                            return;
                        }
                        // An answer with no oral_report hides the score area instead of showing an
                        // empty report.
                        if (report == null || report.getOral_report() == null) {
                            view.hideScore();
                        } else {
                            view.showOralReport(report);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are dropped silently when the view is gone. Otherwise the score
                        // is hidden before the error is handled.
                        if (view.isActive()) {
                            view.hideScore();
                            view.handleError(error);
                        }
                    }
                });
    }
}
