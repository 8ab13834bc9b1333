/*
 * Turns the teacher's classes into the completion screen's data and passes the report service's
 * answers on to the StudentView. The class list comes from observeClasses, and sortStudents and
 * assignStudents reshape it locally. The other calls go through one EvaluationRemote, either with
 * callbacks or, for moveStudents, with an Observable. toRetrofitError turns that Observable's
 * errors into the same RetrofitError the callbacks give to handleError. Between calls the
 * presenter keeps only the view and the remote.
 */
package com.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.model.ClassCompletion;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.StudentAchievement;
import com.alvodex.teacher.remote.EvaluationRemote;
import com.alvodex.teacher.ui.contract.StudentContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import rx.Observable;

/**
 * The completion screen's presenter: classes from the teacher's class list, completions and
 * students' cards from the report service, homework through the homework service
 * (EvaluationRemote).
 */
public class StudentPresenterImpl extends ClassListProvider implements StudentContract.StudentPresenter {

    private final StudentContract.StudentView view;
    /**
     * A single remote, created with the presenter, serves every request below.
     */
    private final EvaluationRemote remote = new EvaluationRemote();

    public StudentPresenterImpl(StudentContract.StudentView view) {
        this.view = view;
    }

    @Override
    public Observable<List<ClassInfo>> loadStudents() {
        // Only the Observable is returned, so the caller subscribes to it and picks the threads.
        return observeClasses();
    }

    @Override
    public void sortStudents(List<ClassInfo> classInfos) {
        // Each class becomes a group whose id is the numeric class id as text, so a group id can
        // be matched later against String.valueOf(getId()).
        ArrayList<ClassGroup> groups = new ArrayList<>();
        for (ClassInfo classInfo : classInfos) {
            ClassGroup group = new ClassGroup();
            group.setId(String.valueOf(classInfo.getId()));
            group.setName(classInfo.getName());
            groups.add(group);
        }
        // With no classes the view is not called at all and keeps whatever groups it last showed.
        if (groups.isEmpty()) {
            return;
        }
        // Names go through String.valueOf, so a null name sorts as the text "null" instead of
        // throwing. The comparison is case-sensitive: "Alpha", "class" and a null name come out as
        // "Alpha", "class", "null".
        Collections.sort(groups, (a, b) -> String.valueOf(a.getName()).compareTo(String.valueOf(b.getName())));
        view.showGroups(groups);
    }

    @Override
    public void assignStudents(List<ClassInfo> classInfos, String groupId) {
        // Every class has its selected flag rewritten in place, so the caller's objects change as
        // well as the returned order.
        ArrayList<ClassInfo> ordered = new ArrayList<>();
        for (ClassInfo classInfo : classInfos) {
            // groupId is compared as text with the numeric id: a class with id 2 matches "2" but
            // not "02".
            boolean picked = String.valueOf(classInfo.getId()).equals(groupId);
            classInfo.setSelected(picked);
            if (picked) {
                // The matching class moves to the front and the rest keep their order: ids 1, 2, 3
                // with groupId "2" give 2, 1, 3.
                ordered.add(0, classInfo);
            } else {
                ordered.add(classInfo);
            }
        }
        view.showStudents(ordered);
    }

    @Override
    public void loadStudentsForCourse(long groupId, String courseId) {
        // The group id is narrowed to int for the request.
        remote.fetchClassCompletion((int) groupId, courseId, new GsonCallback<ClassCompletion>() {
            @Override
            public void success(ClassCompletion classCompletion) {
                // An answer without a completion ends the loading without showing any detail.
                if (classCompletion != null && classCompletion.getCompletion() != null) {
                    view.showDetail(classCompletion);
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void loadStudentAchievement(long userId, String courseId) {
        remote.fetchStudentInfo(userId, courseId, new GsonCallback<StudentAchievement>() {
            @Override
            public void success(StudentAchievement achievement) {
                // A null answer leaves the view as it is.
                if (achievement != null) {
                    view.showCourse(achievement);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void reload() {
        remote.fetchTodayTime(new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                // The server's "today" value is passed to showError, and "" is passed when the
                // answer has none.
                String today = object.getString("today");
                view.showError(today == null ? "" : today);
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void moveStudents(List<Long> classIds, String courseId, String date) {
        // Builds one config per class id, each with the same start date, and the date is also sent
        // as its own argument.
        List<HomeworkConfig> configs = new ArrayList<>();
        for (Long classId : classIds) {
            HomeworkConfig config = new HomeworkConfig();
            config.setGroupId(classId);
            config.setStartDate(date);
            configs.add(config);
        }
        HomeworkConfigs homeworkConfigs = new HomeworkConfigs();
        homeworkConfigs.setHomeworkConfigs(configs);
        remote.courseRecommend(homeworkConfigs, courseId, date)
                .compose(applySchedulers())
                .subscribe(body -> {
                    String message = new XsonObject(body).getString("returnMsg");
                    // On success the view gets the server's returnMsg, or "" when the answer has
                    // no message.
                    view.showMessage(StringU.isEmpty(message) ? "" : message);
                }, error -> view.handleError(toRetrofitError(error)));
    }

    /**
     * An error of an Observable call as the callbacks' RetrofitError: a refusal keeps its status
     * and the server's returnMsg.
     */
    public static RetrofitError toRetrofitError(Throwable error) {
        // A refused request keeps its HTTP status, and its message comes from the error body when
        // that body can be read.
        if (error instanceof HttpException) {
            HttpException refusal = (HttpException) error;
            String body = null;
            try {
                // Reading the error body with string() consumes it. A read failure leaves body
                // null, so the message falls back to the exception's own.
                body = refusal.response().errorBody() == null ? null : refusal.response().errorBody().string();
            } catch (IOException e) {
                body = null;
            }
            // Takes the server's returnMsg from the body and falls back to the HTTP reason phrase
            // when it is empty: a 403 with {"returnMsg":"no right"} yields code 403 and "no
            // right".
            String message = new XsonObject(body).getString("returnMsg");
            return new RetrofitError(refusal.code(), StringU.isEmpty(message) ? refusal.message() : message, body, error);
        }
        // An IOException such as a timeout counts as a network error, and any other throwable
        // counts as unexpected.
        int code = error instanceof IOException ? RetrofitError.NETWORK_ERROR : RetrofitError.UNEXPECTED_ERROR;
        // String.valueOf turns a null message into the text "null", and no body is attached.
        return new RetrofitError(code, String.valueOf(error.getMessage()), null, error);
    }

    @Override
    public void saveStudent(String courseId, String bookName, BookCatalog bookCatalog, boolean assigned) {
        // Sends no request and only records an analytics event with the course, the book's name,
        // the book id and the assigned flag.
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("course_id", courseId);
        segmentation.put("book_name", bookName);
        // The book id is null when no catalog is given, and the event is sent anyway.
        segmentation.put("book_id", bookCatalog == null ? null : bookCatalog.getBookID());
        segmentation.put("assigned", assigned);
        track("track", "assign_course_homework", segmentation);
    }
}
