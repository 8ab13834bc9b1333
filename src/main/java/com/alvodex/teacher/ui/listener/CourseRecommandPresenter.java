package com.alvodex.teacher.ui.listener;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.RecommandClass;
import com.alvodex.teacher.remote.EvaluationRemote;
import com.alvodex.teacher.ui.view.CourseRecommandView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Recommends a lesson to classes: the classes (given, or the teacher's class list), the homework
 * date, then the lesson put on the chosen classes' homework for that date (EvaluationRemote).
 */
public class CourseRecommandPresenter extends ClassListProvider implements CourseView {

    private final CourseRecommandView view;
    private final EvaluationRemote remote = new EvaluationRemote();

    public CourseRecommandPresenter(CourseRecommandView view) {
        this.view = view;
    }

    /**
     * Shows students (classes) as the classes to choose from; without any, the teacher's classes
     * are asked for.
     */
    @Override
    public void showStudents(List<ClassInfo> students) {
        Observable<List<ClassInfo>> classes = ListU.isEmpty(students) ? observeClasses() : Observable.just(students);
        classes.subscribe(list -> {
            List<RecommandClass> children = new ArrayList<>();
            for (ClassInfo classInfo : list) {
                RecommandClass child = new RecommandClass();
                child.setClassID(classInfo.getId());
                child.setClassName(classInfo.getName());
                children.add(child);
            }
            view.showClasses(children);
        });
    }

    /**
     * Recommends lesson status to the classes ids on the homework date key.
     */
    @Override
    public void showSelected(List<Long> ids, String status, String key) {
        List<HomeworkConfig> configs = new ArrayList<>();
        for (Long id : ids) {
            HomeworkConfig config = new HomeworkConfig();
            config.setGroupId(id);
            config.setStartDate(key);
            configs.add(config);
        }
        HomeworkConfigs homeworkConfigs = new HomeworkConfigs();
        homeworkConfigs.setHomeworkConfigs(configs);
        remote.courseRecommend(homeworkConfigs, status, key)
                .compose(applySchedulers())
                .subscribe(body -> view.onRecommendSuccess(new XsonObject(body).getString("returnMsg")),
                        error -> view.handleError(com.alvodex.teacher.ui.presenter.StudentPresenterImpl.toRetrofitError(error)));
    }

    /**
     * Records the recommendation: the lesson (sectionName), the catalog (sectionUuid), the book
     * (courseName, courseUuid) and the classes (tags); user says the teacher made it.
     */
    @Override
    public void showCourse(String sectionName, String sectionUuid, String courseName, String courseUuid, List<String> tags, boolean user) {
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("course_id", sectionName);
        segmentation.put("catalog_name", sectionUuid);
        segmentation.put("book_id", courseName);
        segmentation.put("book_name", courseUuid);
        segmentation.put("classes", tags);
        segmentation.put("manual", user);
        track("track", "recommend_course", segmentation);
    }

    /**
     * Asks for the homework date, for onNameEntered.
     */
    @Override
    public void showEmpty() {
        remote.fetchTodayTime(new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                String today = object.getString("today");
                view.onNameEntered(StringU.isEmpty(today) ? "" : today);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }
}
