/*
 * Hosts the teacher home screen: five tab models in a NavigationTabBar map by position to five
 * lazily created fragments, and a MainPresenter does the loading while reporting back through the
 * MainView callbacks below. initData must run first, because it creates the cached lists and the
 * presenter that onResume, the tab switches and every callback use. Otto @Subscribe methods react
 * to logout, course-end, unread-count, notification, network and gem events, and mostly turn them
 * into presenter calls or badge changes. The live-course path keeps state across calls:
 * startCourseCheck stores teacherCourse and starts the check with request code 100, and
 * onActivityResult reads that stored course to open the lesson or offer a retry.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.alvodex.android.framework.event.NetChangedEvent;
import cn.alvodex.android.framework.log.AppLogger;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.bean.Advertisement;
import cn.alvodex.teacher.bean.CourseBean;
import cn.alvodex.teacher.bean.LessonDetail;
import cn.alvodex.teacher.bean.LessonInfo;
import cn.alvodex.teacher.bean.Preference;
import cn.alvodex.teacher.countly.CountlyTracker;
import cn.alvodex.teacher.event.CourseEndedEvent;
import cn.alvodex.teacher.event.ForwardLoginEvent;
import cn.alvodex.teacher.helper.NotificationHelper;
import cn.alvodex.teacher.manager.AccountManager;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.service.AlvodexService;
import cn.alvodex.teacher.ui.activity.BAdvertisementActivity;
import cn.alvodex.teacher.ui.activity.BMainActivity;
import cn.alvodex.teacher.util.analytics.Analytics;
import cn.alvodex.teacher.util.tool.FilePaths;
import cn.alvodex.teacher.util.helper.ServiceUtil;
import cn.alvodex.teacher.util2.DateUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.DownloadService;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.android.view.navigationtabbar.NavigationTabBar;
import cn.selvonia.commons.tools.FileU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.event.NoticeCountEvent;
import com.alvodex.teacher.event.NotificationConsumeEvent;
import com.alvodex.teacher.event.NotificationVerifyEvent;
import com.alvodex.teacher.event.UnreadMessageEvent;
import com.alvodex.teacher.event.UserGemEvent;
import com.alvodex.teacher.model.CourseCount;
import com.alvodex.teacher.ui.fragment.ClassFragment;
import com.alvodex.teacher.ui.fragment.MainCourseFragment;
import com.alvodex.teacher.ui.fragment.OralFragment;
import com.alvodex.teacher.ui.fragment.PersonFragment;
import com.alvodex.teacher.ui.fragment.TeachingSyncFragment;
import com.alvodex.teacher.ui.presenter.MainPresenter;
import com.alvodex.teacher.ui.presenterimpl.MainPresenterImpl;
import com.alvodex.teacher.ui.view.MainView;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**主页Activity*/
public class MainActivity extends BMainActivity implements MainView, EMEventListener {

    ////课程Fragment
    TeachingSyncFragment teachingSyncFragment;
    ////主要课程Fragment
    MainCourseFragment mainCourseFragment;
    ////口语Fragment
    OralFragment oralFragment;
    ////班级Fragment
    ClassFragment classFragment;
    ////个人中心Fragment
    PersonFragment personFragment;
    ////Tab控件
    NavigationTabBar.Model tabTeaching;////课程
    NavigationTabBar.Model tabMainCourse;////主要课程
    NavigationTabBar.Model tabOral;////口语
    /**
     * The class tab carries both the unread chat badge (setClassBadge) and the notice badge
     * (setNoticeBadge), so whichever setter runs last decides what the badge shows.
     */
    NavigationTabBar.Model tabClass;////班级
    NavigationTabBar.Model tabPerson;////个人

    ////Tab颜色值
    String[] tabColors;

    ////Tab栏
    @BindView(R.id.ll_main_tab)
    LinearLayout llMainTab;

    ////通知
    private final NotificationHelper notificationHelper = new NotificationHelper();

    /**
     * 存储从接口请求回来的主要课程列表
     */
    private List<CourseCatalogItem> mainCourses;
    /**
     * Per-sub-course counts filled by showSubCourses; passed to MainCourseFragment when it is
     * created and again each time its tab is shown again.
     */
    private List<CourseCount> subCourses;
    /**
     * 存储从接口请求回来的上课详情
     */
    private TeacherCourse teacherCourse;

    // 控制标识：标识是隐藏状态还是显示状态
    boolean tabBarHidden = false;

    /**
     * Both counters only hold the latest value taken from their events; the badges are driven
     * directly from those values and never read back from these fields.
     */
    private int unreadMessageCount = 0;
    private int unreadNoticeCount = 0;
    /**
     * 偏好设置界面的请求码
     */
    private static int preferenceRequestCode = 1;

    /**
     * Called from onResume, so the schedule reloads every time the screen returns to the
     * foreground; presenter must already exist, which initData provides.
     */
    public void refreshSchedule() {
        presenter.loadSchedule();
    }

    /**课程对象*/
    Course courseModel = new Course();

    /**课程列表*/
    public List<LessonInfo> lessonList;

    /**
     * Becomes true on the first onLessonListLoaded callback, even when that list was empty, so it
     * marks "a response arrived" rather than "lessons exist".
     */
    public boolean dataLoaded;

    /**
     * Starts at 0 and is sent with the course-check and course screens, and reused by
     * retryDownload to request the same course again.
     */
    public long workOrderId = 0L;

    /**
     * 当前界面的逻辑控制
     */
    private MainPresenter presenter;

    /**
     * 用于读取自动登陆标识
     * @param savedInstanceState
     */
    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // A missing "is_auto" extra yields false, which trackAutoLogin treats as a launch to
        // report.
        isAutoLogin = getIntent().getBooleanExtra("is_auto", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation.
        refreshSchedule();
    }

    @Override
    public void initData() {
        // Order matters here: the course path is set first, then the lists, then the presenter,
        // because presenter callbacks such as showMainCourses write straight into these lists.
        super.initData();
        //设置主要课程下载文件路径
        ChineseApplication.getInstance().setCoursePath(ChineseApplication.getInstance().getUserPath() + File.separator + ChineseApplication.getCourseDirName());
        // 初始化一些必要的信息
        mainCourses = new ArrayList<>();
        lessonList = new ArrayList<>();
        subCourses = new ArrayList<>();
        dataLoaded = false;
        // The presenter receives this activity as its MainView, and every result comes back
        // through the overridden view methods below.
        presenter = new MainPresenterImpl(this);
        presenter.init();
        // 请求主要课程数据
        presenter.loadMainCourses();
        // Main courses and home data load in parallel; sub-course counts are not requested here,
        // because showMainCourses chains loadSubCourses once main courses arrive.
        presenter.loadHomeData();
    }

    @Override
    public void onBackPressed() {
        // The oral state is reset and the picker dismissed on every back press, even when the
        // class fragment then consumes the event instead of the activity.
        if (oralFragment != null) {
            oralFragment.reset();
        }
        if (teachingSyncFragment != null) {
            teachingSyncFragment.dismissPicker();
        }
        // 这里表示tab是点击后隐藏的，而且是班级Fragment，那就让班级Fragment拦截返回事件
        if (tabBarHidden) {
            classFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 控制显示TabBar
     */
    public void showTabBar() {
        tabBarHidden = false;
        // The visibility change and the flag are set together so that onBackPressed sees the same
        // state the user sees.
        llMainTab.setVisibility(View.VISIBLE);
    }

    /**
     * 控制隐藏TabBar
     */
    public void hideTabBar() {
        tabBarHidden = true;
        // GONE, unlike INVISIBLE, removes the bar from layout so the content can use its space.
        llMainTab.setVisibility(View.GONE);
    }

    @Override
    protected void initTabs() {
        ntbMain.setIsTinted(false);
        // Indices 0 to 3 of this string array are read below, so it needs at least four entries,
        // each a string Color.parseColor accepts.
        tabColors = getResources().getStringArray(R.array.default_preview);

        //课程
        tabTeaching = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_teaching_gray),
                Color.parseColor(tabColors[0])
        )
                .selectedIcon(getResources().getDrawable(R.drawable.tab_teaching))
                .title(getString(R.string.strengthen))
                .build();


        // Insertion order into tabModels sets each tab's index, which must match the switch cases
        // in showFragment: 0 teaching, 1 main course, 2 oral, 3 class, 4 person.
        tabModels.add(tabTeaching);
        tabMainCourse = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_maincourse_gray),
                Color.parseColor(tabColors[1]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_maincourse))
                .title(getString(R.string.overstating_course))
                .build();
        tabModels.add(tabMainCourse);
        tabOral = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_oral_gray),
                Color.parseColor(tabColors[1]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_oral))
                .title(getString(R.string.oral))
                .build();
        tabModels.add(tabOral);
        //班级
        tabClass = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_class_gray),
                Color.parseColor(tabColors[2]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_class))
                .title(getString(R.string.classmate))
                .build();
        tabModels.add(tabClass);
        //个人
        tabPerson = new NavigationTabBar.Model.Builder(
                getResources().getDrawable(R.drawable.tab_person_gray),
                Color.parseColor(tabColors[3]))
                .selectedIcon(getResources().getDrawable(R.drawable.tab_person))
                .title(getString(R.string.mine))
                .build();

        tabModels.add(tabPerson);
    }

    @Override
    protected void showFragment(int index) {
        // Every switch first hides all created fragments in one transaction, then shows or adds
        // only the chosen one, so one fragment is visible at a time.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        resetTabState();
        // Leaving the oral tab (any index but 2) resets it; leaving the teaching tab (any index
        // but 0) closes its picker.
        if (oralFragment != null && index != 2) {
            oralFragment.reset();
        }
        if (teachingSyncFragment != null && index != 0) {
            teachingSyncFragment.dismissPicker();
        }
        switch (index) {
            case 0: //课程
                // A fragment is added only on its first visit; later visits just show the existing
                // instance, which keeps its state.
                if (teachingSyncFragment == null) {
                    teachingSyncFragment = TeachingSyncFragment.Companion.newInstance();
                    fragmentTransaction.add(R.id.id_content, teachingSyncFragment);
                } else {
                    fragmentTransaction.show(teachingSyncFragment);
                    // On a revisit the home data is reloaded; on the first visit it is not, since
                    // initData already requested it.
                    refreshHome();
                }
                Analytics.onEvent("teacher_tab_textbook", "teacher_home_page");
                break;
            case 1: //主要课程
                if (mainCourseFragment == null) {
                    // The first creation receives the cached lists as they are at that moment;
                    // they may still be empty if the requests have not returned yet.
                    mainCourseFragment = MainCourseFragment.newInstance(mainCourses, subCourses);
                    fragmentTransaction.add(R.id.id_content, mainCourseFragment);
                } else {
                    fragmentTransaction.show(mainCourseFragment);
                    // On a revisit the latest cached data is pushed again, since showMainCourses
                    // and showSubCourses may have run while this tab was hidden.
                    mainCourseFragment.setCourseTypes(mainCourses);
                    mainCourseFragment.updateCourseCounts(subCourses);
                }
                Analytics.onEvent("teacher_tab_advanced_lessons", "teacher_home_page");
                break;
            case 2: //口语
                if (oralFragment == null) {
                    oralFragment = OralFragment.Companion.newInstance();
                    fragmentTransaction.add(R.id.id_content, oralFragment);
                } else {
                    fragmentTransaction.show(oralFragment);
                }
                Analytics.onEvent("teacher_tab_oral_test", "teacher_home_page");
                break;
            case 3: //班级
                if (classFragment == null) {
                    classFragment = ClassFragment.newInstance();
                    fragmentTransaction.add(R.id.id_content, classFragment);
                } else {
                    fragmentTransaction.show(classFragment);
                }
                Analytics.onEvent("teacher_tab_class", "teacher_home_page");
                break;
            case 4: //个人
                if (personFragment == null) {
                    personFragment = PersonFragment.newInstance();
                    fragmentTransaction.add(R.id.id_content, personFragment);
                } else {
                    fragmentTransaction.show(personFragment);
                }
                Analytics.onEvent("teacher_tab_me", "teacher_home_page");
                break;
        }
        // An index outside 0 to 4 matches no case, so the transaction commits with every fragment
        // hidden.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments already created are hidden; null ones were never added to the manager.
        if (teachingSyncFragment != null) {
            fragmentTransaction.hide(teachingSyncFragment);
        }
        if (mainCourseFragment != null) {
            fragmentTransaction.hide(mainCourseFragment);
        }
        if (oralFragment != null) {
            fragmentTransaction.hide(oralFragment);
        }
        if (classFragment != null) {
            fragmentTransaction.hide(classFragment);
        }
        if (personFragment != null) {
            fragmentTransaction.hide(personFragment);
        }
    }

    /**
     * 默认展示第一个
     */
    public void onPreferenceInitialized() {
        // Selects the first tab model; also called after the preference screen returns RESULT_OK.
        ntbMain.setModelIndex(0);
        AppLogger.log("初始化偏好设置完成");
        // checkUpdate is also called at the end of startServices, so one session can run it twice.
        presenter.checkUpdate();
    }

    /**
     * 加载偏好设置
     */
    public void loadPreferences() {
        presenter.loadPreference();
    }

    /**
     * 本地数据初始化
     */
    public void initLocalData() {
        presenter.initLocalData();
    }

    @Subscribe
    public void forwardLogin(ForwardLoginEvent event) {
        // Logout clears local state in order: account, push alias (set to empty) and
        // notifications, then the realtime and course listeners, before the login screen opens.
        AccountManager.getInstance().removeAccount(event.getAccount());
        JPushInterface.setAlias(CustomApplication.getContext(), "", null);////清空JPush别名
        JPushInterface.clearAllNotifications(this);////清空通知

        notificationHelper.resetFlag();
        notificationHelper.stopRealtimeListener();
        notificationHelper.stopCourseListener();

        if (StringU.isNotEmpty(event.getAccount())) {
            // mainPresenter, not presenter, handles the server logout, and only when the event
            // names an account.
            mainPresenter.logout();
        }

        if (StringU.isNotEmpty(event.getAccount())) {
            EMChat.getInstance().init(CustomApplication.getAppContext());
        }
        CustomApplication.getInstance().clearUserData();
        openActivity(LoginActivity.class);
        // Setting isReLogin stops onDestroy from killing the process while the login screen is
        // taking over.
        ChineseApplication.isReLogin = true;
    }

    /**自动登陆标识*/
    private boolean isAutoLogin;

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    /**
     * 课程结束需要评价
     *
     * @param event
     */
    @Subscribe
    public void hasEndedCourse(CourseEndedEvent event) {
        // The dialog appears only when "is_instant_class" was saved as true; with no saved value
        // it defaults to false and the event is ignored.
        boolean hasBound = PreferenceU.getInstance(this).getBoolean("is_instant_class", false);
        PreferenceU.getInstance(this).getBoolean("is_instant_class", false);
        if (hasBound) {
            // Evaluation is offered only when the event asks for it and the course type is not
            // small-class or public; otherwise the dialog just acknowledges the end.
            if (event.needEvaluate && isNotPublicCourseType(event.courseType)) {
                showConfirmDialog(getString(R.string.has_ended_course), getString(R.string.to_evaluate_course),
                        dialog -> startCourseEvaluation(event, dialog));
            } else {
                showConfirmDialog(getString(R.string.has_ended_course), getString(R.string.got_it));
            }
        }
    }

    /**
     * 显示课程评价界面
     *
     * @param event
     * @param dialog
     */
    private void startCourseEvaluation(CourseEndedEvent event, SweetAlertDialog dialog) {
        // Passes the ids, avatar and name from the event to the evaluation screen under the keys
        // it reads.
        Intent intent = new Intent(activity, CourseEvaluationActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putLong("workOrderId", event.workOrderId);
        mBundle.putLong("teacherID", event.teacherId);
        mBundle.putString("avatar_url", event.avatarUrl);
        mBundle.putString("username", event.username);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 不是小班也不公开课
     *
     * @param courseType
     * @return
     */
    private boolean isNotPublicCourseType(String courseType) {
        // Since && binds tighter than ||, this reads "empty, or neither SMALL nor PUBLIC".
        // Examples: null gives true, "SMALL" gives false, "PUBLIC" gives false, "ONE_ON_ONE" gives
        // true.
        return !StringU.isNotEmpty(courseType) || !StringU.equals(courseType, "SMALL") && !StringU.equals(courseType, "PUBLIC");
    }

    @Override
    public void showMainCourses(List<CourseCatalogItem> result) {
        // The cache is replaced, not merged, so a later list fully overrides the earlier one.
        mainCourses.clear();
        mainCourses.addAll(result);

        if (mainCourseFragment != null) {
            AppLogger.log("开始刷新MainCourseFragment：" + result);
            mainCourseFragment.setCourseTypes(result);
        }

        // Sub-course counts are fetched only after main courses arrive, so showSubCourses always
        // finds mainCourses already filled.
        presenter.loadSubCourses();
    }

    @Override
    public void showCourseKnowledge(CourseBean item) {
        // Results that arrive while the activity is inactive, or before the teaching fragment
        // exists, are dropped rather than cached.
        if (isActive() && item != null)
            if (teachingSyncFragment != null) {
                AppLogger.log("开始刷新教材知识点页面，二级数据：" + item);
                teachingSyncFragment.onCourseSelected(item);
            }
    }

    @Override
    public void showSubCourses(List<CourseCount> subCourses) {
        // The parameter shadows the field, so this.subCourses is the cache while the bare name is
        // the incoming list.
        this.subCourses.clear();
        this.subCourses.addAll(subCourses);
        if (mainCourseFragment != null) {
            // Both lists are pushed so the fragment's types and counts match each other.
            mainCourseFragment.setCourseTypes(mainCourses);
            mainCourseFragment.updateCourseCounts(subCourses);
        }

    }


    public void refreshMessages() {
        // Same refresh that netChanged runs when the connection returns.
        notificationHelper.refresh();
    }

    /**
     * 收到新消息刷新未读条数
     *
     * @param event
     */
    @Subscribe
    public void updateUnreadLabel(UnreadMessageEvent event) {
        // The event carries no count; the total is read from the chat manager each time, so
        // repeated events stay correct.
        unreadMessageCount = EMChatManager.getInstance().getUnreadMsgsCount();
        updateUnreadMessageBadge(unreadMessageCount);
    }

    public void updateUnreadMessageBadge(final int unreadMessageCount) {
        // runOnUiThread moves the badge change onto the UI thread whatever thread calls this.
        activity.runOnUiThread(() -> setClassBadge(unreadMessageCount));
    }

    final void setClassBadge(final int badge) {
        // Zero or any negative count hides the badge; a positive count is shown as its number.
        if (badge > 0) {
            tabClass.setBadgeTitle(badge);
            tabClass.showBadge();
        } else {
            tabClass.hideBadge();
        }
    }

    /**
     * 通知需要确认时弹出确认框
     *
     * @param event
     */
    @Subscribe
    public void verifyNotification(NotificationVerifyEvent event) {
        // The dialog is built on the UI thread whatever thread posted the event.
        activity.runOnUiThread(() -> showVerifyDialog(event));

    }

    /**
     * 通知确认弹出框
     *
     * @param event
     */
    private void showVerifyDialog(NotificationVerifyEvent event) {
        // Only the confirm action is wired; closing the dialog another way leaves the notification
        // unconfirmed.
        showConfirmDialog(event.getMessage(),
                dialog -> confirmVerify(event, dialog));

    }

    /**
     * 通知确认响应事件
     *
     * @param event
     * @param dialog
     */
    private void confirmVerify(NotificationVerifyEvent event, SweetAlertDialog dialog) {
        // Sends the same confirmation as consumeNotification, but only after the user accepts.
        presenter.confirmNotification(event.getNotificationId());
    }

    /**
     * 消费未处理通知
     *
     * @param event
     */
    @Subscribe
    public void consumeNotification(NotificationConsumeEvent event) {
        // Confirms at once, with no dialog.
        presenter.confirmNotification(event.getNotificationId());
    }

    @Override
    public void clearNoticeBadge() {
        // Hiding the notice badge also hides any unread-message badge, because both use tabClass.
        setNoticeBadge(0);
    }

    /**
     * 资讯数量进行实时更新
     *
     * @param noticeEvent
     */
    @Subscribe
    public void updateUnreadLabel(NoticeCountEvent noticeEvent) {
        // The event's count replaces the stored value rather than adding to it.
        unreadNoticeCount = noticeEvent.getCount();
        setNoticeBadge(unreadNoticeCount);
    }

    /**
     * 更新资讯角标
     *
     * @param badge
     */
    public void setNoticeBadge(final int badge) {
        if (badge > 0) {
            // The badge shows a fixed "new" string, not the number, unlike setClassBadge.
            tabClass.setBadgeTitle(getResources().getString(R.string.newstring));
            tabClass.showBadge();
        } else {
            tabClass.hideBadge();
        }
    }

    /**
     * 填充直播课上课信息
     *
     * @param bookCatalog
     */
    private void fillCourseInfo(BookCatalog bookCatalog) {
        // Reads the teacherCourse stored by startCourseCheck, so it must run after that call, as
        // onActivityResult does.
        LessonDetail lesson_info = teacherCourse.getStudent_detail().getLesson_info();
        bookCatalog.setId(lesson_info.getId());
        bookCatalog.setName(lesson_info.getName());
        bookCatalog.setType(lesson_info.getType());
    }

    /**
     * 开始课程自检
     *
     * @param course 课程Json
     */
    @Override
    public void startCourseCheck(TeacherCourse course) {
        // Stored so that onActivityResult, which has only the result intent, can build the course
        // screen from it.
        teacherCourse = course;
        Intent intent = new Intent(this, CourseCheckActivity.class);
        Bundle bundle = new Bundle();
        courseModel.setCourseID(teacherCourse.getStudent_info().getLesson_info().getId());
        // The course object is marked not updated before it is sent to the check screen.
        courseModel.setIsUpdated(false);
        bundle.putLong("workOrderId", workOrderId);
        bundle.putInt("class_position", 0);
        bundle.putString("catalog_name", teacherCourse.getStudent_detail().getLesson_info().getName());
        bundle.putString("clickDay", DateUtil.getToday());
        bundle.putSerializable("courseJson", courseModel);
        bundle.putBoolean("isFromLive", true);
        intent.putExtras(bundle);
        // Request code 100 is the value onActivityResult tests for this flow.
        startActivityForResult(intent, 100);
        // A running DownloadService is stopped after the check screen is launched; the check is
        // not made when the service is absent.
        if (ServiceUtil.isServiceRunning(activity, DownloadService.class))
            stopService(new Intent(activity, DownloadService.class));
    }

    @Override
    public void onLessonListLoaded(List<LessonInfo> list) {
        AppLogger.log(list);
        // A null or empty list leaves the earlier lessonList untouched, so old lessons stay
        // visible when a reload returns nothing.
        dataLoaded = true;
        //获取课程列表成功
        if (!ListU.isEmpty(list)) {
            lessonList.clear();
            lessonList.addAll(list);
        }
    }

    /**
     * 处理自检完毕后跳转到上课页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including cancel, is treated as a failed download and
        // offers a retry.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Intent intent1 = new Intent(this, CourseActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the course screen as a new task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle mbundle1 = new Bundle();
                BookCatalog bookCatalog = new BookCatalog();
                fillCourseInfo(bookCatalog);
                mbundle1.putString("courseid", teacherCourse.getStudent_detail().getLesson_info().getId());
                mbundle1.putSerializable("bookcatalog", bookCatalog);
                mbundle1.putSerializable("courseJson", courseModel);
                mbundle1.putSerializable("teacherCourse", teacherCourse);
                mbundle1.putLong("workOrderId", workOrderId);
                mbundle1.putInt("class_position", 0);
                mbundle1.putString("catalog_name", teacherCourse.getStudent_info().getLesson_info().getName());
                // Marks the course screen as started from the instant-class flow.
                mbundle1.putBoolean("is_instant_class", true);
                intent1.putExtras(mbundle1);
                startActivity(intent1);
            } else {
                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                // The cancel button carries the confirm label and only closes the dialog; the
                // confirm button carries "re-download" and runs retryDownload.
                sweetAlertDialog.setCancelText(getString(R.string.confirm));
                sweetAlertDialog.setTitleText(getString(R.string.live_course_download_failed));
                sweetAlertDialog.setContentText(getString(R.string.live_dl_failed));
                sweetAlertDialog.setConfirmText(getString(R.string.re_download));
                sweetAlertDialog.setConfirmClickListener(dialog -> retryDownload(sweetAlertDialog, dialog));
                sweetAlertDialog.setCancelClickListener(dialog -> dismissDialog(sweetAlertDialog, dialog));
                sweetAlertDialog.show();
            }
        }
        //偏好设置回调
        if (requestCode == preferenceRequestCode) {
            if (resultCode == RESULT_OK) {
                // The preference is refreshed before the first tab is selected again, so the tabs
                // read the new values.
                presenter.refreshPreference();
                onPreferenceInitialized();
            }
        }
    }

    /**
     * 下载失败后重新下载
     *
     * @param sweetAlertDialog
     * @param dialog
     */
    private void retryDownload(SweetAlertDialog sweetAlertDialog, SweetAlertDialog dialog) {
        // Requests the same work order again; sweetAlertDialog and dialog refer to the same dialog
        // here.
        presenter.loadTeacherCourse(workOrderId);
        sweetAlertDialog.dismiss();
    }

    /**
     * 关闭对话框
     *
     * @param sweetAlertDialog
     * @param dialog
     */
    private static void dismissDialog(SweetAlertDialog sweetAlertDialog, SweetAlertDialog dialog) {
        sweetAlertDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A normal exit kills the whole process; only the logout path, which sets isReLogin, keeps
        // it alive for the login screen.
        if (!ChineseApplication.isReLogin) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * 上传用户宝石信息
     *
     * @param userGemEvent
     */
    @Subscribe
    public void uploadUserGemEvent(UserGemEvent userGemEvent) {
        // Forwards the gem type and amount unchanged to the presenter.
        presenter.uploadUserGem(userGemEvent.getType(), userGemEvent.getAmount());
    }

    /**
     * 刷新首页
     */
    public void refreshHome() {
        // Also run by showFragment each time the teaching tab is shown again.
        presenter.loadHomeData();
    }

    /**
     * 上报自动登录事件
     */
    @Override
    public void trackAutoLogin() {
        // Reported only for a logged-in user whose intent lacked "is_auto" true; the time is then
        // saved as epoch milliseconds under "last_login_date".
        if (ChineseApplication.isLoggedIn() && !isAutoLogin()) {
            Map<String, Object> segmentation = new HashMap<>();
            segmentation.put("login_method", "auto");
            segmentation.put("login_type", "email");
            segmentation.put("is_first", false);
            CountlyTracker.getInstance().recordEvent("track", "login", segmentation);
            PreferenceU.getInstance(this).saveLong("last_login_date", System.currentTimeMillis());
        }
    }

    /**
     * 没有设置偏好设置
     */
    @Override
    public void onPreferenceMissing() {
        Analytics.log("没有设置偏好设置");

        // With no preference saved, the preference screen opens; its result returns through
        // preferenceRequestCode.
        openPreferenceSetting();
    }

    /**
     * 获取偏好设置成功
     *
     * @param preference
     */
    @Override
    public void onPreferenceLoaded(Preference preference) {
        Analytics.log("获取偏好设置成功！");

        // Called without a null check, so the teaching fragment must already have been created
        // when this callback arrives.
        teachingSyncFragment.resetPreference(preference);
        loadPreferences();
    }

    /**
     * 打开偏好设置界面
     */
    public void openPreferenceSetting() {
        // Skipped while the activity is inactive, so a late callback cannot start a screen from
        // the background.
        if (isActive() && activity != null) {
            Intent intent = new Intent();
            // The key is spelled "isfistlogin" as here; the preference screen must read that exact
            // key.
            intent.putExtra("isfistlogin", true);
            intent.setClass(context, PreferenceSettingActivity.class);
            startActivityForResult(intent, preferenceRequestCode);
        }

    }

    /**
     * 打开广告
     *
     * @param ad
     */
    @Override
    public void openAdvertisement(Advertisement ad) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ad", ad);
        // The advertisement is passed whole, as a Serializable, under the key "ad".
        openActivity(BAdvertisementActivity.class, mBundle);
    }

    /**
     * 网络状态变更通知
     *
     * @param event
     */
    @Subscribe
    public void netChanged(NetChangedEvent event) {
        // A disconnect does nothing; notifications refresh only when the connection returns.
        if (event.isConnected()) {
            notificationHelper.refresh();
        }
    }

    /**
     * 开启服务
     */
    @Override
    public void startServices() {
        AppLogger.log();
        // The base presenter is initialised first, then local data, then the background service.
        mainPresenter.initialize();
        // 初始化本地数据
        initLocalData();
        // The service is started only when not already running, so repeated calls do not start it
        // twice.
        if (!ServiceUtil.isServiceRunning(activity, AlvodexService.class)) {
            //开启服务
            activity.startService(new Intent(activity, AlvodexService.class));
        }
        presenter.checkUpdate();
    }

    /**
     * 创建文件存储目录
     */
    @Override
    public void createLocalDirs() {
        Analytics.log("本地有教师信息");

        // The root directory is created first, so the cache, course and log directories inside it
        // have a parent.
        FileU.ifNotExistCreateDir(FilePaths.getRootDir());
        FileU.ifNotExistCreateDir(FilePaths.getCacheDir());
        FileU.ifNotExistCreateDir(FilePaths.getCourseDir());
        FileU.ifNotExistCreateDir(FilePaths.getLogDir());

        // The notification helper is initialised after the directories exist.
        notificationHelper.init();
    }

    /**
     * 控制教材知识点页面的显示
     * @param isShowChineseOral 是否显示外教课
     */
    @Override
    public void updateTeachingSync(boolean isShowChineseOral) {
        // Skipped when the fragment was never created or is detached, since it has no view to
        // update.
        if(teachingSyncFragment != null && !teachingSyncFragment.isDetached())
            teachingSyncFragment.setRadioGroupVisible(isShowChineseOral);
    }
}
