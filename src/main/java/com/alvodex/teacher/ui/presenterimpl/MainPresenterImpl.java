/*
 * Drives the older main screen by sending asynchronous API requests and handing each answer to the
 * MainView. init first prepares the screen through the view, then asks for the preference and the
 * start advertisement. refreshPreference stores the preference that loadPreference later needs, so
 * loadPreference does nothing until a refresh has succeeded. Most requests use enqueue callbacks,
 * while loadSchedule uses an Rx stream with the schedulers from CommonPresenter. Failures of the
 * preference, main-course and teacher-course requests go to the view's error handling; the others
 * are only logged.
 */
package com.alvodex.teacher.ui.presenterimpl;

import android.content.Context;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.LessonInfo;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.database.CourseDatabaseProvider;
import cn.alvodex.teacher.database.UserDatabaseProvider;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.ui.commons.CommonPresenter;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AppVersionHelper;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;
import cn.selvonia.commons.tools.VersionU;

import com.alvodex.teacher.http.HttpApi;
import com.alvodex.teacher.model.CourseCount;
import com.alvodex.teacher.ui.presenter.MainPresenter;
import com.alvodex.teacher.ui.view.MainView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The older main screen's work against the API server: the teacher's teaching preference and the
 * course of its book, the main-course catalogs, what the home tab shows, the teacher's classes,
 * the start advertisement, notifications, and the update check.
 */
public class MainPresenterImpl extends CommonPresenter implements MainPresenter {

    /**
     * Every callback below reports to this view when its answer arrives.
     */
    private final MainView view;
    /**
     * The preference last read from the server; loadPreference uses its book.
     */
    private Preference preference;

    public MainPresenterImpl(MainView view) {
        this.view = view;
    }

    /**
     * Each call asks the factory for the API-type client and creates an HttpApi from it; nothing
     * is kept here between calls.
     */
    private static HttpApi api() {
        return ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(HttpApi.class);
    }

    private static Context context() {
        return CustomApplication.getAppContext();
    }

    @Override
    public void init() {
        view.createLocalDirs();
        view.trackAutoLogin();
        view.registerEaseMobListeners();
        view.startServices();
        // Sent after the view's setup calls. Its answer and the advertisement's come back
        // independently, in whichever order the server replies.
        refreshPreference();
        api().getAdvertisement().enqueue(new GsonCallback<ApiResponse<Advertisement>>() {
            @Override
            public void success(ApiResponse<Advertisement> response) {
                // An advertisement is opened only for a successful answer that carries data;
                // anything else is skipped.
                if (response != null && response.isSuccess() && response.data != null) {
                    view.openAdvertisement(response.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("获取广告失败: " + error.getMessage());
            }
        });
    }

    /**
     * A preference without a book counts as none: the preference wizard must run first.
     */
    @Override
    public void refreshPreference() {
        api().getPreference().enqueue(new GsonCallback<ApiResponse<Preference>>() {
            @Override
            public void success(ApiResponse<Preference> response) {
                // Four cases lead to onPreferenceMissing: no body, an unsuccessful answer, no
                // data, or an empty book. A missing answer leaves the stored preference as it was,
                // so a book read earlier stays in use.
                if (response == null || !response.isSuccess() || response.data == null
                        || StringU.isEmpty(response.data.getBook())) {
                    view.onPreferenceMissing();
                } else {
                    preference = response.data;
                    view.onPreferenceLoaded(preference);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure only reports the error and does not call
                // onPreferenceMissing.
                view.handleError(error);
            }
        });
    }

    @Override
    public void loadPreference() {
        // There is no book to ask for until refreshPreference has succeeded, so callers must
        // refresh first.
        if (preference == null) {
            return;
        }
        api().getPreferenceCourse(preference.getBook()).enqueue(new GsonCallback<ApiResponse<CourseBean>>() {
            @Override
            public void success(ApiResponse<CourseBean> response) {
                if (response != null && response.isSuccess() && response.data != null) {
                    view.showCourseKnowledge(response.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("获取教材课程失败: " + error.getMessage());
            }
        });
    }

    @Override
    public void loadMainCourses() {
        api().getCourseCatalogs().enqueue(new GsonCallback<ApiResponse<List<CourseCatalogItem>>>() {
            @Override
            public void success(ApiResponse<List<CourseCatalogItem>> response) {
                if (response != null && response.isSuccess() && response.data != null) {
                    view.showMainCourses(response.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void loadSubCourses() {
        api().getCourseCounts().enqueue(new GsonCallback<ApiResponse<List<CourseCount>>>() {
            @Override
            public void success(ApiResponse<List<CourseCount>> response) {
                if (response != null && response.isSuccess() && response.data != null) {
                    view.showSubCourses(response.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("获取课程数量失败: " + error.getMessage());
            }
        });
    }

    @Override
    public void loadHomeData() {
        api().getHomeData().enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                // The body is read as raw JSON: the "data" field is taken as a string, and its
                // "show_chinese_oral" boolean is passed on. The answer's success flag is not
                // checked here.
                view.updateTeachingSync(JsonFields.getBoolean(JsonFields.getString(body, "data"), "show_chinese_oral"));
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("获取首页数据失败: " + error.getMessage());
            }
        });
    }

    /**
     * The teacher's classes, as the class list of the API server gives them.
     */
    @Override
    public void loadSchedule() {
        api().getTeacherClasses()
                .compose(this.<ApiResponse<List<ClassInfo>>>applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        // A successful answer without data still reaches the view, as an empty
                        // list.
                        List<ClassInfo> classes = response.data != null ? response.data : new ArrayList<>();
                        // ClassInfo becomes LessonInfo by writing the list to JSON and reading it
                        // back, so a field carries over only where the JSON names match. The
                        // anonymous TypeToken subclass keeps the element type List<LessonInfo>,
                        // which erasure would otherwise lose.
                        List<LessonInfo> lessons = GsonU.convert(GsonU.string(classes), new TypeToken<List<LessonInfo>>() {
                        }.getType());
                        view.onLessonListLoaded(lessons);
                    }
                }, error -> AppLog.log("获取班级列表失败: " + error.getMessage()));
    }

    /**
     * Saves the server's version information for the settings screen, and tells the teacher when
     * it names a newer version than this one.
     */
    @Override
    public void checkUpdate() {
        // Uses the cn.alvodex HttpApi interface, a different type from the one api() creates.
        ApiClientFactory.getClient(ApiClientFactory.ApiType.API).create(cn.alvodex.teacher.http.HttpApi.class)
                .getVersionInfo().enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                // The information is saved before the comparison, so the settings screen gets it
                // even when there is no newer version.
                ImageUrls.saveVersionInfo(body);
                // Only a strictly greater server code shows the toast. For example, 120 against an
                // installed 118 shows it, but 118 against 118 does not.
                if (AppVersionHelper.getNewVersion(body, context()) > VersionU.getVersionCode(context())) {
                    view.showToast(getString(R.string.find_new_version));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("检查更新失败: " + error.getMessage());
            }
        });
    }

    @Override
    public void initLocalData() {
        // The returned sessions are discarded; the calls are made only for their effect inside the
        // two providers.
        UserDatabaseProvider.getDaoSession(context());
        CourseDatabaseProvider.getDaoSession(context());
    }

    @Override
    public void confirmNotification(String notificationId) {
        api().confirmNotification(notificationId).enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                // Any successful reply clears the badge; the body is not inspected.
                view.clearNoticeBadge();
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("确认通知失败: " + error.getMessage());
            }
        });
    }

    @Override
    public void loadTeacherCourse(long workOrderId) {
        api().getTeacherCourse(workOrderId).enqueue(new GsonCallback<ApiResponse<TeacherCourse>>() {
            @Override
            public void success(ApiResponse<TeacherCourse> response) {
                if (response != null && response.isSuccess() && response.data != null) {
                    // Only a successful answer with data starts the course check; any other answer
                    // leaves the screen as it is.
                    view.startCourseCheck(response.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.handleError(error);
            }
        });
    }

    @Override
    public void uploadUserGem(String type, int amount) {
        api().uploadUserGem(type, amount).enqueue(new StringCallback() {
            @Override
            public void success(String body) {
                // The callback captures the parameters type and amount, so the log line names what
                // was uploaded.
                AppLog.log("上传宝石成功: " + type + " " + amount);
            }

            @Override
            public void failure(RetrofitError error) {
                AppLog.log("上传宝石失败: " + error.getMessage());
            }
        });
    }
}
