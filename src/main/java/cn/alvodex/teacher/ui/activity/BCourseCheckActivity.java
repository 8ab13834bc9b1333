/*
 * Abstract screen that checks whether a course's resources are present, then hands navigation to
 * subclasses. readArguments unpacks the course context. initViews starts the first check through
 * presenter.setSelected(courseInfo, false). The view methods showStatus, showHint, showError and
 * refresh are how results come back. When resources are ready, showStatus posts
 * DownloadCompleteEvent and forwards the whole context to onDownloadArgsReady. showHint instead
 * builds a course bundle for onCourseArgsReady. Failed checks are retried through refresh until
 * retryCount reaches 2, then reported to the user and to CountlyManager analytics.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.component.DaggerCourseCheckComponent;
import cn.alvodex.teacher.injection.module.CourseCheckModule;
import cn.alvodex.teacher.model.CourseLoadEvent;
import cn.alvodex.teacher.model.DownloadCompleteEvent;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.ui.view.BaseSettingView;
import cn.alvodex.teacher.ui.callback.SelectionCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.selvonia.commons.tools.PreferenceU;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class BCourseCheckActivity extends BaseActivity implements BaseSettingView {

    @Inject
    SelectionCallback presenter;

    /**
     * Starts true, but readArguments overwrites it. A bundle without "need_video_evaluation"
     * therefore yields false; only a null bundle keeps true.
     */
    private boolean needVideoEvaluation = true;//是否需要视频评测,默认需要
    private Course courseInfo;
    private BookCatalog bookCatalog;
    private ClassGroup grade;
    private String entryMethod;
    private long workOrderId;
    /**
     * Counts calls to refresh. handleDownloadFailure retries at counts 0 and 1 and stops at 2,
     * which gives three checks in all.
     */
    private int retryCount = 0;//检测资源失败重试次数,3次不过直接弹出
    private long smallClassId;

    private TeacherCourse teacherCourse;
    private int classPosition;
    private String catalogName;
    private String courseChineseName;
    private String courseEnglishName;
    private String classType;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // With no bundle, every field keeps its default; courseInfo stays null and is still passed
        // to the presenter in initViews.
        if (savedInstanceState == null) return;
        courseInfo = (Course) savedInstanceState.getSerializable("courseJson");
        bookCatalog = (BookCatalog) savedInstanceState.getSerializable("bookcatalog");
        grade = (ClassGroup) savedInstanceState.getSerializable("grade");
        entryMethod = savedInstanceState.getString("entry_method");
        teacherCourse = (TeacherCourse) savedInstanceState
                .getSerializable("teacherCourse");
        catalogName = savedInstanceState.getString("catalog_name");
        courseChineseName = savedInstanceState.getString("course_chinese_name");
        courseEnglishName = savedInstanceState.getString("course_english_name");
        classPosition = savedInstanceState.getInt("class_position");
        classType = savedInstanceState.getString("class_type");
        // Missing long keys read as 0.
        workOrderId = savedInstanceState.getLong("workOrderId");
        smallClassId = savedInstanceState.getLong("smallClassId");
        needVideoEvaluation = savedInstanceState.getBoolean("need_video_evaluation");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_course_check;
    }

    @Override
    public void initViews() {
        AppLog.log(" 开始检查课程资源 ");
        // The first check passes false; every retry through refresh passes true.
        presenter.setSelected(courseInfo, false);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void injectDependencies() {
        DaggerCourseCheckComponent.builder().module(new CourseCheckModule(this)).build().inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String msg) {
        // msg is not shown; the dialog always uses the generic server_error text.
        showConfirmDialog(getString(R.string.server_error), getString(R.string.sure));
    }

    @Override
    public void refresh() {
        // Incremented before the new check starts, so handleDownloadFailure sees the updated
        // count.
        retryCount++;
        presenter.setSelected(courseInfo, true);
    }

    @Override
    public void showHint(String path) {
        // runOnUiThread runs the navigation on the UI thread, whichever thread calls showHint.
        activity.runOnUiThread(() -> navigateToCourse(path));
    }

    private void navigateToCourse(String path) {
        Bundle args = new Bundle();
        // The path given to showHint travels under the key "courseid".
        args.putString("courseid", path);
        args.putSerializable("courseJson", courseInfo);
        onCourseArgsReady(args);
        EventBus.getInstance().post(new CourseLoadEvent(false));
    }

    //资源完备直接去下载界面;
    @Override
    public void showStatus(final String url, boolean status) {
        AppLog.log(" 资源完备 ");
        // Posted before the subclass hook runs.
        EventBus.getInstance().post(new DownloadCompleteEvent());
        Bundle args = new Bundle();
        args.putString("courseid", url);
        args.putSerializable("bookcatalog", bookCatalog);
        args.putSerializable("grade", grade);
        args.putString("entry_method", entryMethod);
        // status arrives from the caller and is forwarded unchanged as the just_download flag.
        args.putBoolean("just_download", status);
        args.putSerializable("courseJson", courseInfo);
        args.putSerializable("teacherCourse", teacherCourse);
        args.putLong("workOrderId", workOrderId);
        args.putLong("smallClassId", smallClassId);
        args.putInt("class_position", classPosition);
        args.putString("catalog_name", catalogName);
        args.putString("course_chinese_name", courseChineseName);
        args.putString("course_english_name", courseEnglishName);
        args.putString("class_type", classType);
        args.putBoolean("need_video_evaluation", needVideoEvaluation);
        onDownloadArgsReady(args);
    }

    public void handleDownloadFailure() {
        // Trace: first failure, count 0, calls refresh and the count becomes 1. Second failure,
        // count 1, calls refresh and the count becomes 2. Third failure, count 2, shows the toast
        // and reports.
        if (retryCount < 2) {
            // 自动重试
            refresh();
        } else {
            // 检查失败三次弹出toast提醒用户;
            showToast(getString(R.string.download_failed), true);
            // Exhausted retries are reported with reason "manual"; onForcedAbort uses "forced".
            reportAbortedDownload("manual");
            // The server error event is sent only when CustomApplication reports the formal
            // server.
            if (CustomApplication.isFormalServer()) {
                reportServerError("Download server unavailable");
            }
        }
    }

    public void onForcedAbort() {
        reportAbortedDownload("forced");
        showToast(getString(R.string.download_failed), true);
    }

    //公有云设置服务器为正式服务器的情况下,需要上报;
    private void reportServerError(String message) {
        Map<String, Object> segmentation = new HashMap<>();
        // The message is extended with the "downloadNode" value stored in preferences.
        segmentation.put("error_message", message + " Download Node:" + PreferenceU.getInstance(context).getString("downloadNode"));
        segmentation.put("service_id", String.valueOf(workOrderId));
        CountlyManager.getInstance().recordEvent("track", "assert_server_error", segmentation);
    }

    /**
     * courseInfo must be non-null, because its course ID is read unconditionally. If bookCatalog
     * is null, the catalog values go out as null and 0.
     */
    private void reportAbortedDownload(String reason) {
        String name = null;
        long version = 0;
        String course_type = null;
        String difficulty = null;
        if (null != bookCatalog) {
            name = bookCatalog.getName();
            version = bookCatalog.getLastModified();
            course_type = bookCatalog.getCourse_type();
            difficulty = bookCatalog.getDifficulty();
        }
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("download_type", "predownload");
        segmentation.put("file_to_download", "");
        segmentation.put("service_id", String.valueOf(workOrderId));
        segmentation.put("room_id", "");
        segmentation.put("room_teacher", String.valueOf(CustomApplication.getTeacherId()));
        segmentation.put("room_students", "");
        segmentation.put("entry_method", "online");
        // The segmentation map is sent under the event name abort_online_download with category
        // "track".
        segmentation.put("reason", reason); // forced or manual
        segmentation.put("course_id", courseInfo.getCourseID());
        segmentation.put("course_name", name);
        segmentation.put("last_modified", version);
        segmentation.put("course_type", course_type);
        segmentation.put("difficulty", ParseUtil.parse(difficulty));

        CountlyManager.getInstance().recordEvent("track", "abort_online_download", segmentation);
    }

    /**
     * 资源完备后调用,参数用于打开下载界面
     */
    protected abstract void onDownloadArgsReady(Bundle bundle);

    /**
     * 参数含课程 id 与课程数据
     */
    protected abstract void onCourseArgsReady(Bundle bundle);

}
