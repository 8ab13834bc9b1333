/*
 * Drives a teacher's lesson screen by turning saved lesson data into an ordered list of page
 * fragments and then running the live class around them. Lesson files are parsed on a worker
 * thread into CourseInfo2 records, and createFragments maps each record to a page on a second
 * worker thread. onFragmentsReady hands the pages to the view on the UI thread and, outside
 * preview, enterClassRoom joins the TIM group and starts the end-of-class countdown. Incoming
 * custom messages pass from messageListener through handleMessage and handleCustomElem to the
 * EventBus, and outgoing page changes and flow data go to the group through sendGroupMessage. The
 * uiHandler runs the heartbeat, periodic report and idle check tasks, while truantTimer and
 * ForceLeaveTimer decide when a class ends; every ending runs through onCourseEnded. restoreState
 * with a non-null bundle must run before onResume, because it creates the word and report lists
 * that later steps use.
 */
package cn.alvodex.teacher.ui.course;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.constant.FamousClassConstants;
import cn.alvodex.teacher.database.helper.TeacherConfigHelper;
import cn.alvodex.teacher.event.EndCourseEvent;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.im.room.ChatRoomManager;
import cn.alvodex.teacher.injection.api.TeachingClassApi;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.ClassEndTime;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.CourseFragmentInfo;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.CoursePageMessage;
import cn.alvodex.teacher.model2.FlowMessage;
import cn.alvodex.teacher.model2.HeartbeatMessage;
import cn.alvodex.teacher.model2.InteractiveTimeInfo;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.MessageParameter;
import cn.alvodex.teacher.model2.PronunciationTemplate;
import cn.alvodex.teacher.model2.RemoteData;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.model2.SmallClassValidate;
import cn.alvodex.teacher.model2.StudentStudyInfo;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.model2.WordCourse;
import cn.alvodex.teacher.ui.callback.MainCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.alvodex.teacher.ui.fragment.BCourseDefaultFragment;
import cn.alvodex.teacher.ui.fragment.BLearningEtymaCourseFragment;
import cn.alvodex.teacher.ui.fragment.BLearningExpressionFragment;
import cn.alvodex.teacher.ui.fragment.BLearningGrammerFragment;
import cn.alvodex.teacher.ui.fragment.BLearningGrammerIntroductionFragment;
import cn.alvodex.teacher.ui.fragment.BLearningIntelligentQAFragment;
import cn.alvodex.teacher.ui.fragment.BLearningKeyWordsFragment;
import cn.alvodex.teacher.ui.fragment.BLearningNewGrammerFragment;
import cn.alvodex.teacher.ui.fragment.BLearningOpenQuestionFragment;
import cn.alvodex.teacher.ui.fragment.BLearningPictureDialogFragment;
import cn.alvodex.teacher.ui.fragment.BLearningPronunciationFragment;
import cn.alvodex.teacher.ui.fragment.BLearningReadingFrgment;
import cn.alvodex.teacher.ui.fragment.BLearningTipCourseFragment;
import cn.alvodex.teacher.ui.fragment.BLearningTipLeadInCourseFragment;
import cn.alvodex.teacher.ui.fragment.BLearningVideoAppreciateFragment;
import cn.alvodex.teacher.ui.fragment.BLearningVideoCourseFragment;
import cn.alvodex.teacher.ui.fragment.BLearningVideoDialogFragment;
import cn.alvodex.teacher.ui.fragment.BLearningVideoLeadInFragment;
import cn.alvodex.teacher.ui.fragment.BLearningVideoLongDialogFragment;
import cn.alvodex.teacher.ui.fragment.BListenAudioTestFragment;
import cn.alvodex.teacher.ui.fragment.BListenPictureCourseFragment;
import cn.alvodex.teacher.ui.fragment.BListenReadCourseFragment;
import cn.alvodex.teacher.ui.fragment.BListenTipCourseFragment;
import cn.alvodex.teacher.ui.fragment.BRemoteCourseAchievementsFragment;
import cn.alvodex.teacher.ui.fragment.BTestClozeCourseFragment;
import cn.alvodex.teacher.ui.fragment.BTestMultipleChoiceCourseFragment;
import cn.alvodex.teacher.ui.fragment.BTestReadingCourseFragment;
import cn.alvodex.teacher.ui.fragment.BTestTipCourseFragment;
import cn.alvodex.teacher.ui.view.CourseListView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.CacheKeyU;
import cn.alvodex.teacher.util2.CoursePaths;
import cn.alvodex.teacher.util2.DateUtil;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.alvodex.teacher.util2.PermissionChecker;
import cn.alvodex.teacher.util2.ServerEnv;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.StringCallback;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.http.HttpApi;
import com.google.gson.reflect.TypeToken;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePresenter extends ClassListProvider implements MainCallback {
    /**
     * Static, so the counter is shared by every presenter in the process. setIndex pre-increments
     * it, which makes the first page message of the process carry sequence 0.
     */
    public static int messageSeq = -1;
    private String sendResult;
    private String courseId;
    private String bookId;
    private String bookName;
    /**
     * Set to 0 in restoreState when there is no work order and 1 when there is one; set to 2 once
     * a class is entered or started. addCourseHeader adds the student report page only while it is
     * 0, and getIndex returns it.
     */
    private int classStatus;
    private String catalogName;
    private String courseChineseName;
    private String courseEnglishName;
    private List<StudentStudyInfo> studentReports;
    /**
     * showInfo adds words here without duplicates; onRefresh moves them into savedWords and
     * empties this list.
     */
    private List<LearningWord> pendingWords;
    private List<LearningWord> savedWords;
    private List<BaseCourseFragment> fragments;
    private String gradeName;
    private String groupId;
    private long chatRoomId;
    private long smallClassId;
    private long classStartTime;
    private long classEndTime;
    private long classDeadTime;
    private String famousClassId;
    private boolean classFinished;
    private boolean classEnded;
    /**
     * Number of pages handed to the view, set in onFragmentsReady and returned by getCount.
     */
    private int fragmentCount;
    /**
     * Set only by idleCheckTask for an online class while the device still has network, and
     * cleared by resetIdleTime. truantTimer.onFinish reads it to tell a missing student from a
     * teacher who lost connection.
     */
    private boolean studentDisconnected;
    private CourseHandler uiHandler;
    private List<StudentStudyInfo> downloadedRes;
    private boolean savedCourse;
    private String endTimeInfo;
    private String classType;
    /**
     * Milliseconds handed to ForceLeaveTimer. scheduleClassEnd computes it locally, and for small
     * and public classes the server value replaces it.
     */
    private long remainedTime;
    private boolean isOcr;
    private ArrayList<CourseInfo2> courseInfo;
    private String ocrReport;
    private ClassGroup grade;
    private boolean isPreview;
    private boolean mixStream;
    /**
     * Candidate index that dispatchCandidates expects next. queueCandidate resets it to 0 when a
     * message with index 0 arrives.
     */
    private int candidateCursor;
    /**
     * Set when a group send fails and cleared when one succeeds; isEmpty returns it and can also
     * force it to true.
     */
    private boolean sendFailed;
    private CountDownTimer forceLeaveTimer;
    /**
     * Tab index seen at the last page message, compared with the current tab in setIndex to give
     * the swipe direction.
     */
    private int lastPageCount;
    private List<String> keyWords;
    private String entryMethod;
    private BookCatalog bookCatalog;
    private TeacherCourse teacherCourse;
    private long workOrderId;
    /**
     * What-codes for CourseHandler. MSG_SHOW_ROLL comes from onReset; MSG_END_COURSE is the
     * 15-second end fallback queued by dismiss.
     */
    private final int MSG_SHOW_ROLL = 6;
    private final int MSG_END_COURSE = 7;
    private BaseCourseFragment currentFragment = null;
    private boolean hasChoiceTip = false;
    private boolean hasWordCourse = false;
    private boolean hasClozeTip = false;
    private boolean hasReadingTip = false;
    /**
     * Set by markCourseStart. trackEvent subtracts it from the current time to report
     * total_duration.
     */
    private long courseStartTime = 0L;
    private boolean justDownload = false;
    /**
     * -1 means no class group was restored. getTitle, getTotal, isEmpty and fetchStudentReports
     * all branch on that value.
     */
    private int gradeId = -1;
    private String lessonToken = "";
    /**
     * Seconds since the last custom message, raised by idleCheckTask and zeroed by resetIdleTime.
     */
    private int idleSeconds = 0;
    /**
     * Kept in a field so onShow can remove the same listener instance that enterClassRoom or
     * checkSmallClass added.
     */
    private TIMMessageListener messageListener = list -> onMessages(list);
    /**
     * Candidate messages keyed by their candidate index, waiting until every lower index has been
     * dispatched.
     */
    private Map<Integer, RemoteMessage> candidateMap = null;
    /**
     * Allows one resend after a failed group send. Only a successful send resets it, so a second
     * failure in a row is recorded as a timeout.
     */
    private int sendRetryCount = 0;
    /**
     * Time of the last timeout or the last slow-network warning. onSent uses it to show that
     * warning at most once every 180000 ms, which is three minutes.
     */
    private long lastSendFailTime = 0L;

    /**
     * Once onClose posts it, the task logs class progress and reposts itself every 20 seconds for
     * as long as uiHandler exists.
     */
    private Runnable periodicReportTask = new Runnable() {
        @Override
        public void run() {
            CoursePresenter.this.reportPeriodic();
            if (CoursePresenter.this.uiHandler != null) {
                CoursePresenter.this.uiHandler.postDelayed(this, 20000L);
            }
        }
    };

    /**
     * Once onClose posts it, the task sends a heartbeat to the group every 10 seconds. It reposts
     * through uiHandler without a null check, so it may only be posted after onResume has created
     * the handler.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Online classes identify themselves by work order and all other class kinds by small
            // class id. For example, workOrderId 88 and smallClassId 0 in an online class send a
            // heartbeat carrying 88.
            HeartbeatMessage heartbeat = CoursePresenter.this.isOnlineClass()
                    ? new HeartbeatMessage("heartbeat", CoursePresenter.this.workOrderId)
                    : new HeartbeatMessage("heartbeat", CoursePresenter.this.smallClassId);
            CoursePresenter.this.sendCustomMessage(GsonU.string(heartbeat));
            CoursePresenter.this.uiHandler.postDelayed(this, 10000L);
        }
    };

    // Counts seconds without any message from the other side; when the limit is hit the truant countdown starts.
    private Runnable idleCheckTask = new Runnable() {
        @Override
        public void run() {
            // The counter increases once per second, so the limit is reached after about 45
            // seconds without a custom message. For a class that is not online, the task simply
            // stops reposting itself once the limit is hit. It then stays stopped until
            // onCancel or onClose posts it again, because resetIdleTime reposts it
            // only after studentDisconnected was set.
            if (CoursePresenter.this.idleSeconds < 45L) {
                CoursePresenter.this.idleSeconds++;
                CoursePresenter.this.uiHandler.postDelayed(this, 1000L);
            } else {
                Logger.info("\u5fc3\u8df3\u8d85\u8fc730\u79d2  \u542f\u52a87\u5206\u949f\u5012\u8ba1\u65f6");
                if (CoursePresenter.this.isOnlineClass()) {
                    CoursePresenter.this.uiHandler.removeCallbacks(this);
                    // The truant countdown starts in both branches below. Only the
                    // studentDisconnected flag differs, and that flag later decides whether the
                    // student or the teacher is treated as absent.
                    if (CustomApplication.isNetworkConnected()) {
                        CoursePresenter.this.studentDisconnected = true;
                        if (Build.VERSION.SDK_INT >= 24) {
                            CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.student_disconnect));
                        } else {
                            CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.student_disconnect));
                        }
                    } else if (Build.VERSION.SDK_INT >= 24) {
                        CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.network_connect_prompt2));
                    } else {
                        CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.network_connect_prompt2));
                    }
                    CoursePresenter.this.truantTimer.start();
                }
            }
        }
    };

    /**
     * Total length and tick interval come from TimerConfig. The ticks only log the remaining time,
     * and all the work happens in onFinish.
     */
    private CountDownTimer truantTimer = new CountDownTimer(TimerConfig.Countdown.TRUANT_TOTAL,
            TimerConfig.Countdown.TRUANT_INTERVAL) {
        @Override
        public void onTick(long l) {
            Logger.error("cutCourseTimer====" + l + "xz");
        }

        @Override
        public void onFinish() {
            // The countdown can end after the screen has started finishing; nothing is reported or
            // changed then.
            if (!CoursePresenter.this.isActivityAlive()) {
                return;
            }
            Logger.info("7\u5206\u949f\u5012\u8ba1\u65f6\u7ed3\u675f \u5b66\u751f\u7f3a\u5e2d,\u670d\u52a1\u5668\u89e3\u6563\u7fa4\u7ec4");
            cancel();
            // With the flag clear, the student never went missing while the teacher had network,
            // so only a toast and a log follow and finishType stays as it was. With the flag set,
            // the absence goes to the server, except in rehearsal mode 3 or on the server whose
            // name matches online_server_show_name, and the class is marked TRUANT.
            if (!CoursePresenter.this.studentDisconnected) {
                if (Build.VERSION.SDK_INT >= 24) {
                    CoursePresenter.this.view.showToast(R.string.oneself_adsent);
                } else {
                    CoursePresenter.this.view.showToast(R.string.oneself_adsent);
                }
                AppLog.log("7\u5206\u949f\u5012\u8ba1\u65f6\u7ed3\u675f \u8001\u5e08\u65ad\u7ebf");
            } else {
                AppLog.log("7\u5206\u949f\u5012\u8ba1\u65f6\u7ed3\u675f \u5b66\u751f\u65ad\u7ebf");
                if (TeacherConfigHelper.getInstance().getRehearsalFlag(CustomApplication.getTeacherId()) != 3
                        && !StringU.equals(CustomApplication.getServer().getName(),
                        CoursePresenter.this.getString(R.string.online_server_show_name))) {
                    CoursePresenter.this.reportStudentOffline();
                }
                // onCourseEnded has no case for TRUANT and does not post the end-course event for
                // it, so a truant class ends only through the dismiss fallback or
                // view.finishLoading.
                CoursePresenter.this.finishType = FinishType.TRUANT;
            }
        }
    };
    /**
     * Stays null until showCallback, truantTimer or ForceLeaveTimer sets it. With null,
     * onCourseEnded logs an undefined ending that carries endTimeInfo.
     */
    private FinishType finishType = null;
    private CourseListView view;
    private final Activity activity;
    TeachingClassApi courseApi;
    private TeachingClassApi workOrderApi;

    /**
     * The view must also be the hosting Activity, because the cast throws otherwise. candidateMap
     * is created here so that queueCandidate and hide can use it before any other setup has run.
     */
    public CoursePresenter(CourseListView view, TeachingClassApi courseApi) {
        this.view = view;
        this.activity = (Activity) view;
        this.courseApi = courseApi;
        this.workOrderApi = new TeachingClassApi();
        this.candidateMap = new HashMap<>();
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The lists are made only on this path. A null bundle returns above and leaves them null
        // for every later step.
        initLists();
        courseId = bundle.getString("courseid");
        bookCatalog = (BookCatalog) bundle.getSerializable("bookcatalog");
        grade = (ClassGroup) bundle.getSerializable("grade");
        if (grade != null) {
            // gradeId comes from the group's id as converted by ParseUtil, and gradeName from its
            // name; without a group both keep their defaults of -1 and null.
            gradeId = ParseUtil.toInt(grade.getId());
            gradeName = grade.getName();
        }
        AppLog.log("\u5f53\u524d\u7684\u73ed\u7ea7\u4fe1\u606f\uff1a" + grade);
        if (bookCatalog != null) {
            bookId = bookCatalog.getBookID();
            bookName = bookCatalog.getBookName();
        }
        teacherCourse = (TeacherCourse) bundle.getSerializable("teacherCourse");
        workOrderId = bundle.getLong("workOrderId");
        smallClassId = bundle.getLong("smallClassId");
        // The class counts as started only when a work order exists. For example, workOrderId 0
        // gives status 0 and workOrderId 512 gives status 1.
        classStatus = workOrderId == 0L ? 0 : 1;
        catalogName = bundle.getString("catalog_name");
        courseChineseName = bundle.getString("course_chinese_name");
        courseEnglishName = bundle.getString("course_english_name");
        classType = bundle.getString("class_type");
        justDownload = bundle.getBoolean("just_download");
        isPreview = bundle.getBoolean("is_preview");
        entryMethod = bundle.getString("entry_method");
        isOcr = bundle.getBoolean("isOCR");
        famousClassId = bundle.getString("famousClassId");
        mixStream = bundle.getBoolean("flag_mix_stream");
        groupId = bundle.getString("group_id");
        chatRoomId = bundle.getLong("chat_room_id");
        classStartTime = bundle.getLong("class_start_time");
        classEndTime = bundle.getLong("class_end_time");
        classDeadTime = bundle.getLong("class_dead_time");
        courseInfo = (ArrayList<CourseInfo2>) bundle.getSerializable("courseInfo");
        ocrReport = bundle.getString("ocrStudentReport");
        // Loads reports cached for the class. When no group was restored the id is -1, so the
        // cache path for "-1" is checked, and a missing file leaves the list empty.
        loadStudentReports(gradeId);
    }

    @Override
    public void reset() {
        // Logs the start against the small class id, or against the work order when the small
        // class id is 0. For example, smallClassId 0 with workOrderId 77 logs 77.
        AppLog.logStart(smallClassId == 0L ? workOrderId : smallClassId, lessonToken, "" + chatRoomId);
    }

    @Override
    public void onPause() {
        // Uses the same id choice as reset: the small class id, or the work order when that is 0.
        AppLog.logPause(smallClassId == 0L ? workOrderId : smallClassId, lessonToken, "" + chatRoomId);
    }

    @Override
    public void onBack() {
        // Logs the stop with the same id choice as reset and onPause.
        AppLog.logStop(smallClassId == 0L ? workOrderId : smallClassId, lessonToken, "" + chatRoomId);
    }

    @Override
    public void onShow() {
        AppLog.log("presenter destroy,remove handler and timer");
        // The listener, both timers and every queued handler task are dropped so nothing fires
        // after the screen is gone. Marking the IM session logged out makes onFinish2 and
        // setIndex do nothing from then on.
        TIMManager.getInstance().removeMessageListener(messageListener);
        if (truantTimer != null) {
            truantTimer.cancel();
            truantTimer = null;
        }
        if (forceLeaveTimer != null) {
            forceLeaveTimer.cancel();
            forceLeaveTimer = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        CustomApplication.getImSession().setLoggedIn(false);
        CustomApplication.getImSession().setIdentifier("");
    }

    /**
     * Each call makes fresh empty lists and drops whatever the old ones held.
     */
    private void initLists() {
        studentReports = new ArrayList<>();
        fragments = new ArrayList<>();
        pendingWords = new ArrayList<>();
        savedWords = new ArrayList<>();
    }

    @Override
    public void showCallback(FinishType finishType) {
        this.finishType = finishType;
    }

    @Override
    public void onCancel() {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(idleCheckTask);
            uiHandler.postDelayed(idleCheckTask, 1000L);
        }
    }

    @Override
    public void onFinish2() {
        if (CustomApplication.getImSession().isLoggedIn()) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            view.finishLoading();
            view.showName(getString(R.string.re_login_by_downline));
        }
    }

    @Override
    public void onRefresh() {
        savedWords.addAll(pendingWords);
        pendingWords.clear();
    }

    @Override
    public void onReset() {
        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_ROLL, 3000L);
    }

    @Override
    public void onResume() {
        // The handler binds to the looper of the calling thread, so this must run on a thread that
        // has one. onReset, onClose, dismiss and postEndCourseEvent all use it
        // without creating it.
        uiHandler = new CourseHandler();
        // The subtitle prefers the catalog's alias name and falls back to the catalog_name from
        // the bundle; with neither, no subtitle is set.
        if (bookCatalog != null) {
            view.setSubtitle(bookCatalog.getAliasName());
        } else if (StringU.isNotEmpty(catalogName)) {
            view.setSubtitle(catalogName);
        }
        // The start time is taken before loading so that trackEvent durations include the time
        // spent loading.
        markCourseStart();
        // OCR lessons use the CourseInfo2 list carried in the bundle; all others are read from the
        // course directory on disk.
        if (isOcr) {
            buildFragments(courseInfo);
        } else {
            loadCourse(courseId);
        }
        // The list bound here is the one from initLists, so the pager starts empty. createFragments
        // later assigns a new list and adds it to the pager through addFragments.
        view.setFragments(fragments);
    }

    @Override
    public String getUrl() {
        if (StringU.isNotEmpty(courseId)) {
            return courseId;
        }
        return null;
    }

    public void logClassBegin() {
        AppLog.logClassBegin(workOrderId, chatRoomId, lessonToken, courseId, catalogName, bookCatalog);
    }

    @Override
    public void setChecked(boolean savedCourse) {
        this.savedCourse = savedCourse;
    }

    private boolean onMessages(List<TIMMessage> list) {
        // Every message is handled with the presenter's own groupId as the source, whatever
        // conversation it came from.
        if (list != null && list.size() > 0) {
            for (TIMMessage message : list) {
                handleMessage(groupId, message);
            }
        }
        return false;
    }

    public void loadCourse(String id) {
        // Each call creates a new single-thread executor, shut down once its task ends. Parsing,
        // and then page building through buildFragments, run off the calling thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> parseCourse(id));
        executor.shutdown();
    }

    /**
     * Runs on the executor thread from loadCourse, so view calls are sent back to the UI thread.
     */
    private void parseCourse(String id) {
        activity.runOnUiThread(() -> view.showLoading(getString(R.string.receive_data)));
        // Blocks this worker thread on a network call, so studentReports is settled before
        // createFragments decides which closing page to add.
        fetchStudentReports();
        String dir = CoursePaths.getCourseDir(id);
        List<CourseInfo2> list = new ArrayList<>();
        // listFiles returns null when the directory is missing. The loop then throws, the catch
        // below reports it, no pages are built, and loading is still hidden.
        File[] files = new File(dir).listFiles();
        try {
            for (File file : files) {
                AppLog.log("\u8bfe\u7a0b\u8be6\u7ec6\u4fe1\u606f:" + file.getName());
                // Only these three file names are read. The order of listFiles is not defined, so
                // the order in which records from different files are joined follows the directory
                // listing.
                if (StringU.equals(file.getName(), "exercises.bf") || StringU.equals(file.getName(), "listening.bf")
                        || StringU.equals(file.getName(), "lesson.bf")) {
                    String content = FileUtil.readString(file.getPath());
                    if (StringU.isNotEmpty(content)) {
                        JSONArray array = new JSONArray(content);
                        AppLog.log("\u672c\u5730\u8bfe\u7a0b\u4fe1\u606f->" + array.length());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            CourseInfo2 info = new CourseInfo2();
                            if (jsonObject.has("type")) {
                                info.setType(jsonObject.getString("type"));
                            }
                            if (jsonObject.has("subtype")) {
                                info.setSubtype(jsonObject.getString("subtype"));
                                // The subtype must be a JSON number. A quoted subtype makes this
                                // cast throw, and the outer catch then drops the whole lesson.
                                int subtypeValue = (Integer) jsonObject.get("subtype");
                                // The first key found sets the model type, in the order audio,
                                // video, contrastInfoKey, list, then subtype 115 as grammer, else
                                // text. For example, an object with both audio and list keys
                                // becomes audio.
                                if (jsonObject.has("audio")) {
                                    info.setModelType("audio");
                                } else if (jsonObject.has("video")) {
                                    info.setModelType("video");
                                } else if (jsonObject.has("contrastInfoKey")) {
                                    info.setModelType("contrastInfoKey");
                                } else if (jsonObject.has("list")) {
                                    info.setModelType("list");
                                } else if (StringU.equals(String.valueOf(subtypeValue), "115")) {
                                    info.setModelType("grammer");
                                } else {
                                    info.setModelType("text");
                                }
                            }
                            if (jsonObject.has("type_string")) {
                                info.setTypeString(jsonObject.getString("type_string"));
                            }
                            if (jsonObject.has("sentence_replacement")) {
                                info.setSentence_replacement(jsonObject.getString("sentence_replacement"));
                            }
                            if (jsonObject.has("actors")) {
                                info.setActors(jsonObject.getString("actors"));
                            }
                            // The whole object is kept as text, and the page fragments read their
                            // own fields from it.
                            info.setTestJsonStr(jsonObject.toString());
                            list.add(info);
                        }
                    } else {
                        AppLog.log("\u672c\u5730\u8bfe\u7a0b\u4fe1\u606f->\u7a7a");
                    }
                }
            }
            // Called inside the try, so any parse error in any record means no pages are built at
            // all.
            buildFragments(list);
        } catch (Exception e) {
            ErrorReporter.report(e);
            AppLog.log("\u89e3\u6790\u8bfe\u7a0b\u8be6\u7ec6\u4fe1\u606f\u51fa\u9519" + e.toString());
        }
        // buildFragments only queues its work, so loading can be hidden before the pages reach the
        // view.
        activity.runOnUiThread(() -> view.hideLoading());
    }

    /**
     * Building runs on a second new single-thread executor that shuts down after its one task.
     */
    public void buildFragments(List<CourseInfo2> list) {
        AppLog.log("\u89e3\u6790\u6570\u636e,\u6dfb\u52a0\u6a21\u677f\u6570:" + list.size());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> createFragments(list));
        executor.shutdown();
    }

    /**
     * The first pass counts questions of each test type and collects key words, because the tip
     * pages and the key-word page in the second pass need those totals before the questions are
     * reached.
     */
    private void createFragments(List<CourseInfo2> list) {
        keyWords = new ArrayList<>();
        // A fresh list every call; getItems, addFragments and fragmentCount all refer to this new
        // list.
        fragments = new ArrayList<>();
        int choiceCount = 0;
        int clozeCount = 0;
        int readingCount = 0;
        for (CourseInfo2 info : list) {
            String type = info.getType();
            if (StringU.equals(type, "multiple_choice")) {
                choiceCount++;
            }
            if (StringU.equals(type, "jumbled_sentence")) {
                clozeCount++;
            }
            if (StringU.equals(type, "reading_comprehension")) {
                readingCount++;
            }
            String testJsonStr = info.getTestJsonStr();
            String subtype = info.getSubtype();
            String modelType = info.getModelType();
            // Word-list records mark the lesson as having word content, which later selects the
            // closing page variant. Subtype 100 also adds its first word, without repeats and in
            // lesson order.
            if (StringU.equals(type, "0")) {
                if (StringU.equals(subtype, "100") && StringU.equals(modelType, "list")) {
                    WordCourse wordCourse = parseWordCourse(testJsonStr);
                    hasWordCourse = true;
                    String word = wordCourse != null ? wordCourse.getWord() : null;
                    if (StringU.isNotEmpty(word) && !keyWords.contains(word)) {
                        keyWords.add(word);
                    }
                }
                if (StringU.equals(subtype, "104") && StringU.equals(modelType, "list")) {
                    hasWordCourse = true;
                }
            }
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CourseInfo2 info = list.get(i);
            String testJsonStr = info.getTestJsonStr();
            String type = info.getType();
            String subtype = info.getSubtype();
            String typeString = info.getTypeString();
            String modelType = info.getModelType();
            // The header, or the OCR report for OCR lessons, goes ahead of the first record. An
            // empty list gets no header, so onFragmentsReady shows the no-data title.
            if (i == 0) {
                if (isOcr) {
                    addOcrReport();
                } else {
                    addCourseHeader();
                }
            }
            switch (type) {
                case "multiple_choice":
                    // Each test type gets one tip page, placed before its first question and
                    // showing that type's total from the first pass. For example, records choice,
                    // choice, cloze give tip(2), choice, choice, tip(1), cloze.
                    if (!hasChoiceTip) {
                        currentFragment = BTestTipCourseFragment.newInstance(getString(R.string.choose_question),
                                choiceCount, "multiple_choice");
                        fragments.add(currentFragment);
                        hasChoiceTip = true;
                    }
                    currentFragment = BTestMultipleChoiceCourseFragment.newInstance(GsonU.string(info));
                    fragments.add(currentFragment);
                    break;
                case "jumbled_sentence":
                    if (!hasClozeTip) {
                        currentFragment = BTestTipCourseFragment.newInstance(getString(R.string.cloze_test),
                                clozeCount, "jumbled_sentence");
                        fragments.add(currentFragment);
                        hasClozeTip = true;
                    }
                    currentFragment = BTestClozeCourseFragment.newInstance(GsonU.string(info));
                    fragments.add(currentFragment);
                    break;
                case "reading_comprehension":
                    if (!hasReadingTip) {
                        currentFragment = BTestTipCourseFragment.newInstance(getString(R.string.reading_comprehension),
                                readingCount, "reading_comprehension");
                        fragments.add(currentFragment);
                        hasReadingTip = true;
                    }
                    currentFragment = BTestReadingCourseFragment.newInstance(GsonU.string(info));
                    fragments.add(currentFragment);
                    break;
                case "0":
                    switch (subtype) {
                        case "200":
                            currentFragment = BLearningTipCourseFragment.newInstance(testJsonStr);
                            fragments.add(currentFragment);
                            break;
                        case "103":
                            // For these tags the view chooses and builds the page class itself.
                            currentFragment = view.createFragment(new CourseFragmentInfo("learningPart", testJsonStr));
                            fragments.add(currentFragment);
                            break;
                        case "113":
                            switch (modelType) {
                                case "audio":
                                    currentFragment = BListenReadCourseFragment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                case "video":
                                    currentFragment = BLearningVideoCourseFragment.newInstance(GsonU.string(info), false);
                                    fragments.add(currentFragment);
                                    break;
                                case "text":
                                    currentFragment = BLearningReadingFrgment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                default:
                                    addDefaultFragment();
                                    break;
                            }
                            break;
                        case "15":
                            currentFragment = BLearningVideoLeadInFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "100":
                            switch (modelType) {
                                case "list":
                                    // The word page gets both the raw record and the parsed word,
                                    // which may be null when the list is empty.
                                    WordCourse wordCourse = parseWordCourse(testJsonStr);
                                    currentFragment = view.createFragment(new CourseFragmentInfo("wordCourse",
                                            GsonU.string(info), GsonU.string(wordCourse)));
                                    fragments.add(currentFragment);
                                    break;
                                case "contrastInfoKey":
                                    // contrast data belongs to the word page created just before
                                    if (currentFragment != null) {
                                        currentFragment.setContrastInfo(testJsonStr);
                                    }
                                    break;
                                default:
                                    addDefaultFragment();
                                    break;
                            }
                            break;
                        case "115":
                            currentFragment = BLearningNewGrammerFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "11":
                            switch (typeString) {
                                case "content_scene_video":
                                    currentFragment = BLearningVideoDialogFragment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                case "content_scene":
                                    currentFragment = BLearningPictureDialogFragment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                default:
                                    addDefaultFragment();
                                    break;
                            }
                            break;
                        case "14":
                            currentFragment = BLearningOpenQuestionFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "104":
                            // A grammar record with an introduction key gets the introduction
                            // page; all others get the plain grammar page.
                            try {
                                if (new JSONObject(testJsonStr).has("introduction")) {
                                    currentFragment = BLearningGrammerIntroductionFragment.newInstance(GsonU.string(info));
                                } else {
                                    currentFragment = BLearningGrammerFragment.newInstance(GsonU.string(info));
                                }
                            } catch (JSONException e) {
                                ErrorReporter.report(e);
                            }
                            fragments.add(currentFragment);
                            break;
                        case "105":
                            currentFragment = BLearningEtymaCourseFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "4":
                            currentFragment = BLearningExpressionFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "9":
                            switch (typeString) {
                                case "group_test_item_audio":
                                    currentFragment = BListenAudioTestFragment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                case "group_test_item_video":
                                    // Video test items fall back to a reading page unless the
                                    // model type is video. Video items with actors get the long
                                    // dialog page, and the rest get the video page with its flag
                                    // set to true.
                                    if (!modelType.equals("video")) {
                                        currentFragment = BLearningReadingFrgment.newInstance(GsonU.string(info));
                                        fragments.add(currentFragment);
                                        break;
                                    }
                                    if (StringU.isNotEmpty(info.getActors())) {
                                        currentFragment = BLearningVideoLongDialogFragment.newInstance(GsonU.string(info));
                                        fragments.add(currentFragment);
                                        break;
                                    }
                                    currentFragment = BLearningVideoCourseFragment.newInstance(GsonU.string(info), true);
                                    fragments.add(currentFragment);
                                    break;
                                case "group_test_item_picture":
                                    currentFragment = BListenPictureCourseFragment.newInstance(GsonU.string(info));
                                    fragments.add(currentFragment);
                                    break;
                                default:
                                    addDefaultFragment();
                                    break;
                            }
                            break;
                        case "202":
                            currentFragment = BLearningTipLeadInCourseFragment.newInstance(testJsonStr);
                            fragments.add(currentFragment);
                            break;
                        case "16":
                            currentFragment = BLearningVideoAppreciateFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        default:
                            addDefaultFragment();
                            break;
                    }
                    break;
                // Listening records at the top level; unlike subtype 9 under type 0, there is no
                // video case here.
                case "9":
                    switch (typeString) {
                        case "listening_group_cover":
                            currentFragment = BListenTipCourseFragment.newInstance(testJsonStr);
                            fragments.add(currentFragment);
                            break;
                        case "group_test_item_picture":
                            currentFragment = BListenPictureCourseFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        case "group_test_item_audio":
                            currentFragment = BListenAudioTestFragment.newInstance(GsonU.string(info));
                            fragments.add(currentFragment);
                            break;
                        default:
                            addDefaultFragment();
                            break;
                    }
                    break;
                // The record text is parsed as a pronunciation template. The pronounce_image type
                // gets the pronunciation page; any other type shows the raw record on the video
                // appreciation page.
                case "572": {
                    String templateJson = info.getTestJsonStr();
                    if (StringU.isEmpty(templateJson)) {
                        return;
                    }
                    PronunciationTemplate template = (PronunciationTemplate) GsonU.convert(templateJson,
                            new TypeToken<PronunciationTemplate>() {}.getType());
                    if (template == null) {
                        return;
                    }
                    if (StringU.equals(template.getType(), "pronounce_image")) {
                        currentFragment = BLearningPronunciationFragment.Companion.newInstance(GsonU.string(template));
                    } else {
                        currentFragment = BLearningVideoAppreciateFragment.newInstance(GsonU.string(info));
                    }
                    fragments.add(currentFragment);
                    break;
                }
                case "573":
                    currentFragment = BLearningIntelligentQAFragment.Companion.newInstance(GsonU.string(info));
                    fragments.add(currentFragment);
                    break;
                default:
                    addDefaultFragment();
                    break;
            }
        }
        // A closing page is added only when at least one page exists and the lesson is not OCR.
        // Cached or fetched student reports select the view-built achievement page; without them
        // the remote achievements page is used.
        if (ListU.notEmpty(fragments) && !isOcr) {
            if (ListU.notEmpty(studentReports)) {
                currentFragment = view.createFragment(new CourseFragmentInfo("courseAchievement", hasWordCourse));
                fragments.add(currentFragment);
            } else {
                currentFragment = BRemoteCourseAchievementsFragment.newInstance();
                fragments.add(currentFragment);
            }
        }
        showFragmentsOnUi();
    }

    private void showFragmentsOnUi() {
        // Pages are built on a worker thread, and the view may only be touched on the UI thread.
        activity.runOnUiThread(() -> onFragmentsReady());
    }

    private void onFragmentsReady() {
        if (ListU.isEmpty(fragments)) {
            view.setTitle(getString(R.string.nodata_course), true);
        } else {
            fragmentCount = fragments.size();
            // The tab index is set to the page count before the pages are added to the view.
            view.setTabIndex(fragmentCount);
            view.addFragments(fragments);
            // Preview opens the pages without joining any class, but begin_course is still tracked
            // below.
            if (!isPreview) {
                enterClassRoom();
            }
        }
        trackEvent("begin_course");
    }

    /**
     * Online and famous classes start at once with the values from the bundle and differ only in
     * showItem or deleteItem. Small and public classes must first pass server validation in
     * checkSmallClass.
     */
    private void enterClassRoom() {
        if (isOnlineClass()) {
            ChatRoomManager.getInstance().setChatRoomId((int) chatRoomId);
            TIMManager.getInstance().addMessageListener(messageListener);
            AppLog.log("\u5f00\u59cb\u76d1\u542c\u817e\u8baf\u4e91\u6d88\u606f");
            classStatus = 2;
            // classEndTime from the bundle is already epoch milliseconds, so no text form is
            // passed.
            scheduleClassEnd(classEndTime, "");
            logClassBegin();
            ClassInfo classInfo = new ClassInfo();
            classInfo.setChatRoomId(chatRoomId);
            classInfo.setCourseId(courseId);
            classInfo.setGroupId(groupId);
            classInfo.setFamousClassId(famousClassId);
            classInfo.setClassType(classType);
            classInfo.setFlagMixStream(mixStream);
            view.showItem(classInfo);
        } else if (isFamousClass()) {
            ChatRoomManager.getInstance().setChatRoomId((int) chatRoomId);
            TIMManager.getInstance().addMessageListener(messageListener);
            AppLog.log("\u5f00\u59cb\u76d1\u542c\u817e\u8baf\u4e91\u6d88\u606f");
            classStatus = 2;
            scheduleClassEnd(classEndTime, "");
            logClassBegin();
            ClassInfo classInfo = new ClassInfo();
            classInfo.setChatRoomId(chatRoomId);
            classInfo.setCourseId(courseId);
            classInfo.setGroupId(groupId);
            classInfo.setFamousClassId(famousClassId);
            classInfo.setClassType(classType);
            classInfo.setFlagMixStream(mixStream);
            view.deleteItem(classInfo);
        } else if (isPublicClass() || isSmallClass()) {
            if (smallClassId != 0L) {
                checkSmallClass();
            } else {
                AppLog.log("\u6570\u636e\u5f02\u5e38 workOrderId or smallClassID = 0");
            }
        }
    }

    private void checkSmallClass() {
        // The test server uses its own validation endpoint. Apart from that, and from
        // view.addItem replacing view.updateItem, the two branches are the same.
        if (ServerEnv.isTestServer()) {
            workOrderApi.checkSmallClass(smallClassId, new GsonCallback() {
                @Override
                public void success(Object o) {
                    onResult((ApiResponse) o);
                }

                public void onResult(ApiResponse<SmallClassValidate> response) {
                    if (response.isSuccess()) {
                        SmallClassValidate data = response.data;
                        AppLog.log("\u5de5\u5355\u6821\u9a8c\u6210\u529f:" + data);
                        if (data != null) {
                            // Only status 30 starts the class; any other status just hides the
                            // progress. The group and chat room ids from the server replace the
                            // values that came in the bundle.
                            if (data.getStatus() == 30) {
                                CoursePresenter.this.setTimeAndIndex(CoursePresenter.this.smallClassId, 1000);
                                ClassInfo classInfo = data.getClassInfo();
                                if (classInfo != null) {
                                    Logger.debug("classinfo = " + classInfo.toString());
                                    CoursePresenter.this.groupId = classInfo.getGroupId();
                                    CoursePresenter.this.chatRoomId = classInfo.getChatRoomId();
                                    ChatRoomManager.getInstance().setChatRoomId((int) CoursePresenter.this.chatRoomId);
                                    TIMManager.getInstance().addMessageListener(CoursePresenter.this.messageListener);
                                    AppLog.log("\u5f00\u59cb\u76d1\u542c\u817e\u8baf\u4e91\u6d88\u606f");
                                    CoursePresenter.this.classStatus = 2;
                                    CoursePresenter.this.scheduleClassEndAt(classInfo.getEndTime());
                                    CoursePresenter.this.logClassBegin();
                                    // The listener, status and end timer are already active at
                                    // this point, so a failed permission check only keeps the item
                                    // from the view.
                                    if (PermissionChecker.getInstance().check(CoursePresenter.this.activity)) {
                                        CoursePresenter.this.view.addItem(classInfo);
                                    } else {
                                        AppLog.log("\u6743\u9650\u6ca1\u6709\u6253\u5f00");
                                    }
                                }
                            } else {
                                CoursePresenter.this.view.hideProgress();
                            }
                        }
                    } else {
                        AppLog.log("result code =" + response.returnCode);
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    CoursePresenter.this.view.handleError(e);
                    AppLog.log("\u5c0f\u73ed\u8bfe\u5de5\u5355\u6821\u9a8c\u5931\u8d25\uff1a" + e.toString());
                }
            });
        } else {
            AppLog.log("\u5c0f\u73ed\u8bfe\u5de5\u5355\u6821\u9a8c");
            workOrderApi.validateSmallClass(smallClassId, new GsonCallback() {
                @Override
                public void success(Object o) {
                    onResult((ApiResponse) o);
                }

                public void onResult(ApiResponse<SmallClassValidate> response) {
                    if (response.isSuccess()) {
                        SmallClassValidate data = response.data;
                        AppLog.log("\u5de5\u5355\u6821\u9a8c\u6210\u529f:" + data);
                        if (data != null) {
                            if (data.getStatus() == 30) {
                                CoursePresenter.this.setTimeAndIndex(CoursePresenter.this.smallClassId, 1000);
                                ClassInfo classInfo = data.getClassInfo();
                                if (classInfo != null) {
                                    Logger.debug("classinfo = " + classInfo.toString());
                                    CoursePresenter.this.groupId = classInfo.getGroupId();
                                    CoursePresenter.this.chatRoomId = classInfo.getChatRoomId();
                                    ChatRoomManager.getInstance().setChatRoomId((int) CoursePresenter.this.chatRoomId);
                                    TIMManager.getInstance().addMessageListener(CoursePresenter.this.messageListener);
                                    AppLog.log("\u5f00\u59cb\u76d1\u542c\u817e\u8baf\u4e91\u6d88\u606f");
                                    CoursePresenter.this.classStatus = 2;
                                    CoursePresenter.this.scheduleClassEndAt(classInfo.getEndTime());
                                    CoursePresenter.this.logClassBegin();
                                    if (PermissionChecker.getInstance().check(CoursePresenter.this.activity)) {
                                        CoursePresenter.this.view.updateItem(classInfo);
                                    } else {
                                        AppLog.log("\u6743\u9650\u6ca1\u6709\u6253\u5f00");
                                    }
                                }
                            } else {
                                CoursePresenter.this.view.hideProgress();
                            }
                        }
                    } else {
                        AppLog.log("result code =" + response.returnCode);
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    CoursePresenter.this.view.handleError(e);
                    AppLog.log("\u5c0f\u73ed\u8bfe\u5de5\u5355\u6821\u9a8c\u5931\u8d25\uff1a" + e.toString());
                }
            });
        }
    }

    /**
     * Triggered by the downloadedAllCourseResources command, this reports the work order as
     * started; the result is only logged.
     */
    public void reportClassBegin() {
        AppLog.log("\u8bfe\u7a0b\u72b6\u6001\u4e0a\u62a5\uff1a\u5f00\u59cb\u4e0a\u8bfe workOrderId:" + workOrderId);
        workOrderApi.startClass2(workOrderId, new XsonCallback() {
            @Override
            public void failure(RetrofitError e) {
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u5931\u8d25" + e.toString());
            }

            @Override
            public void success(XsonObject object) {
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u6210\u529f");
            }
        });
    }

    /**
     * Reports the absence in the teacher role with the current teacher id and work order; success
     * and failure are only logged.
     */
    private void reportStudentOffline() {
        AppLog.log("\u8bfe\u7a0b\u72b6\u6001\u4e0a\u62a5\uff1a\u5b66\u751f\u65ad\u7ebf workOrderId:" + workOrderId);
        long teacherId = CustomApplication.getTeacherId();
        workOrderApi.sendAbsence(teacherId, "teacher", workOrderId, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u6210\u529f");
            }

            @Override
            public void failure(RetrofitError e) {
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u5931\u8d25" + e.toString());
            }
        });
    }

    @Override
    public void setTimeAndIndex(long id, int status) {
        logClassStatus(id, status);
        courseApi.reportPublicStatus(id, status, new GsonCallback() {
            @Override
            public void success(Object o) {
                onResult((ApiResponse) o);
            }

            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    AppLog.log("\u72b6\u6001\u4e0a\u62a5\u6210\u529f");
                } else {
                    AppLog.log("\u72b6\u6001\u4e0a\u62a5\u5931\u8d25" + response.toString());
                }
            }

            @Override
            public void failure(RetrofitError e) {
                CoursePresenter.this.view.handleError(e);
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u5931\u8d25" + e.toString());
            }
        });
    }

    /**
     * Codes 1000, 1100, 1110, 1120, 1200, 1210 and 1220 get a fixed description and any other code
     * gets an empty one. Here 1000 follows validation, and 1200, 1210 and 1220 come from
     * onCourseEnded.
     */
    private void logClassStatus(long id, int status) {
        String description = "";
        if (status == 1000) {
            description = "\u5de5\u5355\u6821\u9a8c\u901a\u8fc7";
        } else if (status == 1100) {
            description = "\u8fdb\u5165\u623f\u95f4\u5931\u8d25";
        } else if (status == 1110) {
            description = "\u8fdb\u5165\u623f\u95f4\u6210\u529f";
        } else if (status == 1120) {
            description = "\u5207\u6362\u5b66\u751f";
        } else if (status == 1200) {
            description = "\u6b63\u5e38\u5b8c\u6210";
        } else if (status == 1210) {
            description = "\u5f3a\u5236\u5b8c\u6210";
        } else if (status == 1220) {
            description = "\u6559\u5e08\u65e9\u9000";
        }
        AppLog.log("\u8bfe\u7a0b\u72b6\u6001\u4e0a\u62a5\uff1a" + description + " \u72b6\u6001\u7801\uff1a" + status
                + " id:" + id);
    }

    /**
     * Placeholder page for any record whose type or subtype has no page of its own, so the page
     * count still matches the records.
     */
    private void addDefaultFragment() {
        currentFragment = BCourseDefaultFragment.newInstance();
        fragments.add(currentFragment);
    }

    public void trackEvent(String event) {
        // Nothing is tracked when tracking is off or no book catalog was passed in. The duration
        // is measured from markCourseStart, which onResume calls.
        if (!CustomApplication.isTrackEnabled()) {
            return;
        }
        if (bookCatalog == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", bookCatalog.getId());
        map.put("course_name", bookCatalog.getName());
        map.put("course_type", bookCatalog.getCourse_type());
        map.put("book_id", bookCatalog.getBookID());
        map.put("book_name", bookCatalog.getBookName());
        if (StringU.equals(entryMethod, "bookshelf")) {
            map.put("entry_method", entryMethod);
        }
        map.put("last_modified", bookCatalog.getLastModified());
        map.put("difficulty", ParseUtil.convertDifficulty(bookCatalog.getDifficulty()));
        map.put("just_downloaded", justDownload);
        // A finished course also reports saved words, the saved flag and student stars; an aborted
        // one adds only the duration. For example, a start at 1000 ms and a finish at 61000 ms
        // report 60000.
        if (StringU.equals(event, "finish_course")) {
            map.put("total_duration", System.currentTimeMillis() - courseStartTime);
            map.put("saved_words", getSavedWords());
            map.put("saved_course", savedCourse);
            map.put("student_stars", view.getLabels());
        } else if (StringU.equals(event, "abort_course")) {
            map.put("total_duration", System.currentTimeMillis() - courseStartTime);
        }
        track("track", event, map);
    }

    /**
     * Pending words are appended every time this runs, and pending is not cleared, so a later call
     * appends them again. Without any words it returns null.
     */
    public String[] getSavedWords() {
        if (ListU.notEmpty(pendingWords)) {
            savedWords.addAll(pendingWords);
        }
        if (ListU.notEmpty(savedWords)) {
            int size = savedWords.size();
            String[] words = new String[size];
            for (int i = 0; i < size; i++) {
                words[i] = savedWords.get(i).getWord();
            }
            return words;
        }
        return null;
    }

    /**
     * The catalog's titles are used when its Chinese name is set; otherwise the names from the
     * bundle are used.
     */
    public void addCourseHeader() {
        String englishTitle = "";
        String chineseTitle = "";
        if (bookCatalog != null) {
            englishTitle = bookCatalog.getAliasName();
            chineseTitle = bookCatalog.getName();
        }
        CourseFragmentInfo headerInfo = new CourseFragmentInfo("learningPart");
        if (StringU.isEmpty(chineseTitle)) {
            headerInfo.setChineseTitle(courseChineseName);
            headerInfo.setEnglishTitle(courseEnglishName);
            currentFragment = view.createFragment(headerInfo);
        } else {
            headerInfo.setChineseTitle(chineseTitle);
            headerInfo.setEnglishTitle(englishTitle);
            currentFragment = view.createFragment(headerInfo);
        }
        fragments.add(currentFragment);
        // The report page is shown only before a class has started and only when reports were
        // loaded.
        if (ListU.notEmpty(studentReports) && classStatus == 0) {
            currentFragment = view.createFragment(new CourseFragmentInfo("studentReport",
                    GsonU.string(studentReports), courseId, GsonU.string(grade)));
            fragments.add(currentFragment);
        }
        // keyWords was filled in the first pass of createFragments, so this page sees every key
        // word even though the header is built at the first record.
        if (!view.isEditing() && ListU.notEmpty(keyWords)) {
            currentFragment = BLearningKeyWordsFragment.newInstance(GsonU.string(keyWords));
            fragments.add(currentFragment);
        }
    }

    /**
     * The OCR report string from the bundle becomes the first page, in place of the header.
     */
    public void addOcrReport() {
        currentFragment = view.createFragment(new CourseFragmentInfo("ocrReport", ocrReport));
        fragments.add(currentFragment);
    }

    /**
     * Only the first element of the list array is converted. A missing or empty array gives null,
     * and a JSON error is reported and also gives null.
     */
    public WordCourse parseWordCourse(String json) {
        WordCourse wordCourse = null;
        try {
            JSONArray jsonArray = JsonFields.getJsonArray(json, "list");
            if (jsonArray != null) {
                if (jsonArray.length() <= 0) {
                    return null;
                }
                wordCourse = GsonU.convert(jsonArray.getString(0), WordCourse.class);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return wordCourse;
    }

    /**
     * The message holds a custom element with the page message and a file element named smallFile
     * with the page info, swipe direction and page type. If pageInfo is not a JSON object, the
     * catch runs and the message goes out with only the custom element.
     */
    public void sendCoursePageMessage(String targetGroup, CoursePageMessage pageMessage, String pageInfo,
                                      int direction, int pageType) {
        Logger.info("sendMessage", GsonU.string(pageMessage));
        AppLog.log("\u53d1\u9001\u8bfe\u7a0b\u9875\u9762\u4fe1\u606f -> " + GsonU.string(pageMessage));
        TIMMessage message = new TIMMessage();
        // addElement returns 0 on success; any other value stops the send.
        if (message.addElement(createCustomElem(GsonU.string(pageMessage))) != 0) {
            Logger.warn("addCustomElement failed!");
            AppLog.log("\u53d1\u9001\u8bfe\u7a0b\u9875\u9762\u4fe1\u606f\u5931\u8d25 addCustomElement failed!");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("pageInfo", new JSONObject(pageInfo));
            object.put("swipeDirection", direction);
            object.put("coursePageType", pageType);
            String fileData = object.toString();
            Logger.warn("\u53d1\u9001\u7684\u6587\u4ef6\u6570\u636e\uff1a" + fileData);
            Logger.info("sendMessage", fileData);
            if (message.addElement(createFileElem(fileData.getBytes())) != 0) {
                AppLog.log("\u53d1\u9001\u8bfe\u7a0b\u9875\u9762\u4fe1\u606f\u5931\u8d25 msg.addElement(timFileElem) != 0");
                return;
            }
        } catch (Exception e) {
            Logger.warn(e);
            AppLog.log("\u53d1\u9001\u8bfe\u7a0b\u9875\u9762\u4fe1\u606f\u5931\u8d25" + e.getMessage());
        }
        sendGroupMessage(message);
    }

    @Override
    public void showRemoteMessage(RemoteMessage message) {
        sendCustomMessage(GsonU.string(message));
    }

    @Override
    public void showRemoteData(RemoteData message) {
        AppLog.log("\u53d1\u9001\u6d41\u7a0b\u76f8\u5173\u6d88\u606f \uff1a" + GsonU.string(message));
        sendCustomMessage(GsonU.string(message));
    }

    /**
     * Sends one custom element to the class group. Failures are reported and not thrown, and
     * nothing is sent while groupId is empty.
     */
    public void sendCustomMessage(String content) {
        Logger.info("message===>" + content);
        try {
            Logger.info("sendMessage", content);
            TIMMessage message = new TIMMessage();
            if (message.addElement(createCustomElem(content)) != 0) {
                Logger.warn("addCustomElement failed!");
                return;
            }
            sendGroupMessage(message);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void setPair(String userId, String content) {
        try {
            Logger.info("sendMessage", content);
            TIMMessage message = new TIMMessage();
            if (message.addElement(createCustomElem(content)) != 0) {
                Logger.warn("addCustomElement failed!");
                return;
            }
            sendMessage(userId, message);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Only messages with exactly one custom element are handled, and only they reset the idle
     * counter. Messages of any other shape are logged and dropped.
     */
    public void handleMessage(String fromGroup, TIMMessage message) {
        if (message != null && message.getElementCount() > 0L) {
            if (message.getElementCount() == 1L) {
                TIMElem element = message.getElement(0);
                if (element.getType() == TIMElemType.Custom) {
                    resetIdleTime();
                    handleCustomElem((TIMCustomElem) element);
                } else {
                    Logger.warn("\u6d88\u606f\u7c7b\u578b" + element.getType());
                }
            } else {
                Logger.warn(message.getElementCount() + "\u6d88\u606f\u672a\u4f5c\u5904\u7406");
            }
        }
    }

    /**
     * After a disconnect, the first message restarts the idle check, tells the teacher the student
     * is back and stops the truant countdown. Every message zeroes the counter.
     */
    private void resetIdleTime() {
        Logger.debug("resetTime");
        if (studentDisconnected) {
            studentDisconnected = false;
            uiHandler.removeCallbacks(idleCheckTask);
            uiHandler.postDelayed(idleCheckTask, 1000L);
            if (Build.VERSION.SDK_INT >= 24) {
                view.showToast(getString(R.string.other_reonline));
            } else {
                view.showToast(getString(R.string.other_reonline));
            }
            truantTimer.cancel();
        }
        idleSeconds = 0;
    }

    @Override
    public void setIndex(int index) {
        if (CustomApplication.getImSession().isLoggedIn()) {
            BaseCourseFragment fragment = view.getCurrentFragment();
            // The key-word page is type 3, the remote achievements page type 4 and every other
            // page type 0.
            int pageType = fragment instanceof BLearningKeyWordsFragment ? 3
                    : fragment instanceof BRemoteCourseAchievementsFragment ? 4 : 0;
            String pageInfo = fragment.getPageInfo();
            if (!TextUtils.isEmpty(pageInfo)) {
                // 0 means the tab moved forward and 1 means it stayed or moved back. For example,
                // lastPageCount 2 and tab 3 give 0.
                int direction = view.getTabIndex() - lastPageCount > 0 ? 0 : 1;
                lastPageCount = view.getTabIndex();
                CoursePageMessage pageMessage;
                // The page index sent is one less than the index passed in.
                pageMessage = new CoursePageMessage("flow", "coursePage", ++messageSeq, index - 1, "smallFile",
                        isOnlineClass() ? workOrderId : smallClassId);
                sendCoursePageMessage(groupId, pageMessage, pageInfo, direction, pageType);
            }
        }
    }

    private void handleCustomElem(TIMCustomElem elem) {
        if (elem != null) {
            // The bytes are decoded with the platform's default charset, which matches how
            // createCustomElem encodes them.
            String data = new String(elem.getData());
            Logger.warn("\u6536\u5230\u6d88\u606f\uff1a" + data);
            RemoteMessage message = parseRemoteMessage(data);
            if (message != null) {
                if (StringU.equals("flow", message.getType())) {
                    AppLog.log("\u6536\u5230\u817e\u8baf\u4e91flow\u6d88\u606f\uff1a" + data
                            + " \u7fa4\u7ec4\uff1a" + groupId);
                    FlowMessage flowMessage = parseFlowMessage(data);
                    if (flowMessage == null) {
                        return;
                    }
                    String flowCommand = flowMessage.getCommand();
                    // A kickOut flow command ends the class directly through onCourseEnded,
                    // skipping dismiss, so no endCourse message is sent and no 15-second fallback
                    // is queued.
                    if (StringU.equals(flowCommand, "kickOut")) {
                        onCourseEnded();
                        return;
                    }
                }
                String command = message.getCommand();
                if (StringU.isNotEmpty(command)) {
                    if (!command.equals("downloadedAllCourseResources")) {
                        // With a candidate index, only selectSentence and selectWord carrying a
                        // String parameter are used. A non-empty string is queued in order, an
                        // empty string is posted at once, and anything else is dropped.
                        if (StringU.isNotEmpty(message.getCandidateIndex())) {
                            if (command.equals("selectSentence") || command.equals("selectWord")) {
                                Object parameter = message.getParameter();
                                if (parameter != null && parameter instanceof String) {
                                    if (StringU.isNotEmpty((String) parameter)) {
                                        queueCandidate(message);
                                    } else {
                                        postRemoteMessage(message);
                                    }
                                }
                            }
                        } else {
                            postRemoteMessage(message);
                        }
                    } else {
                        reportClassBegin();
                    }
                }
            }
        }
    }

    @Override
    public void onClose() {
        AppLog.log("\u5f00\u542f\u5fc3\u8df3");
        if (uiHandler != null) {
            uiHandler.removeCallbacks(heartbeatTask);
            uiHandler.removeCallbacks(periodicReportTask);
            uiHandler.postDelayed(periodicReportTask, 20000L);
            uiHandler.postDelayed(heartbeatTask, 10000L);
            uiHandler.removeCallbacks(idleCheckTask);
            uiHandler.postDelayed(idleCheckTask, 1000L);
        }
    }

    /**
     * Each ending type reports its own status code, except in rehearsal mode 3 or on the server
     * named online_server_show_name. Online and famous classes report through showItemDetail, and
     * public and small classes through setTimeAndIndex.
     */
    private void onCourseEnded() {
        if (finishType != null) {
            switch (finishType) {
                case NORMAL:
                    if (TeacherConfigHelper.getInstance().getRehearsalFlag(CustomApplication.getTeacherId()) != 3
                            && !StringU.equals(CustomApplication.getServer().getName(),
                            getString(R.string.online_server_show_name))) {
                        // An online class takes the second branch, so it reports a famous-class
                        // status just like a famous class.
                        if (!isOnlineClass() && !isFamousClass()) {
                            if (isPublicClass() || isSmallClass()) {
                                setTimeAndIndex(smallClassId, 1200);
                            }
                        } else {
                            showItemDetail(TimerConfig.FamousClassStatus.DEBUG_TEACHER_CLASS_STOP);
                        }
                    }
                    logClassEnd("manual");
                    break;
                case FORCE:
                    if (TeacherConfigHelper.getInstance().getRehearsalFlag(CustomApplication.getTeacherId()) != 3
                            && !StringU.equals(CustomApplication.getServer().getName(),
                            getString(R.string.online_server_show_name))) {
                        if (!isOnlineClass() && !isFamousClass()) {
                            if (isPublicClass() || isSmallClass()) {
                                setTimeAndIndex(smallClassId, 1210);
                            }
                        } else {
                            showItemDetail(TimerConfig.FamousClassStatus.DEBUG_TEACHER_CLASS_POSSIVE_OUT);
                        }
                    }
                    logClassEnd("forced");
                    break;
                case EARLY:
                    if (TeacherConfigHelper.getInstance().getRehearsalFlag(CustomApplication.getTeacherId()) != 3
                            && !StringU.equals(CustomApplication.getServer().getName(),
                            getString(R.string.online_server_show_name))) {
                        if (!isOnlineClass() && !isFamousClass()) {
                            if (isPublicClass() || isSmallClass()) {
                                setTimeAndIndex(smallClassId, 1220);
                            }
                        } else {
                            showItemDetail(TimerConfig.FamousClassStatus.DEBUG_TEACHER_CLASS_ACTIVE_OUT);
                        }
                    }
                    logEarlyLeave();
                    break;
                default:
                    break;
            }
        } else {
            logClassEnd("undefined" + endTimeInfo);
        }
        if (CustomApplication.isNetworkConnected()) {
            // A truant ending does not post the end-course event. The exit relies on
            // view.finishLoading below and on the 15-second fallback queued by dismiss.
            if (finishType != FinishType.TRUANT) {
                postEndCourseEvent();
            }
            AppLog.log("\u4e0a\u62a5\u670d\u52a1\u5668\u7ed3\u675f\u8bfe\u7a0b");
        } else {
            AppLog.log("\u4e0b\u8bfe\u540e\u6ca1\u6709\u7f51\u7edc");
        }
        // Runs for every ending, whatever the network state or finish type.
        view.finishLoading();
    }

    // Candidate messages may arrive out of order; they are dispatched strictly by candidate index.
    private void queueCandidate(RemoteMessage message) {
        int index = Integer.parseInt(message.getCandidateIndex());
        // Index 0 starts a new sequence and discards anything stored before it. For example,
        // arrivals 0, 2, 1 dispatch 0 at once, hold 2, then dispatch 1 and 2.
        if (index == 0) {
            candidateCursor = 0;
            candidateMap.clear();
        }
        candidateMap.put(index, message);
        dispatchCandidates();
    }

    /**
     * Dispatches the message at the cursor, then calls itself again, so a run of stored
     * consecutive indexes is drained in one call and stops at the first gap.
     */
    private void dispatchCandidates() {
        if (candidateMap != null && candidateMap.get(candidateCursor) != null) {
            RemoteMessage message = candidateMap.get(candidateCursor);
            if (message == null) {
                return;
            }
            candidateMap.remove(Integer.valueOf(candidateCursor));
            candidateCursor++;
            postRemoteMessage(message);
            dispatchCandidates();
        }
    }

    /**
     * Marks the message as coming from the student before the EventBus delivers it to the pages.
     */
    public void postRemoteMessage(RemoteMessage message) {
        if (message == null) {
            return;
        }
        message.isFromStudent = true;
        EventBus.getInstance().post(message);
    }

    @Override
    public void hide() {
        candidateMap.clear();
    }

    /**
     * The message is created before parsing, so invalid JSON gives an empty message with no type
     * or command rather than null, and handleCustomElem then does nothing with it.
     */
    private RemoteMessage parseRemoteMessage(String json) {
        RemoteMessage message = null;
        try {
            message = new RemoteMessage();
            JSONObject object = new JSONObject(json);
            message.setSubType(optString(object, "subType"));
            message.setControlId(optString(object, "controlId"));
            message.setIndex(optInt(object, "index"));
            message.setAttachmentType(optString(object, "attachmentType"));
            message.setType(optString(object, "type"));
            message.setCandidateIndex(optString(object, "candidateIndex"));
            message.setCommand(optString(object, "command"));
            message.setPageIndex(optInt(object, "pageIndex"));
            message.setParameter(optParameter(object, "parameter"));
            message.setUserId(optString(object, "userId"));
            message.setDevice(optString(object, "device"));
            message.setAppVersion(optString(object, "appVersion"));
            message.setScreenWidth(optInt(object, "screenWidth"));
            message.setScreenHeight(optInt(object, "screenHeight"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * As with parseRemoteMessage, a parse failure returns a FlowMessage with unset fields, and its
     * null command matches no command.
     */
    private FlowMessage parseFlowMessage(String json) {
        FlowMessage message = null;
        try {
            message = new FlowMessage();
            JSONObject object = new JSONObject(json);
            message.setType(optString(object, "type"));
            message.setWorkOrderId(optLong(object, "workOrderId"));
            message.setCommand(optString(object, "command"));
        } catch (Exception e) {}
        return message;
    }

    /**
     * Missing numbers read as -1, which callers get as the value for an absent index.
     */
    private int optInt(JSONObject object, String key) throws JSONException {
        if (object.has(key)) {
            return object.getInt(key);
        }
        return -1;
    }

    /**
     * A missing work order id reads as 0.
     */
    private long optLong(JSONObject object, String key) throws JSONException {
        if (object.has(key)) {
            return object.getLong(key);
        }
        return 0L;
    }

    /**
     * A missing text field reads as null, which the StringU checks treat as empty.
     */
    private String optString(JSONObject object, String key) throws JSONException {
        if (object.has(key)) {
            return object.getString(key);
        }
        return null;
    }

    /**
     * Integer, String and Double values are returned as they are, and arrays become an Object
     * array. Any other value, such as a nested object, fails getJSONArray and is converted by Gson
     * from its text into a MessageParameter.
     */
    private Object optParameter(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                Object value = object.get(key);
                if (value instanceof Integer) {
                    return value;
                }
                if (value instanceof String) {
                    return value;
                }
                if (value instanceof Double) {
                    return value;
                }
                try {
                    JSONArray jsonArray = object.getJSONArray(key);
                    Object[] values = new Object[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        values[i] = jsonArray.get(i);
                    }
                    return values;
                } catch (Exception e) {
                    return GsonU.convert(object.getString(key), MessageParameter.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private void sendGroupMessage(TIMMessage message) {
        try {
            long startTime = System.currentTimeMillis();
            // Without a group id the message is dropped silently, with no error state set.
            if (StringU.isEmpty(groupId)) {
                return;
            }
            Logger.debug("groupId = " + groupId);
            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                    .sendMessage(message, new TIMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onSent((TIMMessage) o);
                }

                @Override
                public void onError(int code, String desc) {
                    if (CoursePresenter.this.view == null) {
                        return;
                    }
                    CoursePresenter.this.sendFailed = true;
                    // The first failure resends once and reports the error when there is a
                    // description. A failure while that retry count is still set records TIMEOUT
                    // and the failure time instead.
                    if (CoursePresenter.this.sendRetryCount < 1) {
                        CoursePresenter.this.sendRetryCount++;
                        CoursePresenter.this.sendGroupMessage(message);
                        if (StringU.isNoneEmpty(desc)) {
                            CoursePresenter.this.reportSendError(code, desc);
                        }
                    } else {
                        CoursePresenter.this.sendResult = "TIMEOUT";
                        CoursePresenter.this.lastSendFailTime = System.currentTimeMillis();
                    }
                    AppLog.log("send message failed" + code + desc + " groupId = " + CoursePresenter.this.groupId);
                }

                public void onSent(TIMMessage sent) {
                    if (CoursePresenter.this.view == null) {
                        return;
                    }
                    CoursePresenter.this.sendRetryCount = 0;
                    CoursePresenter.this.sendFailed = false;
                    long elapsed = System.currentTimeMillis() - startTime;
                    // A send that took over one second warns about the network only when no
                    // failure is recorded or the last one was over three minutes ago. For example,
                    // 1500 ms with the last warning 60 s earlier gives no toast.
                    if (elapsed > 1000L && (CoursePresenter.this.lastSendFailTime == 0L
                            || System.currentTimeMillis() - CoursePresenter.this.lastSendFailTime > 180000L)) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.network_unstable));
                        } else {
                            CoursePresenter.this.view.showToast(CoursePresenter.this.getString(R.string.network_unstable));
                        }
                        CoursePresenter.this.lastSendFailTime = System.currentTimeMillis();
                    }
                    // sendResult holds either the last round-trip time in milliseconds as a string
                    // or "TIMEOUT". getText exposes it.
                    CoursePresenter.this.sendResult = String.valueOf(elapsed);
                }
            });
        } catch (Exception e) {}
    }

    /**
     * A failed direct message shows the code and description, reports them when a description
     * exists, and asks the view to refresh.
     */
    private void sendMessage(String userId, TIMMessage message) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId)
                .sendOnlineMessage(message, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                onSent((TIMMessage) o);
            }

            @Override
            public void onError(int code, String desc) {
                if (Build.VERSION.SDK_INT >= 24) {
                    CoursePresenter.this.view.showToast(code + " " + desc);
                } else {
                    CoursePresenter.this.view.showToast(code + " " + desc);
                }
                if (StringU.isNotEmpty(desc)) {
                    CoursePresenter.this.reportSendError(code, desc);
                }
                CoursePresenter.this.view.refresh();
                AppLog.log("send C2C message failed" + code + desc);
            }

            public void onSent(TIMMessage sent) {
                AppLog.log("send_C2C_message_succ  dstUser = " + userId);
                Logger.info("\u6d88\u606f\u53d1\u9001\u6210\u529f");
            }
        });
    }

    /**
     * Every send error is filed under the current work order id; the reply is only logged.
     */
    private void reportSendError(int code, String desc) {
        workOrderApi.reportErrorInfo(workOrderId, String.valueOf(code), desc, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                Logger.warn(object.getInt("returnCode") + object.getString("returnMsg"));
            }

            @Override
            public void failure(RetrofitError e) {
                Logger.error(e);
            }
        });
    }

    private TIMCustomElem createCustomElem(String content) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(content.getBytes());
        // Each custom element is tagged flow, whatever its content.
        elem.setDesc("flow");
        return elem;
    }

    private TIMFileElem createFileElem(byte[] data) {
        TIMFileElem elem = new TIMFileElem();
        elem.setData(data);
        // The file name matches the smallFile attachment type used in the page message.
        elem.setFileName("smallFile");
        return elem;
    }

    @Override
    public void show() {
        view.showLoading(null);
        workOrderApi.validateFishCard(workOrderId, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                CoursePresenter.this.view.hideLoading();
                int code = object.getInt("returnCode");
                String msg = object.getString("returnMsg");
                AppLog.log("\u5de5\u5355\u6821\u9a8c\u6210\u529f:" + code + msg + " workOrderId ="
                        + CoursePresenter.this.workOrderId);
                CoursePresenter.this.setCount(code);
                if (code == 200) {
                    CoursePresenter.this.onStop();
                } else if (StringU.isNotEmpty(msg)) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        CoursePresenter.this.view.showToast(msg);
                    } else {
                        CoursePresenter.this.view.showToast(msg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError e) {
                // The error text is taken from the message field of the error body; without one,
                // only loading is hidden.
                String msg = JsonFields.getString(e.getBody(), "message");
                AppLog.log("\u5de5\u5355\u6821\u9a8c\u5931\u8d25:" + msg + "workOrderId = "
                        + CoursePresenter.this.workOrderId);
                CoursePresenter.this.view.hideLoading();
                if (StringU.isNoneEmpty(msg)) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        CoursePresenter.this.view.showToast(msg);
                    } else {
                        CoursePresenter.this.view.showToast(msg);
                    }
                }
            }
        });
    }

    @Override
    public void setCount(int code) {
        String studentName = teacherCourse != null && teacherCourse.getStudent_detail() != null
                && teacherCourse.getStudent_detail().getStudent_info() != null
                ? teacherCourse.getStudent_detail().getStudent_info().getReal_name() : "";
        String roomId = teacherCourse != null && teacherCourse.getGroup_room_info() != null
                ? String.valueOf(teacherCourse.getGroup_room_info().getChat_room_id()) : "";
        String courseName = bookCatalog != null ? bookCatalog.getName() : "";
        AppLog.logWorkOrderCheck(1, String.valueOf(workOrderId), roomId,
                String.valueOf(CustomApplication.getTeacherId()), studentName, String.valueOf(code), courseId,
                courseName);
    }

    @Override
    public void onStop() {
        view.clearCache();
        classStatus = 2;
        logClassBegin();
        scheduleClassEndAt(teacherCourse.getEnd_time());
        view.showCourseInfo(teacherCourse);
    }

    /**
     * DateUtil turns the server time into local text, which is parsed in the device's default time
     * zone. A text that does not fit the pattern is only printed, and no end timer starts.
     */
    private void scheduleClassEndAt(String endTime) {
        String localEndTime = DateUtil.toLocalTime(endTime);
        Logger.debug("localEndTime = " + localEndTime);
        try {
            scheduleClassEnd(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(localEndTime).getTime(), localEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void scheduleClassEnd(long endTime, String endTimeText) {
        // The allowed overtime is added to the class end. For example, 10 minutes before the end,
        // the remaining time is 10 minutes plus TimerConfig's overtime.
        long deadline = endTime + TimerConfig.Countdown.OVERTIME;
        // A deadline less than one second away ends the class at once on a production server. On
        // the test server or the online_server_show_name server, a 30-minute countdown (1800000
        // ms) is used instead.
        if (deadline - System.currentTimeMillis() <= 1000L) {
            if (!ServerEnv.isTestServer() && !StringU.equals(CustomApplication.getServer().getName(),
                    getString(R.string.online_server_show_name))) {
                endTimeInfo = endTimeText + " " + System.currentTimeMillis();
                AppLog.log("\u7ed3\u675f\u8bfe\u7a0b,\u7cfb\u7edf\u65f6\u95f4\u8d85\u8fc7\u4e0b\u8bfe\u65f6\u95f4"
                        + endTimeInfo);
                dismiss();
                return;
            } else {
                remainedTime = 1800000L;
            }
        } else {
            remainedTime = deadline - System.currentTimeMillis();
        }
        // Online classes that are neither small, public nor famous start no end timer here. Famous
        // classes prefer a positive classDeadTime from the bundle.
        if (!isSmallClass() && !isPublicClass()) {
            if (isFamousClass()) {
                if (classDeadTime > 0L) {
                    remainedTime = classDeadTime;
                } else {
                    remainedTime = deadline - System.currentTimeMillis();
                }
                startForceLeaveTimer(remainedTime);
            }
        } else {
            courseApi.validateClassEndTime2(smallClassId == 0L ? workOrderId : smallClassId, classType, new GsonCallback() {
                @Override
                public void success(Object o) {
                    onResult((ApiResponse) o);
                }

                public void onResult(ApiResponse<ClassEndTime> response) {
                    if (response.isSuccess()) {
                        ClassEndTime data = response.data;
                        AppLog.log("\u6821\u9a8c\u4e0b\u8bfe\u65f6\u95f4 maxFinishedTime = "
                                + data.getMaxFinishedTime() + " \u672c\u5730\u8ba1\u7b97\u65f6\u95f4 remainedTime = "
                                + CoursePresenter.this.remainedTime);
                        // The server's maximum finish time replaces the local estimate; on failure
                        // or an unsuccessful response the local value is used.
                        CoursePresenter.this.remainedTime = data.getMaxFinishedTime();
                    }
                    CoursePresenter.this.startForceLeaveTimer(CoursePresenter.this.remainedTime);
                }

                @Override
                public void failure(RetrofitError e) {
                    AppLog.log("\u6821\u9a8c\u4e0b\u8bfe\u65f6\u95f4\u5931\u8d25 " + e.toString());
                    CoursePresenter.this.startForceLeaveTimer(CoursePresenter.this.remainedTime);
                }
            });
        }
    }

    /**
     * Ticks every second, and each tick passes the remaining milliseconds to the view.
     */
    private void startForceLeaveTimer(long millis) {
        forceLeaveTimer = new ForceLeaveTimer(millis, 1000L);
        forceLeaveTimer.start();
        view.showEmpty();
        AppLog.log("\u4e0b\u8bfe\u65f6\u95f4\u5012\u8ba1\u65f6 remainedTime = " + millis
                + " classDeadTime : " + classDeadTime);
    }

    public void markCourseStart() {
        courseStartTime = System.currentTimeMillis();
    }

    @Override
    public void setFlag(boolean finished) {
        if (finished) {
            trackEvent("finish_course");
        } else {
            trackEvent("abort_course");
        }
    }

    @Override
    public String getText() {
        return sendResult;
    }

    /**
     * Passes the presenter itself so the progress log can read its state.
     */
    public void reportPeriodic() {
        AppLog.logClassProgress(this, workOrderId, chatRoomId, lessonToken, courseId, catalogName, bookCatalog);
    }

    public void logClassEnd(String reason) {
        AppLog.logClassEnd(reason, workOrderId, chatRoomId, lessonToken, courseId, catalogName, bookCatalog);
    }

    public void logEarlyLeave() {
        AppLog.logEarlyLeave(workOrderId, chatRoomId, lessonToken, courseId, catalogName, bookCatalog);
    }

    @Override
    public List<BaseCourseFragment> getItems() {
        return fragments;
    }

    @Override
    public boolean isEmpty() {
        if (gradeId != -1 && StringU.isNotEmpty(courseId) && StringU.isNotEmpty(gradeName)) {
            sendFailed = true;
        }
        return sendFailed;
    }

    @Override
    public void dismiss() {
        Logger.error("finishType = " + finishType);
        Logger.error("classFinishTime = " + classFinished);
        showRemoteData(new FlowMessage("flow", "endCourse", !classFinished));
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            AppLog.log("remove handler");
            uiHandler.sendEmptyMessageDelayed(MSG_END_COURSE, TimeUnit.SECONDS.toMillis(15L));
            onCourseEnded();
        }
    }

    @Override
    public int getIndex() {
        return classStatus;
    }

    @Override
    public List<LearningWord> getList() {
        return pendingWords;
    }

    @Override
    public void showInfo(LearningWord word) {
        if (!pendingWords.contains(word)) {
            pendingWords.add(word);
        }
    }

    @Override
    public int getCount() {
        return fragmentCount;
    }

    /**
     * Removing the pending MSG_END_COURSE first keeps this event from being posted twice.
     * dismiss queues that message as a 15-second fallback, and onCourseEnded usually calls this
     * method right after. The fallback therefore survives only when this method was skipped, that
     * is, with no network or with finishType TRUANT.
     */
    public void postEndCourseEvent() {
        if (uiHandler.hasMessages(MSG_END_COURSE)) {
            uiHandler.removeMessages(MSG_END_COURSE);
        }
        // Without student details the default avatar and an empty name are used, and video
        // evaluation is requested when teacherCourse is missing.
        String figureUrl = ImageUrls.defaultAvatar();
        String studentName = "";
        boolean defaultEvaluation = true;
        if (teacherCourse != null && teacherCourse.getStudent_detail() != null
                && teacherCourse.getStudent_detail().getStudent_info() != null) {
            if (teacherCourse.getStudent_detail().getStudent_info().getFigure_url() != null) {
                figureUrl = teacherCourse.getStudent_detail().getStudent_info().getFigure_url();
            }
            if (teacherCourse.getStudent_detail().getStudent_info().getReal_name() != null) {
                studentName = teacherCourse.getStudent_detail().getStudent_info().getReal_name();
            }
        }
        boolean needVideoEvaluation = teacherCourse != null ? teacherCourse.isNeedVideoEvaluation() : defaultEvaluation;
        EndCourseEvent event = new EndCourseEvent();
        event.lessonToken = lessonToken;
        event.courseId = courseId;
        event.workOrderId = workOrderId;
        event.classFinished = classFinished;
        event.teacherId = CustomApplication.getTeacherId();
        event.figureUrl = figureUrl;
        event.studentName = studentName;
        event.finishType = finishType;
        event.classType = classType;
        event.needVideoEvaluation = needVideoEvaluation;
        event.courseEnglishName = courseEnglishName;
        EventBus.getInstance().post(event);
    }

    @Override
    public void setVisible(boolean classFinished) {
        this.classFinished = classFinished;
    }

    @Override
    public void setEnabled(boolean classEnded) {
        this.classEnded = classEnded;
    }

    @Override
    public boolean isActive() {
        return classEnded;
    }

    @Override
    public String getTitle() {
        if (gradeId != -1) {
            return gradeName;
        }
        return null;
    }

    @Override
    public int getTotal() {
        if (ListU.notEmpty(studentReports)) {
            return gradeId;
        }
        return -1;
    }

    public void clearDownloadedReports() {
        // Runs every time the report list is replaced.
        if (ListU.notEmpty(downloadedRes)) {
            downloadedRes.clear();
        }
    }

    /**
     * Reads the reports cached for the class id. A missing file returns early, and an empty or
     * unreadable cache leaves the current list as it is.
     */
    public void loadStudentReports(int id) {
        String path = CacheKeyU.getStudentReportPath(String.valueOf(id));
        if (!FileUtil.isExist(path)) {
            return;
        }
        try {
            List<StudentStudyInfo> list = (List<StudentStudyInfo>) GsonU.convert(FileUtil.readString(path),
                    new TypeToken<List<StudentStudyInfo>>() {}.getType());
            if (ListU.notEmpty(list)) {
                setStudentReports(list);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Without saved reports, the students of the class's report of this lesson, asked for on the
     * calling thread before the pages are made. A class without a report keeps none.
     */
    private void fetchStudentReports() {
        // No request is made without a class or when cached reports were already loaded.
        if (gradeId == -1 || ListU.notEmpty(studentReports)) {
            return;
        }
        try {
            // execute runs the request synchronously, so this must stay on a worker thread such as
            // the one from loadCourse.
            String body = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(HttpApi.class)
                    .getStudentReport(null, gradeId, courseId).execute().body();
            if (body == null) {
                return;
            }
            JSONObject root = new JSONObject(body);
            // Items are read from under data when that key exists, and from the root otherwise.
            JSONArray items = (root.has("data") ? root.getJSONObject("data") : root).getJSONArray("items");
            // Students are keyed by user id, so each appears once at the position of first sight
            // with the last name seen. For example, user 7 in two items gives one entry.
            Map<Long, StudentStudyInfo> students = new LinkedHashMap<>();
            for (int i = 0; i < items.length(); i++) {
                JSONArray scores = items.getJSONObject(i).optJSONArray("scores");
                for (int j = 0; scores != null && j < scores.length(); j++) {
                    StudentStudyInfo student = new StudentStudyInfo();
                    student.setId(scores.getJSONObject(j).getLong("user_id"));
                    student.setRealname(scores.getJSONObject(j).optString("user_name"));
                    students.put(student.getId(), student);
                }
            }
            setStudentReports(new ArrayList<>(students.values()));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Copies into the existing list, so initLists must already have run.
     */
    private void setStudentReports(List<StudentStudyInfo> list) {
        studentReports.clear();
        studentReports.addAll(list);
        clearDownloadedReports();
    }

    /**
     * Class kinds depend only on the exact classType string; an empty type is none of them.
     */
    private boolean isOnlineClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "CLASS_ONLINE_US_0101");
    }

    /**
     * Any non-empty famousClassId makes the class famous, whatever its classType.
     */
    private boolean isFamousClass() {
        return StringU.isNotEmpty(famousClassId);
    }

    private boolean isPublicClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "PUBLIC");
    }

    private boolean isSmallClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "SMALL");
    }

    @Override
    public ObjectAnimator animateView(View view, float strength) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0F, 1.0F),
                Keyframe.ofFloat(0.1F, 0.9F), Keyframe.ofFloat(0.2F, 0.9F), Keyframe.ofFloat(0.3F, 1.1F),
                Keyframe.ofFloat(0.4F, 1.1F), Keyframe.ofFloat(0.5F, 1.1F), Keyframe.ofFloat(0.6F, 1.1F),
                Keyframe.ofFloat(0.7F, 1.1F), Keyframe.ofFloat(0.8F, 1.1F), Keyframe.ofFloat(0.9F, 1.1F),
                Keyframe.ofFloat(1.0F, 1.0F));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0F, 1.0F),
                Keyframe.ofFloat(0.1F, 0.9F), Keyframe.ofFloat(0.2F, 0.9F), Keyframe.ofFloat(0.3F, 1.1F),
                Keyframe.ofFloat(0.4F, 1.1F), Keyframe.ofFloat(0.5F, 1.1F), Keyframe.ofFloat(0.6F, 1.1F),
                Keyframe.ofFloat(0.7F, 1.1F), Keyframe.ofFloat(0.8F, 1.1F), Keyframe.ofFloat(0.9F, 1.1F),
                Keyframe.ofFloat(1.0F, 1.0F));
        Property<View, Float> property = View.ROTATION;
        Keyframe[] keyframes = new Keyframe[11];
        keyframes[0] = Keyframe.ofFloat(0.0F, 0.0F);
        float left = -3.0F * strength;
        keyframes[1] = Keyframe.ofFloat(0.1F, left);
        keyframes[2] = Keyframe.ofFloat(0.2F, left);
        float right = 3.0F * strength;
        keyframes[3] = Keyframe.ofFloat(0.3F, right);
        keyframes[4] = Keyframe.ofFloat(0.4F, left);
        keyframes[5] = Keyframe.ofFloat(0.5F, right);
        keyframes[6] = Keyframe.ofFloat(0.6F, left);
        keyframes[7] = Keyframe.ofFloat(0.7F, right);
        keyframes[8] = Keyframe.ofFloat(0.8F, left);
        keyframes[9] = Keyframe.ofFloat(0.9F, right);
        keyframes[10] = Keyframe.ofFloat(1.0F, 0.0F);
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY,
                PropertyValuesHolder.ofKeyframe(property, keyframes)).setDuration(1000L);
    }

    @Override
    public void setTime(long id) {
        AppLog.log("\u5f00\u59cb\u53bb\u670d\u52a1\u5668\u83b7\u53d6\u623f\u95f4\u4eba\u6570 ");
        courseApi.getPublicClassStudentCount2(id, new GsonCallback() {
            @Override
            public void success(Object o) {
                onResult((ApiResponse) o);
            }

            public void onResult(ApiResponse<Integer> response) {
                if (response.isSuccess()) {
                    int count = response.data.intValue();
                    Logger.debug("getPublicClassStudentCount = " + count);
                    AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u623f\u95f4\u4eba\u6570 = " + count);
                    CoursePresenter.this.view.removeCourse((long) count);
                }
            }

            @Override
            public void failure(RetrofitError e) {
                CoursePresenter.this.view.handleError(e);
                AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u623f\u95f4\u4eba\u6570\u5931\u8d25" + e.toString());
            }
        });
    }

    @Override
    public void setId(Long id) {
        courseApi.getPublicClassStudentRoll2(id, new GsonCallback() {
            @Override
            public void success(Object o) {
                onResult((ApiResponse) o);
            }

            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    String data = (String) response.data;
                    Logger.debug("getPublicClassStudentRoll = " + data);
                    if (StringU.isNotEmpty(data)) {
                        AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u70b9\u540d\u5b66\u751f\u6210\u529f data = "
                                + data);
                        CoursePresenter.this.view.showMessage(data);
                    } else {
                        AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u70b9\u540d\u5b66\u751f\u5931\u8d25 data = "
                                + data);
                        CoursePresenter.this.view.resetState();
                    }
                } else {
                    AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u70b9\u540d\u5b66\u751f\u5931\u8d25 result = "
                            + response);
                    CoursePresenter.this.view.resetState();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                AppLog.log("\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u70b9\u540d\u5b66\u751f\u5931\u8d25 retrofitError = "
                        + e.toString());
                CoursePresenter.this.view.handleError(e);
                CoursePresenter.this.view.resetState();
            }
        });
    }

    @Override
    public void onCreateView() {
        courseApi.getPublicClassCandidateInterval2(new GsonCallback() {
            @Override
            public void success(Object o) {
                onResult((ApiResponse) o);
            }

            public void onResult(ApiResponse<Integer> response) {
                if (response.isSuccess()) {
                    int interval = response.data.intValue();
                    CoursePresenter.this.view.selectCourse((long) interval);
                    AppLog.log("\u83b7\u53d6\u70b9\u540d\u65f6\u957f\u95f4\u9694" + interval);
                }
            }

            @Override
            public void failure(RetrofitError e) {
                CoursePresenter.this.view.handleError(e);
            }
        });
    }

    @Override
    public void onCancelAll() {
        courseApi.getInteractiveTime2(smallClassId, new GsonCallback() {
            @Override
            public void success(Object o) {
                onResult((ApiResponse) o);
            }

            public void onResult(ApiResponse<InteractiveTimeInfo> response) {
                AppLog.log("\u83b7\u53d6\u5b66\u751f\u4e0b\u9ea6\u65f6\u95f4\u6210\u529f " + response.toString());
                if (response.isSuccess()) {
                    InteractiveTimeInfo data = response.data;
                    if (data != null) {
                        CoursePresenter.this.view.setPosition(Integer.valueOf(data.getAutoUnderWheatInterval()));
                    }
                }
            }

            @Override
            public void failure(RetrofitError e) {
                AppLog.log("\u83b7\u53d6\u5b66\u751f\u4e0b\u9ea6\u65f6\u95f4\u5931\u8d25" + e.toString());
            }
        });
    }

    @Override
    public void showItemDetail(FamousClassConstants.ClassStatus status) {
        AppLog.log("\u540d\u5e08\u8bfe\u72b6\u6001\u4e0a\u62a5\uff1a{ id:" + famousClassId
                + " | \u72b6\u6001\u7801\uff1a" + status + " | classType:" + classType + " | groupId: " + groupId
                + " | chatRoomId:" + chatRoomId);
        courseApi.reportFamousClassStatus(famousClassId, classType, groupId, chatRoomId, status, new StringCallback() {
            @Override
            public void success(String body) {
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u6210\u529f");
            }

            @Override
            public void failure(RetrofitError e) {
                CoursePresenter.this.view.handleError(e);
                AppLog.log("\u72b6\u6001\u4e0a\u62a5\u5931\u8d25" + e.toString());
            }
        });
    }

    @Override
    public void setTitle(String id) {
        courseApi.electStudent2(id, new StringCallback() {
            @Override
            public void failure(RetrofitError e) {
                AppLog.log("\u540d\u5e08\u8bfe\u70b9\u540d\u63a5\u53e3\u5931\u8d25\uff1a" + e.toString());
                CoursePresenter.this.view.handleError(e);
                CoursePresenter.this.view.resetState();
            }

            @Override
            public void success(String body) {
                AppLog.log("\u540d\u5e08\u8bfe\u70b9\u540d\u63a5\u53e3\u6210\u529f\uff1a" + body);
                String identify = JsonFields.getString(body, "identify");
                if (StringU.isNotEmpty(identify)) {
                    CoursePresenter.this.view.showMessage(identify);
                } else {
                    CoursePresenter.this.view.resetState();
                }
            }
        });
    }

    @Override
    public void setName(String id) {
        courseApi.getFamousClassCount(id, classType, groupId, chatRoomId, new StringCallback() {
            @Override
            public void success(String body) {
                AppLog.log("\u540d\u5e08\u8bfe\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u623f\u95f4\u4eba\u6570 = " + body);
                int amount = JsonFields.getInt(body, "amount");
                CoursePresenter.this.view.removeCourse((long) amount);
            }

            @Override
            public void failure(RetrofitError e) {
                CoursePresenter.this.view.handleError(e);
                AppLog.log("\u540d\u5e08\u8bfe\u83b7\u53d6\u623f\u95f4\u4eba\u6570\u5931\u8d25\uff1a " + e.toString());
            }
        });
    }

    public boolean isActivityAlive() {
        // False once finishing has begun, so timer callbacks can skip their work on a screen that
        // is closing.
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void clear() {}

    /**
     * TRUANT comes from truantTimer, FORCE from ForceLeaveTimer, and NORMAL and EARLY through
     * showCallback. onCourseEnded reports a different status for each.
     */
    public enum FinishType {
        TRUANT,
        NORMAL,
        FORCE,
        EARLY
    }

    // Counts down to the latest allowed end of class, then forces the class to end.
    private class ForceLeaveTimer extends CountDownTimer {
        public ForceLeaveTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!CoursePresenter.this.isActivityAlive()) {
                return;
            }
            // When overtime is allowed the countdown ends silently. Otherwise the class is forced
            // to end and marked finished, so dismiss sends the endCourse flag as false.
            if (!ServerEnv.isOvertimeAllowed()) {
                AppLog.log("\u62d6\u5802\u5341\u5206\u949f,\u5f3a\u5236\u4e0b\u8bfe");
                CoursePresenter.this.finishType = FinishType.FORCE;
                CoursePresenter.this.setVisible(true);
                CoursePresenter.this.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CoursePresenter.this.view.setCourseId(millisUntilFinished);
        }
    }

    /**
     * Tied to the looper of the thread that created it in onResume. It ignores all messages once
     * the view is finishing.
     */
    class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (CoursePresenter.this.view.isFinishing()) {
                return;
            }
            switch (message.what) {
                case MSG_SHOW_ROLL:
                    CoursePresenter.this.view.notifyChanged();
                    break;
                case MSG_END_COURSE:
                    Logger.warn("postEndCourseDialogOtto");
                    // The fallback does nothing while the screen is in the background, so in that
                    // case the activity is not finished here.
                    if (!((BaseActivity) CoursePresenter.this.view).isForeground()) {
                        return;
                    }
                    CoursePresenter.this.postEndCourseEvent();
                    CoursePresenter.this.activity.finish();
                    AppLog.log("15\u79d2\u5f3a\u5236\u9000\u51fa\u8bfe\u7a0b");
                    break;
                default:
                    break;
            }
        }
    }
}
