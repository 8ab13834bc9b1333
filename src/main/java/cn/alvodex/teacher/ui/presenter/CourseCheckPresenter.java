package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.helper.CourseUpdateHelper;
import cn.alvodex.teacher.injection.api.CourseCheckApi;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.parser.CourseParser;
import cn.alvodex.teacher.ui.callback.SelectionCallback;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.ui.view.BaseSettingView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AppPaths;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.FileUtil;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.MD5;

import com.alvodex.teacher.remote.FamousClassRemote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * The pre-class check of a course's resources. A new or changed lesson's content is fetched and
 * saved first (CourseParser). The lesson's file list comes from the teaching service and is kept
 * as the course's datas.bf (the list the download screen works from); each file is then checked
 * by its MD5. All in place: showStatus, on to the class. Any missing or
 * wrong: showHint, on to the download screen. A failed request goes to showError.
 */
public class CourseCheckPresenter extends CommonPresenter implements SelectionCallback {

    private final BaseSettingView view;
    private final CourseCheckApi api;
    /** A lesson's content: its course (exercises), or the challenge of a course that has none. */
    private final FamousClassRemote lessons = new FamousClassRemote();

    public CourseCheckPresenter(BaseSettingView view, CourseCheckApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Checks the course. isSelected says whether the check follows a download; it is handed on
     * with showStatus.
     */
    @Override
    public void setSelected(Course course, boolean isSelected) {
        view.showLoading(getString(R.string.checking_course_resources));
        if (course.isUpdated() && !isSelected) {
            fetchContent(course, false);
        } else {
            checkResources(course, isSelected);
        }
    }

    /**
     * A lesson new to this device or changed since its last check (Course.isUpdated) gets its
     * content saved first; without a course the challenge is asked for, and without either the
     * check goes on with what is kept.
     */
    private void fetchContent(Course course, boolean challenge) {
        final String courseId = course.getCourseID();
        StringCallback callback = new StringCallback() {
            @Override
            public void success(String body) {
                Observable.fromCallable(() -> challenge ? CourseParser.parseLesson(body, courseId) : CourseParser.parseCourse(body, courseId))
                        .compose(applySchedulers())
                        .subscribe(saved -> checkResources(course, false), error -> onCheckFailed(error));
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getCode() != 404) {
                    view.hideLoading();
                    view.showError(error.getMessage());
                } else if (challenge) {
                    checkResources(course, false);
                } else {
                    fetchContent(course, true);
                }
            }
        };
        if (challenge) {
            lessons.parseLessonInfo2(courseId, callback);
        } else {
            lessons.parseCourseInfo2(courseId, callback);
        }
    }

    private void checkResources(Course course, boolean isSelected) {
        final String courseId = course.getCourseID();
        api.fetchLessonResources(courseId, new StringCallback() {
            @Override
            public void success(String body) {
                Observable.fromCallable(() -> saveAndVerify(courseId, body))
                        .compose(applySchedulers())
                        .subscribe(complete -> onChecked(course, complete, isSelected), error -> onCheckFailed(error));
            }

            @Override
            public void failure(RetrofitError error) {
                view.hideLoading();
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * Saves the list as datas.bf and tells whether every file on it passes its MD5 check.
     */
    private boolean saveAndVerify(String courseId, String body) throws Exception {
        JSONArray files = new JSONObject(body).optJSONArray("data");
        if (files == null) {
            files = new JSONArray();
        }
        writeFile(CacheKeyU.getCacheFilePath(courseId), files.toString());
        boolean complete = true;
        for (int i = 0; i < files.length(); i++) {
            String name = files.getString(i);
            String path = AppPaths.getResourceDir() + FileUtil.getSavePath(name);
            if (!MD5.checkFileMd5(path, name, message -> AppLog.log("checkFileMd5 |" + message))) {
                complete = false;
            }
        }
        return complete;
    }

    private void onChecked(Course course, boolean complete, boolean afterDownload) {
        view.hideLoading();
        if (complete) {
            CourseUpdateHelper.getInstance().saveOrUpdate(course);
            view.showStatus(course.getCourseID(), afterDownload);
        } else {
            view.showHint(course.getCourseID());
        }
    }

    private void onCheckFailed(Throwable error) {
        ErrorReporter.report(error);
        view.hideLoading();
        view.showError(error.getMessage());
    }

    private static void writeFile(String path, String text) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
    }
}
