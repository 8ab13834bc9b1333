/*
 * Runs a live-class screen for a teacher. Course pages sit in a ViewPager that is moved by a seek
 * bar, and a draggable overlay window with two video panes floats above the screen. Class data
 * reaches the activity through showItem, updateItem, deleteItem or showCourseInfo. Each of these
 * fills classType, groupId, courseId or famousClassId, copies the signed-in user into SelfInfo and
 * ClassCache, creates the overlay, and enters the room through a new RoomController. Room
 * callbacks then render the teacher and student panes and resize the overlay, while the presenter
 * carries every course action. The overlay must be created by showFloatWindow before any relayout
 * or re-add, and the system-dialog receiver registered in initViews is unregistered in onDestroy.
 */
package cn.alvodex.teacher.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvodex.android.framework.event.BusEvent;
import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.adapter.ViewPagerAdapter;
import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.database.helper.TeacherConfigHelper;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.event.ClassStateEvent;
import cn.alvodex.teacher.live.RoomController;
import cn.alvodex.teacher.live.callback.RoomEventListener;
import cn.alvodex.teacher.live.cache.ClassCache;
import cn.alvodex.teacher.live.info.EnterRoomError;
import cn.alvodex.teacher.live.info.SelfInfo;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.GroupRoomInfo;
import cn.alvodex.teacher.model2.InteractMessage;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.model2.TeacherCourse;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.AnimUtil;
import cn.alvodex.teacher.util2.DateHelper;
import cn.alvodex.teacher.tools.util.FontUtil;
import cn.alvodex.teacher.tools.util.FragmentChecker;
import cn.alvodex.teacher.tools.util.SimpleSeekBarListener;
import cn.alvodex.teacher.util2.UserSession;
import cn.alvodex.teacher.ui.callback.MainCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.ui.course.CoursePresenter;
import cn.alvodex.teacher.ui.dialog.CommonDialog;
import cn.alvodex.teacher.ui.dialog.RefreshDialog;
import cn.alvodex.teacher.ui.view.CourseListView;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.views.effect.AnimationType;
import cn.alvodex.teacher.views.anim.ViewAnimator;
import cn.alvodex.teacher.views.scroller.ViewPagerScroller;
import cn.alvodex.teacher.views.seekbar.NumberSeekBar;
import cn.alvodex.teacher.views.viewpager.NoSlideViewPager;
import cn.alvodex.teacher.views.widgets.MyImageButton;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.ILiveRootView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class BCourseActivity extends BaseActivity implements RoomEventListener, CourseListView {

    /**
     * Handed to ViewPagerScroller in setFragments, so it only matters when the adapter is first
     * attached; later changes to this field are not picked up.
     */
    int scrollDuration = 1000;

    /**
     * 滑块初始化位置
     */
    int initialProgress = 0;

    /**
     * 滑块最高值
     */
    int seekBarMax = 100;
    /**
     * Every page, room and dialog action is routed through this presenter; onStart returns early
     * while it is still null.
     */
    @Inject
    MainCallback presenter;
    @BindView(R.id.tv_interactive_time)
    TextView tvInteractiveTime;
    /**
     * At most one countdown is live at a time, because startInteractiveTimer cancels the old one
     * before creating a new one and stopInteractiveTimer clears it.
     */
    CountDownTimer interactiveTimer;
    @BindView(R.id.fl_course_cut_down)
    View flCourseCutDown;
    /**
     * Kept by readArguments and later handed to presenter.restoreState in initViews; it stays null
     * when the arguments were null.
     */
    Bundle extras;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rlSeekbar;

    @BindView(R.id.rl_shaizi)
    RelativeLayout rlShaizi;
    @BindView(R.id.gbvp)
    NoSlideViewPager viewpager;
    /**
     * Cleared when a drag starts and set on settling and after idle. In the idle branch a true
     * value lets the seek bar panel hide even when the last page is showing.
     */
    private boolean isAtLastPage;
    /**
     * 拖动条
     */
    @BindView(R.id.sb_course)
    NumberSeekBar seekBar;
    @BindView(R.id.ib_course_header_back)
    ImageButton ibCourseHeaderBack;

    @BindView(R.id.tv_course_header_left)
    TextView tvCourseHeaderLeft;

    @BindView(R.id.tv_course_notify_cut_course)
    TextView tvNotifyCutCourse;

    @BindView(R.id.tv_finish_time)
    TextView tvSystemTime;
    @BindView(R.id.tv_members)
    TextView tvMembers;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    /**
     * Root of the overlay, inflated in showFloatWindow and set to null by finish after it is
     * removed from the window manager.
     */
    View floatView;
    /**
     * Filled from ClassInfo and compared exactly by the is*Class helpers, which decide branches in
     * nearly every room callback.
     */
    public String classType;
    /**
     * Overlay pane height is three quarters of pane width. For example, a 1920-pixel-wide screen
     * gives a small pane of 499.2 by 374.4 and a big pane of 652.8 by 489.6.
     */
    float heightRatio = 3f / 4;
    /**
     * Fractions of the screen width used for the small (26%) and big (34%) pane; handleDoubleTap
     * switches between them.
     */
    float smallWidthRatio = 26f / 100;
    float bigWidthRatio = 34f / 100;
    /**
     * windowWidth and windowHeight hold the size of one pane. Double view doubles only the window
     * width and keeps the height.
     */
    private float smallWindowWidth, bigWindowWidth, windowWidth, windowHeight;
    /**
     * Returned by isEditing.
     */
    public boolean inBackground;
    private ViewPagerAdapter pagerAdapter;
    private CommonDialog commonDialog;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private RefreshDialog refreshDialog;
    /**
     * Tells whether both video panes show side by side. The switch dialog and onCameraOpened turn
     * it on; the close button turns it off.
     */
    private boolean isDoubleView;
    /**
     * True while the big pane width is in use; each detected double tap flips it.
     */
    private boolean windowIsScale;
    private MyImageButton moreButton, closeButton, refreshButton;
    private RoomController roomController;
    private String groupId;
    private Long courseId;
    /**
     * Index 0 is the teacher pane and index 1 the student pane. Both are registered with
     * ILiveRoomManager in showFloatWindow, and the array stays null until then.
     */
    private ILiveRootView[] videoViews;
    /**
     * Records whether floatView is currently attached to the window manager, so hide and show
     * neither remove nor add it twice.
     */
    private boolean floatViewShown;
    /**
     * Label shown over the student pane while a chosen student is expected, filled by
     * updateNextMember and hidden when the camera opens or the member is cancelled.
     */
    private TextView nextMemberView;
    private ProgressBar progressBar;
    private RelativeLayout waitLayout;
    /**
     * Set on the first student camera in a session, so the auto-switch toast shows once while the
     * timer itself restarts for every new student.
     */
    private boolean interactiveTimerStarted;
    /**
     * Updated in onPageSelected. It picks the first page when the adapter is set and picks which
     * fragment is asked about volume keys.
     */
    private int currentPageIndex;
    /**
     * Set when a drag starts and cleared on settling. If IDLE follows a drag with no SETTLING in
     * between, it is still true and the mission popup appears.
     */
    private boolean isPageScrolling = false;
    /**
     * Set by the receiver when the recent-apps key closes system dialogs. onStop consumes it and
     * resets it.
     */
    private boolean recentAppsPressed;

    /**
     * Runs at every idle page state. It shows the mission popup only when the presenter is active
     * and the last drag never settled; otherwise it dismisses any popup.
     */
    private void updatePopupVisibility() {
        if (presenter.isActive() && isPageScrolling) {
            showMissionPopup();
        } else {
            notifyChanged();
        }
    }

    /**
     * Converts seek bar progress to a page once the finger lifts. With progress 50 and 8 pages the
     * target is 50*8/100 = 4. Progress 100 yields 8, one past the last index, which ViewPager
     * clamps to the last page.
     */
    private class PageSeekListener extends SimpleSeekBarListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int pro = seekBar.getProgress();
            viewpager.setCurrentItem(pro * presenter.getCount() / seekBarMax);
        }
    }

    /**
     * Drags the overlay with the finger. It returns false so the view's click listener still
     * receives the gesture and can count taps.
     */
    private class FloatTouchListener implements View.OnTouchListener {

        private float rawX;
        private float rawY;
        private float firstRawX;
        private float firstRawY;
        private float downX;
        private float downY;
        private float pressOffset;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            // firstRawX is reset to 0 on every ACTION_UP, so the first event of the next gesture
            // records the start point and the finger's offset inside the view.
            if (firstRawX == 0) {
                firstRawX = rawX;
                firstRawY = rawY;
                downX = event.getX();
                downY = event.getY();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // 手指移动的时候更新小悬浮窗的位置
                    windowParams.x = (int) (rawX - downX);
                    windowParams.y = (int) (rawY - downY);
                    // The window only moves once the finger is more than 25 pixels from the start
                    // on either axis, so taps meant for double-tap do not nudge it. The params are
                    // updated either way and apply on the next move.
                    if ((Math.abs(rawX - firstRawX)) > 25 || (Math.abs(rawY - firstRawY)) > 25) {
                        if (windowManager != null) {
                            windowManager.updateViewLayout(floatView, windowParams);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clears the gesture state so the next touch captures a fresh start point.
                    downX = downY = firstRawX = firstRawY = pressOffset = 0;
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private boolean isMemberViewShowing;

    /**
     * Takes the force-offline time in minutes from the arguments and converts it to milliseconds,
     * so 3 becomes 180000. A missing key reads as 0 and replaces the 180000 default, which turns
     * the student countdown off. Zero or negative values are kept unconverted.
     */
    @Override
    public void readArguments(Bundle extras) {
        if (extras == null) return;
        this.extras = extras;
        needVideoEvaluation = extras.getBoolean("need_video_evaluation");
        interactiveTimeoutMs = (int) extras.getLong("minutes_force_offline");
        if (interactiveTimeoutMs > 0) {
            interactiveTimeoutMs = interactiveTimeoutMs * 60 * 1000;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_course;
    }

    /**
     * Keeps the screen on for the lesson, restores presenter state from the saved extras before
     * resuming it, and listens for home and recent-apps presses. onCreateView runs only if
     * classType already holds SMALL or PUBLIC at this point.
     */
    @Override
    public void initViews() {
        AppLog.log("进入课程页面");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.restoreState(extras);
        presenter.onResume();
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra that tells home from recent apps.
        // onDestroy unregisters this receiver.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        if (isSmallClass() || isPublicClass()) {
            presenter.onCreateView();
        }
    }

    /**
     * Copies the signed-in user's identifier and signature into the SelfInfo singleton, marks it
     * logged in with id status 1, and stores host and group in ClassCache. Callers set groupId
     * first, so the cache gets the current group. With no user, nothing is changed and only a log
     * entry is written.
     */
    private void initQcloudSession() {
        CurrentUser teacherInfo = UserSession.getCurrentUser();
        if (teacherInfo != null) {
            SelfInfo.getInstance().setId(teacherInfo.getQcloud_identifier());
            SelfInfo.getInstance().setUserSig(teacherInfo.getQcloud_sign());
            SelfInfo.getInstance().setIdStatus(1);
            SelfInfo.getInstance().setLoggedIn(true);
            ClassCache.setHostID(SelfInfo.getInstance().getId());
            ClassCache.setGroupId(groupId);
        } else {
            AppLog.log(" teacherInfo == null 需重新登录");
        }
    }

    /**
     * Picks the overlay window type by API level: APPLICATION_OVERLAY from O, TYPE_PHONE on N,
     * TYPE_TOAST from KitKat and TYPE_PHONE below. On N and later without permission it opens the
     * overlay settings with request 10010. onActivityResult calls this method again, so the
     * settings screen reopens until permission is granted.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Settings.canDrawOverlays(this)) {
                showFloatWindow(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 10010);
                showToast(getString(R.string.permit));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Settings.canDrawOverlays(this)) {
                showFloatWindow(WindowManager.LayoutParams.TYPE_PHONE);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 10010);
                showToast(getString(R.string.permit));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showFloatWindow(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            showFloatWindow(WindowManager.LayoutParams.TYPE_PHONE);
        }
    }

    /**
     * Called with the student identifier chosen for the next turn. It ends the pending request,
     * marks the member view as showing, and fetches the student's group name card before updating
     * the label and notifying the presenter.
     */
    @Override
    public void showMessage(String identifier) {
        isRequestingMember = false;
        isMemberViewShowing = true;

        TIMGroupManager.getInstance().getGroupMembersInfo(groupId,
                Collections.singletonList(identifier),
                new TIMValueCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // Clearing the card makes the label fall back to "Next", and the presenter
                        // is still told about the student after a failed lookup.
                        memberNameCard = "";
                        AppLog.log("获取腾讯云群名片出错 -> " + code + desc);
                        updateNextMember(identifier);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onMemberInfo((List<TIMGroupMemberInfo>) result);
                    }

                    // Calls updateNextMember once per returned entry, with the card of that entry;
                    // an empty list leaves the label and presenter untouched.
                    public void onMemberInfo(List<TIMGroupMemberInfo> result) {
                        for (TIMGroupMemberInfo info : result) {
                            memberNameCard = info.getNameCard();
                            updateNextMember(identifier);
                        }
                    }
                });
    }

    /**
     * Sizes the label to one pane (width by 3/4 width) and shows the name card or "Next". It then
     * sends a flow/teacherInteract message paired with the student's identifier through the
     * presenter. The courseId step runs only once updateItem has set courseId, and the debug event
     * only when a famous class id exists.
     */
    private void updateNextMember(String identifier) {
        if (nextMemberView != null) {
            nextMemberView.setVisibility(View.VISIBLE);
            nextMemberView.setWidth((int) windowWidth);
            nextMemberView.setHeight((int) (windowWidth * heightRatio));
            nextMemberView.setText(StringU.isNotEmpty(memberNameCard) ? memberNameCard : "Next");
        }
        InteractMessage message = new InteractMessage("flow", "teacherInteract");
        presenter.setPair(identifier, GsonU.string(message));
        if (courseId != null) {
            presenter.setTimeAndIndex(courseId, 1120);
        }
        if (hasFamousClass()) {
            presenter.showItemDetail(TimerConfig.DebugEvent.DEBUG_TEACHER_CLASS_ELECT);
        }
    }

    /**
     * Last name card fetched in showMessage; each lookup overwrites it and each failure empties
     * it.
     */
    private String memberNameCard = "";

    /**
     * Enters the room for a one-to-one class. It hides the rlShaizi panel and copies type,
     * mix-stream flag, group, famous class id and room number from the class info. After that it
     * marks the app as in an online class, sets up the session and overlay, and creates a
     * RoomController to enter the room. With null class info the earlier field values are reused.
     */
    @Override
    public void showItem(ClassInfo classInfo) {
        if (!isActive()) return;
        Logger.log("startOneToOneClass");
        if (classInfo != null) {
            if (rlShaizi != null) {
                rlShaizi.setVisibility(View.GONE);
            }
            classType = classInfo.getClassType();
            isMixStream = classInfo.isFlagMixStream();
            groupId = classInfo.getGroupId();
            famousClassId = classInfo.getFamousClassId();
            // The long chat room id is cast to int, which keeps only its low 32 bits if it is
            // larger.
            SelfInfo.getInstance().setRoomNum((int) classInfo.getChatRoomId());
        }
        CustomApplication.getInstance().setOnlineClass(true);
        CustomApplication.getInstance().setClassType(classType);
        // Must run after groupId is assigned above, because it copies groupId into ClassCache.
        initQcloudSession();
        checkOverlayPermission();
        // onDestroy releases whichever controller this field holds last.
        roomController = new RoomController(this, this);
        roomController.enterRoom();
        EventBus.getInstance().post(new ClassStateEvent());
    }

    /**
     * Blocks a second member request while one is pending. showMessage, refresh and resetState
     * clear it.
     */
    private boolean isRequestingMember;

    /**
     * Forgets the pending or shown member and hides the next-member label.
     */
    @Override
    public void refresh() {
        isRequestingMember = false;
        isMemberViewShowing = false;
        if (nextMemberView != null) {
            nextMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * Uptime stamps of the last two overlay clicks, oldest first; both start at 0.
     */
    private long[] clickTimestamps = new long[2];

    /**
     * Shifts the older stamp out and appends the current uptime. Two clicks less than 500 ms
     * apart, such as at 10000 and 10320, switch between small and big pane width and relayout the
     * window in its current single or double mode. The stamps are not cleared after a switch, so a
     * fast triple tap switches twice.
     */
    private void handleDoubleTap() {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (clickTimestamps[clickTimestamps.length - 1] - clickTimestamps[0] < 500) {
            AppLog.log("双击窗口 windowIsScale = " + windowIsScale + " isDoubleView = " + isDoubleView);
            if (windowManager != null) {
                windowWidth = windowIsScale ? smallWindowWidth : bigWindowWidth;
                windowHeight = windowWidth * heightRatio;
                windowIsScale = !windowIsScale;
                updateWindowLayout(isDoubleView);
            }
        }
    }

    /**
     * Inflates the overlay with the application context and adds it at the top-left corner at the
     * small size. It attaches drag and tap handling, wires throttled clicks for the call button
     * and the three overlay buttons, and registers the two video panes with ILiveRoomManager. The
     * wait layout is visible only for the CLASS_ONLINE_US_0101 type, and the window starts in
     * single view. Every call inflates and adds a new view.
     */
    public void showFloatWindow(int type) {
        // 获取我们自定义的布局视图
        floatView = View.inflate(CustomApplication.getContext(), R.layout.qav_video_layer_ui, null);
        floatView.setOnTouchListener(new FloatTouchListener());
        floatView.setOnClickListener(view -> handleDoubleTap());
        windowManager = (WindowManager) CustomApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        smallWindowWidth = CustomApplication.getScreenWidth() * smallWidthRatio;
        bigWindowWidth = CustomApplication.getScreenWidth() * bigWidthRatio;
        windowWidth = smallWindowWidth;
        windowHeight = windowWidth * heightRatio;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Not focusable keeps key events such as back and volume with the activity; not touch
        // modal lets touches outside the overlay reach the activity below.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.type = type;
        windowParams.format = 1;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.width = (int) windowWidth;
        windowParams.height = (int) windowHeight;
        windowManager.addView(floatView, windowParams);
        // Each button ignores further clicks for 500 ms after one is accepted, and errors in the
        // handlers go to Logger.
        RxView.clicks(ivCall).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCallClick, Logger::logError);
        nextMemberView = (TextView) floatView.findViewById(R.id.tv_next_member);
        moreButton = (MyImageButton) floatView.findViewById(R.id.ib_more);
        refreshButton = (MyImageButton) floatView.findViewById(R.id.ib_refresh);
        closeButton = (MyImageButton) floatView.findViewById(R.id.ib_close);
        progressBar = (ProgressBar) floatView.findViewById(R.id.progress_bar);
        waitLayout = (RelativeLayout) floatView.findViewById(R.id.rl_wait);
        RxView.clicks(moreButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onMoreClick, Logger::logError);
        RxView.clicks(refreshButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRefreshClick, Logger::logError);
        RxView.clicks(closeButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCloseClick, Logger::logError);
        videoViews = new ILiveRootView[2];
        videoViews[0] = (ILiveRootView) floatView.findViewById(R.id.ilrv_teacher);
        videoViews[1] = (ILiveRootView) floatView.findViewById(R.id.ilrv_student);
        ILiveRoomManager.getInstance().initRootViewArr(videoViews);
        floatViewShown = true;
        if (isOnlineUsClass()) {
            waitLayout.setVisibility(View.VISIBLE);
        } else {
            waitLayout.setVisibility(View.GONE);
        }
        // Starts in single view; onCameraOpened later switches to double view.
        updateWindowLayout(false);
    }

    /**
     * Toggles the student slot. If a member is shown or the student pane is rendering, it cancels
     * that member; otherwise it sends one member request for the course or famous class. PUBLIC
     * and SMALL classes use courseId and take precedence over the famous-class branch, and other
     * class types only play the animation.
     */
    private void onCallClick(Void aVoid) {
        presenter.animateView(ivCall, 1.0F).start();
        AppLog.log("点击色子");
        if (isPublicClass() || isSmallClass()) {
            if (videoViews[1] != null && isMemberViewShowing) {
                cancelMemberView(videoViews[1].getIdentifier());
            } else if (videoViews[1] != null && videoViews[1].isRendering()) {
                cancelMemberView(videoViews[1].getIdentifier());
            } else {
                if (courseId != null && !isRequestingMember) {
                    isRequestingMember = true;
                    presenter.setTime(courseId);
                    presenter.setId(courseId);
                }
            }
        } else if (hasFamousClass()) {
            if (videoViews[1] != null && isMemberViewShowing) {
                cancelMemberView(videoViews[1].getIdentifier());
            } else if (videoViews[1] != null && videoViews[1].isRendering()) {
                cancelMemberView(videoViews[1].getIdentifier());
            } else {
                if (StringU.isNotEmpty(famousClassId) && !isRequestingMember) {
                    isRequestingMember = true;
                    presenter.setName(famousClassId);
                    presenter.setTitle(famousClassId);
                }
            }
        }
    }

    private void onMoreClick(Void aVoid) {
        showRefreshDialog();
    }

    /**
     * Refreshes the room and shows the spinner until the controller reports the refresh is done.
     */
    private void onRefreshClick(Void aVoid) {
        AppLog.log("刷新房间");
        roomController.refreshRoom();
        progressBar.setVisibility(View.VISIBLE);
        roomController.setOnRefreshed(this::hideProgressBar);
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to single view; the close button is only visible in double view of an online-US
     * class.
     */
    private void onCloseClick(Void aVoid) {
        isDoubleView = false;
        updateWindowLayout(false);
    }

    /**
     * 根据悬浮窗口切换单双屏更新窗口大小布局
     */
    private void updateWindowLayout(boolean isDouble) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // 设置悬浮窗口长宽数据
            windowParams.width = isDouble ? (int) windowWidth * 2 : (int) windowWidth;
            windowParams.height = (int) windowHeight;
            windowManager.updateViewLayout(floatView, windowParams);
            RelativeLayout.LayoutParams layoutParams;
            // For CLASS_ONLINE_US_0101 the student pane sits on the left under the wait layout and
            // the teacher pane on the right. Single view hides the teacher pane, and only the more
            // button, plus close in double view, is shown.
            if (isOnlineUsClass()) {
                layoutParams = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.GONE);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.VISIBLE);
                }
                if (closeButton != null) {
                    if (isDouble) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                }
                waitLayout.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                videoViews[1].setLayoutParams(layoutParams2);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                layoutParams3.setMarginStart((int) windowWidth);
                videoViews[0].setLayoutParams(layoutParams3);
                if (isDouble) {
                    videoViews[0].setVisibility(View.VISIBLE);
                    videoViews[1].setVisibility(View.VISIBLE);
                } else {
                    videoViews[0].setVisibility(View.GONE);
                }
            } else {
                // For every other class type the teacher pane sits on the left and the student
                // pane and wait layout on the right, so single view hides the student pane and
                // shows only the refresh button.
                layoutParams = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams2 = ((RelativeLayout.LayoutParams) refreshButton.getLayoutParams());
                    // The end margin pushes the refresh button onto the teacher pane in double
                    // view; in single view the existing margin is kept as it is.
                    if (isDouble) {
                        layoutParams2.setMarginEnd((int) windowWidth);
                    }
                    refreshButton.setLayoutParams(layoutParams2);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.GONE);
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.GONE);
                }
                layoutParams.setMarginStart((int) windowWidth);
                waitLayout.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                videoViews[0].setLayoutParams(layoutParams2);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int) windowWidth, (int) windowHeight);
                layoutParams3.setMarginStart((int) windowWidth);
                videoViews[1].setLayoutParams(layoutParams3);
                if (isDouble) {
                    videoViews[0].setVisibility(View.VISIBLE);
                    videoViews[1].setVisibility(View.VISIBLE);
                } else {
                    videoViews[1].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 隐藏刷新对话框
     */
    public void dismissRefreshDialog() {
        // Safe to call when no dialog exists or it is already closed.
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    public MainCallback getPresenter() {
        return presenter;
    }

    /**
     * Replaces any earlier dialog with a new one that knows whether the close button is showing.
     * Refresh repeats the refresh-button flow, switch toggles between single and double view, and
     * cancel just closes the dialog.
     */
    private void showRefreshDialog() {
        if (refreshDialog != null) refreshDialog.dismiss();
        refreshDialog = RefreshDialog.newInstance(activity, false, isCloseButtonVisible());
        refreshDialog.setOutsideCancelable(false);
        refreshDialog.setListener(new RefreshDialog.Listener() {
            @Override
            public void onRefreshClick() {
                dismissRefreshDialog();
                AppLog.log("刷新房间");
                roomController.refreshRoom();
                progressBar.setVisibility(View.VISIBLE);
                roomController.setOnRefreshed(this::hideRefreshProgress);
            }

            private void hideRefreshProgress() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwitchClick() {
                dismissRefreshDialog();
                if (!isDoubleView) {
                    isDoubleView = true;
                    updateWindowLayout(true);
                } else {
                    isDoubleView = false;
                    updateWindowLayout(false);
                }
            }

            @Override
            public void onCancelClick() {
                dismissRefreshDialog();
            }

        });
        refreshDialog.show();
    }

    /**
     * Visible only in double view of an online-US class, per updateWindowLayout.
     */
    private boolean isCloseButtonVisible() {
        return closeButton != null && closeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void bindListeners() {
        // Back and the end-class button both lead to handleExit, and each ignores clicks for 300
        // ms after one is accepted; errors go to ErrorReporter.
        RxView.clicks(ibCourseHeaderBack).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onBackHeaderClick, ErrorReporter::report);
        presenter.clear();
        RxView.clicks(flCourseCutDown).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onCutDownClick, ErrorReporter::report);
    }

    private void onBackHeaderClick(Void aVoid) {
        AppLog.log("点击左上按钮,是否在线上课->" + CustomApplication.getInstance().isOnlineClass());
        handleExit();
    }

    private void onCutDownClick(Void aVoid) {
        AppLog.log("点击下课按钮,是否在线上课->" + CustomApplication.getInstance().isOnlineClass());
        handleExit();
    }

    @Override
    public void clearCache() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * Runs once every permission from request 110 is granted. When the teacher's rehearsal flag is
     * not 3 and the selected server's name differs from the online server's display name, the
     * presenter shows; otherwise it is stopped and given a count of 200.
     */
    public void checkCameraAndStart() {
        int flag = TeacherConfigHelper.getInstance().getRehearsalFlag(CustomApplication.getTeacherId());
        if (flag != 3 && !StringU.equals(CustomApplication.getServer().getName(), getString(R.string.online_server_show_name))) {
            presenter.show();
        } else {
            presenter.onStop();
            presenter.setCount(200);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        tvCourseHeaderLeft.setTypeface(FontUtil.getTypeface());
        tvCourseHeaderLeft.setText(subtitle);
    }

    /**
     * Only the first call does anything, because later calls find an adapter already set;
     * addFragments appends pages after that. It hides the seek bar panel, opens on
     * currentPageIndex, attaches a scroller with scrollDuration, and sets the seek bar range
     * 0..100 with the presenter's page count as page size.
     */
    @Override
    public void setFragments(List<BaseCourseFragment> fragments) {
        if (viewpager.getAdapter() == null) {
            rlSeekbar.setVisibility(View.GONE);
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(currentPageIndex);
            ViewPagerScroller scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(scrollDuration);
            scroller.attachTo(viewpager);
            viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
            seekBar.setMax(seekBarMax);
            seekBar.setProgress(initialProgress);
            seekBar.setPagesize(presenter.getCount());
            seekBar.setOnSeekBarChangeListener(new PageSeekListener());
        }
    }

    private PopupWindow popupWindow;
    private View popupView;
    private Button popupButton;

    /**
     * Creates the popup on first use as a full-screen, non-focusable window 20 pixels wider than
     * the screen; tapping anywhere on it closes it. The pop-in animation and presenter.onRefresh
     * run only when the popup goes from hidden to shown, so repeated calls while it shows do
     * nothing more.
     */
    public void showMissionPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popwindow_course_alert, null);
            popupButton = (Button) popupView.findViewById(R.id.btn_course_alert_pubble);

            popupWindow = new PopupWindow(popupView, CustomApplication.getScreenWidth() + 20, CustomApplication.getScreenHeight());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupView.setOnClickListener(new PopupDismissListener());
        }

        popupButton.setText("Mission\ncompleted.");

        if (!popupWindow.isShowing()) {
            AnimUtil.popIn(popupButton);
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            presenter.onRefresh();
        }
    }

    /**
     * Dismisses the mission popup if it is showing; onDestroy and updatePopupVisibility call it.
     */
    @Override
    public void notifyChanged() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }

    class PopupDismissListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * pagerAdapter exists only after setFragments, so this must be called after it.
     */
    @Override
    public void addFragments(List<BaseCourseFragment> fragments) {
        pagerAdapter.addFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the adapter set by setFragments, so it needs that call first.
     */
    @Override
    public BaseCourseFragment getCurrentFragment() {
        return pagerAdapter.getFragment(viewpager.getCurrentItem());
    }

    /**
     * Page count comes from the presenter, not from the adapter.
     */
    public int getPageCount() {
        return presenter.getTotal();
    }

    @Override
    public int getTabIndex() {
        return viewpager.getCurrentItem();
    }

    /**
     * The argument is treated as the time left in milliseconds; the system clock label is
     * refreshed on each call. One minute or less shows the end-of-class notice, and ten minutes or
     * less shows the end-class button. With 8 minutes left the button shows and the notice stays
     * hidden. The warning flag is set once, at 15 minutes for PUBLIC and 10 minutes otherwise.
     */
    @Override
    public void setCourseId(long time) {
        tvSystemTime.setText(DateHelper.getIsoTimeNoT());
        if (time <= TimeUnit.MINUTES.toMillis(1)) {//如果时间到了下课时间
            if (tvNotifyCutCourse.getVisibility() == View.GONE) {
                tvNotifyCutCourse.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvNotifyCutCourse.getVisibility() == View.VISIBLE) {
                tvNotifyCutCourse.setVisibility(View.GONE);
            }
        }
        if (time <= TimeUnit.MINUTES.toMillis(10)) {
            if (flCourseCutDown.getVisibility() == View.GONE) {
                flCourseCutDown.setVisibility(View.VISIBLE);
                AppLog.log("显示下课按钮");
            }
        } else {
            if (flCourseCutDown.getVisibility() == View.VISIBLE) {
                flCourseCutDown.setVisibility(View.GONE);
                AppLog.log("隐藏下课按钮");
            }
        }
        if (time <= (isPublicClass() ? TimeUnit.MINUTES.toMillis(15) : TimeUnit.MINUTES.toMillis(10)) && !timeWarningShown) {
            if (!timeWarningShown) {
                timeWarningShown = true;
            }
        }
    }

    /**
     * Resumes the live SDK, then re-adds the overlay if the home or recent-apps handler removed it
     * while the activity was in the background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ILiveRoomManager.getInstance().onResume();
        if (presenter == null) return;
        presenter.reset();
        showFloatWindowIfNeeded();
    }

    /**
     * Does nothing until showFloatWindow has set windowManager, and finish clears it again, so the
     * overlay is never re-added after finishing.
     */
    public void showFloatWindowIfNeeded() {
        if (!floatViewShown && isActive() && windowManager != null) {
            if (floatView == null || windowParams == null) {
                checkOverlayPermission();
            }
            windowManager.addView(floatView, windowParams);
            floatViewShown = true;
        }
    }

    /**
     * Removes the overlay only while it is attached, and clears the flag only when both the
     * manager and the view exist.
     */
    public void hideFloatWindow() {
        if (!floatViewShown) return;
        if (windowManager != null && floatView != null) {
            if (floatView.getParent() != null) {
                windowManager.removeView(floatView);
            }
            floatViewShown = false;
        }
    }

    @Override
    public void setTabIndex(int index) {
        // The index is passed to the seek bar as its page size.
        seekBar.setPagesize(index);
    }

    /**
     * super is not called; back goes through the same exit flow as the header button.
     */
    @Override
    public void onBackPressed() {
        AppLog.log("点击返回键,是否在线上课->" + CustomApplication.getInstance().isOnlineClass());
        handleExit();
    }

    /**
     * 关闭所有视频窗口
     */
    private void closeAllVideos() {
        if (videoViews != null) {
            for (ILiveRootView videoView : videoViews) {
                videoView.closeVideo();
            }
        }
    }

    /**
     * Tells the presenter whether the end-class button is showing, which it is in the last ten
     * minutes. Online classes then ask for confirmation, and other states finish at once.
     */
    private void handleExit() {
        if (flCourseCutDown.getVisibility() == View.VISIBLE) {
            presenter.setVisible(true);
        } else {
            presenter.setVisible(false);
        }
        if (CustomApplication.getInstance().isOnlineClass()) {
            confirmExitClass();
        } else {
            finish();
        }
    }

    @Override
    public void showEmpty() {
        ((View) tvSystemTime.getParent()).setVisibility(View.VISIBLE);
        tvSystemTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title, boolean longDuration) {
        showToast(title, longDuration);
    }

    @Override
    public void showName(String name) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setConfirmText(getString(R.string.ok))
                .setTitleText(getString(R.string.tip))
                .setContentText(name)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .show();
    }

    private void confirmExitClass() {
        showConfirmDialog(getString(R.string.confirm_exit_class), this::onConfirmExit);
    }

    /**
     * A visible end-class button means the lesson ends normally; otherwise it is reported as ended
     * early. The presenter is dismissed after the finish type is reported.
     */
    private void onConfirmExit(SweetAlertDialog sweetAlertDialog) {
        AppLog.log("结束课程对话框,是否显示下课按钮 --> " + (flCourseCutDown.getVisibility() == View.VISIBLE));
        presenter.showCallback(flCourseCutDown.getVisibility() == View.VISIBLE ? CoursePresenter.FinishType.NORMAL : CoursePresenter.FinishType.EARLY);
        presenter.dismiss();
    }

    /**
     * True only after onEnterRoomComplete and reset by onEnterRoomFailed; finishLoading chooses
     * its exit path from it.
     */
    private boolean inAvRoom = false;

    /**
     * Inside the room it stops pushing and quits through the controller. Outside the room there is
     * nothing to quit, so it closes the videos and finishes directly.
     */
    @Override
    public void finishLoading() {
        AppLog.log("quiteLiveByPurpose bInAvRoom =" + inAvRoom);
        if (inAvRoom) {
            roomController.stopPushStream();
            roomController.quitRoom();
        } else {
            closeAllVideos();
            finish();
        }
    }

    /**
     * Stores the member count in ClassCache and shows it in the header.
     */
    @Override
    public void removeCourse(long memberNumber) {
        ClassCache.setMembers(memberNumber);
        if (tvMembers != null) {
            tvMembers.setText(memberNumber + "");
        }
    }

    /**
     * Volume keys change the music stream with UI and sound only when pages are loaded, the
     * presenter has items, and the fragment at currentPageIndex takes volume keys; the key is then
     * consumed. Every other case falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return super.onKeyDown(keyCode, event);
        }
        if (ListU.notEmpty(presenter.getItems())) {
            if (pagerAdapter.getCount() > 0) {
                if (FragmentChecker.handlesVolumeKeys(pagerAdapter.getFragment(currentPageIndex))) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwarded to the presenter as is.
     */
    public void resumeClassStatus() {
        presenter.onFinish2();
    }

    /**
     * Remembers whether the last network report was good, so recovery is handled only on a change
     * from bad to good.
     */
    private boolean networkStable = true;

    /**
     * Reports are handled only during an online class. A loss stores false and shows a toast on
     * every bad report. The first good report after a loss calls presenter onPause then onCancel
     * once; further good reports do nothing.
     */
    public void onNetworkStateChanged(boolean state) {
        if (CustomApplication.getInstance().isOnlineClass()) {
            if (state) {
                if (!networkStable) {
                    networkStable = state;
                    presenter.onPause();
                    presenter.onCancel();
                }
            } else {
                networkStable = state;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showToast(R.string.network_unstable);
                } else {
                    showToast(R.string.network_unstable);
                }
            }
        }
    }

    /**
     * Locks swiping while a page settles and unlocks it at idle or page selection. At idle it also
     * posts a bus event, may hide the seek bar panel, and decides on the mission popup.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isAtLastPage = false;
                    isPageScrolling = true;
                    break;//手指拖动
                case ViewPager.SCROLL_STATE_IDLE:
                    viewpager.setCanSlide(true);//待机状态
                    postEvent(new BusEvent());
                    // The seek bar panel hides with a 300 ms scale animation when it is visible
                    // and either the current page is not the last one or a settle has happened
                    // since the last drag.
                    if ((viewpager.getCurrentItem() != pagerAdapter.getCount() - 1 || isAtLastPage) && rlSeekbar.getVisibility() == View.VISIBLE) {
                        ViewAnimator viewAnimator = AnimationType.ScaleBig.getAnimator();
                        viewAnimator.setDuration(300);
                        viewAnimator.start(viewpager);
                        rlSeekbar.setVisibility(View.GONE);
                    }
                    isAtLastPage = true;
                    updatePopupVisibility();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    viewpager.setCanSlide(false);//禁止滑动
                    isAtLastPage = true;
                    isPageScrolling = false;
                    break;//释放
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The seek bar shows position*100/count + 1, so with 8 pages position 3 gives 38 and
         * position 0 gives 1. The last page forces the maximum of 100 and enables the presenter;
         * any other page disables it. During an online class the subclass's onRefresh runs before
         * the fragments and presenter are told about the new page.
         */
        @Override
        public void onPageSelected(int position) {
            currentPageIndex = position;

            viewpager.setCanSlide(true);
            //初始化的position为0那么　progress设定为1
            seekBar.setProgress(position * 100 / presenter.getCount() + 1);
            if (position == presenter.getCount() - 1) {
                seekBar.setProgress(seekBarMax);
                presenter.setEnabled(true);
            } else {
                presenter.setEnabled(false);
            }
            if(CustomApplication.getInstance().isOnlineClass()){
                onRefresh();
            }
            BaseCourseFragment.onPageChanged();
            presenter.setIndex(position);
            postEvent(new BusEvent());
        }
    }

    /**
     * Moves forward by the given number of pages while the current page is before the last page by
     * the presenter's count; on the last page it shows the mission popup. From page 6 of 8 with a
     * step of 2 the target is 8, which ViewPager clamps to 7.
     */
    public void scrollToNextPage(int width) {
        if(viewpager.getCurrentItem() < presenter.getCount() - 1){
            viewpager.setCurrentItem(viewpager.getCurrentItem()+width);
        }else{
            showMissionPopup();
        }
    }

    public void pausePresenter() {
        presenter.hide();
    }

    /**
     * Clears the app's class state after the base finish. It then detaches the overlay and nulls
     * the window manager so showFloatWindowIfNeeded cannot add it back, and closes both video
     * panes.
     */
    @Override
    public void finish() {
        super.finish();
        AppLog.log("重写finish");
        CustomApplication.getInstance().clearClassState();
        if (windowManager != null && floatView != null) {
            if (floatView.getParent() != null) {
                windowManager.removeView(floatView);
            }
            floatView = null;
            windowManager = null;
        }
        closeAllVideos();
    }

    /**
     * Destroys the live SDK instance, drops the receiver, closes dialogs and the popup, resets
     * ClassCache, releases the room controller and stops the countdown before the base teardown
     * runs.
     */
    @Override
    protected void onDestroy() {
        ILiveRoomManager.getInstance().onDestory();
        // This matches the registerReceiver in initViews.
        unregisterReceiver(homeKeyReceiver);
        presenter.onShow();
        clearCache();
        presenter.setFlag(presenter.isActive());
        notifyChanged();
        AppLog.log("BCourseActivity ondestroy");
        ClassCache.reset();
        if (roomController != null) {
            roomController.release();
        }
        stopInteractiveTimer();
        super.onDestroy();
    }

    private boolean timeWarningShown = false;

    /**
     * Returns the static sequence value held by CoursePresenter and used as the page index for
     * outgoing commands.
     */
    public static int getDefaultPageIndex() {
        return CoursePresenter.messageSeq;
    }

    /**
     * Only during an online class, it builds a new RemoteMessage from the same six fields and
     * stamps it with the page index before handing it to the presenter. The caller's message is
     * left as it was.
     */
    public void sendInteractiveCommand(RemoteMessage remoteMessage) {
        if (CustomApplication.getInstance().isOnlineClass()) {
            if (getPresenter() != null && remoteMessage != null) {
                RemoteMessage newRemoteMessage = new RemoteMessage(
                        remoteMessage.getType(),
                        remoteMessage.getSubType(),
                        remoteMessage.getCommand(),
                        remoteMessage.getControlId(),
                        remoteMessage.getIndex(),
                        remoteMessage.getParameter());
                newRemoteMessage.setPageIndex(getDefaultPageIndex());
                getPresenter().showRemoteMessage(newRemoteMessage);
            }
        }
    }

    /**
     * Subclass hooks that write and read state in a Bundle.
     */
    public abstract void saveState(Bundle outState);

    public abstract void readState(Bundle savedInstanceState);

    /**
     * Enters the room for a class with a course id. It shows the rlShaizi panel and records type,
     * group, course id and room number. The mix-stream flag and famous class id are not touched,
     * so values from an earlier call remain. The first SMALL class ever opened shows a one-time
     * tip, remembered under the firstSmallClass preference.
     */
    @Override
    public void updateItem(ClassInfo classInfo) {
        if (!isActive()) return;
        Logger.log("startClass");
        if (classInfo != null) {
            if (rlShaizi != null) {
                rlShaizi.setVisibility(View.VISIBLE);
            }
            classType = classInfo.getClassType();
            groupId = classInfo.getGroupId();
            courseId = classInfo.getId();
            SelfInfo.getInstance().setRoomNum((int) classInfo.getChatRoomId());
            if (StringU.equals(classType, "SMALL") && PreferenceU.getInstance(context).getBoolean("firstSmallClass", true)) {
                showConfirmDialog(getString(R.string.click_switch_dice), getString(R.string.ok));
                PreferenceU.getInstance(context).saveBoolean("firstSmallClass", false);
            }
        }
        CustomApplication.getInstance().setOnlineClass(true);
        CustomApplication.getInstance().setClassType(classType);
        initQcloudSession();
        checkOverlayPermission();
        roomController = new RoomController(this, this);
        roomController.enterRoom();
        EventBus.getInstance().post(new ClassStateEvent());
    }

    /**
     * Asks whether to prepare first or start. The confirm button only closes the dialog, while the
     * cancel slot, labelled start class, enters the room through updateItem and then closes the
     * dialog.
     */
    @Override
    public void addItem(ClassInfo classInfo) {
        SweetAlertDialog sAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sAlertDialog.setCancelText(getString(R.string.start_class));
        sAlertDialog.setTitleText(getString(R.string.small_class_prepare));
        sAlertDialog.setContentText(getString(R.string.small_calss_prepare_text));
        sAlertDialog.setConfirmText(getString(R.string.small_class_prepare_confirm));
        sAlertDialog.setConfirmClickListener(BCourseActivity::onStartConfirm);
        sAlertDialog.setCancelClickListener(s -> onStartCancel(classInfo, sAlertDialog, s));
        sAlertDialog.show();
    }

    private static void onStartConfirm(SweetAlertDialog sAlertDialog) {
        sAlertDialog.dismiss();
        AppLog.log("备课");
    }

    private void onStartCancel(ClassInfo classInfo, SweetAlertDialog sAlertDialog, SweetAlertDialog s) {
        updateItem(classInfo);
        sAlertDialog.dismiss();
    }

    /**
     * Same room entry as updateItem but also records the famous class id and the mix-stream flag,
     * and it leaves courseId unchanged.
     */
    @Override
    public void deleteItem(ClassInfo classInfo) {
        if (!isActive()) return;
        Logger.log("startClass");
        if (classInfo != null) {
            if (rlShaizi != null) {
                rlShaizi.setVisibility(View.VISIBLE);
            }
            classType = classInfo.getClassType();
            groupId = classInfo.getGroupId();
            famousClassId = classInfo.getFamousClassId();
            isMixStream = classInfo.isFlagMixStream();
            SelfInfo.getInstance().setRoomNum((int) classInfo.getChatRoomId());
            if (StringU.equals(classType, "SMALL") && PreferenceU.getInstance(context).getBoolean("firstSmallClass", true)) {
                showConfirmDialog(getString(R.string.click_switch_dice), getString(R.string.ok));
                PreferenceU.getInstance(context).saveBoolean("firstSmallClass", false);
            }
        }
        CustomApplication.getInstance().setOnlineClass(true);
        CustomApplication.getInstance().setClassType(classType);
        initQcloudSession();
        checkOverlayPermission();
        roomController = new RoomController(this, this);
        roomController.enterRoom();
        EventBus.getInstance().post(new ClassStateEvent());
    }

    /**
     * Set from class info and read in onEnterRoomComplete to decide whether to start pushing the
     * stream.
     */
    private boolean isMixStream;

    /**
     * Enters the room from a TeacherCourse. Group and room number come from its group room info
     * when present, and the app's class type is set to an empty string while classType itself is
     * left as it was. Unlike the other entry paths, it posts no ClassStateEvent.
     */
    @Override
    public void showCourseInfo(TeacherCourse result) {
        if (!isActive()) return;
        if (result != null) {
            if (rlShaizi != null) {
                rlShaizi.setVisibility(View.GONE);
            }
            GroupRoomInfo roomInfo = result.getGroup_room_info();
            if (roomInfo != null) {
                groupId = roomInfo.getGroup_id();
                SelfInfo.getInstance().setRoomNum((int) roomInfo.getChat_room_id());
            }
        }
        CustomApplication.getInstance().setOnlineClass(true);
        CustomApplication.getInstance().setClassType("");
        initQcloudSession();
        checkOverlayPermission();
        roomController = new RoomController(this, this);
        roomController.enterRoom();
    }

    /**
     * For request 110, any result that is not granted shows a toast and returns without calling
     * super. When all results are granted, including an empty result array, the camera check runs
     * and super is called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (requestCode == 110) {
            for (int i : grantResult) {
                if (i != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        showToast("Permission Denied");
                    } else {
                        showToast("Permission Denied");
                    }
                    AppLog.log("权限没有打开" + i);
                    return;
                }
            }
            checkCameraAndStart();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    private String famousClassId;

    /**
     * Returning from the overlay settings screen runs the permission check again, whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10010) {
            checkOverlayPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts pushing the stream when mix-stream is on and the type is online-US 0101, online-US
     * 010N, small CN/US or open. It marks the activity as inside the room and sends type-specific
     * presenter signals; the courseId and famous-id calls need those values to be set already. The
     * id and success arguments are only logged.
     */
    @Override
    public void onEnterRoomComplete(int id, boolean succ) {
        Logger.log("enterRoomComplete" + id + succ);
        if (isMixStream && (isOnlineUsClass() || isOnlineUs010NClass() || isSmallClassCn() || isOpenClass())) {
            AppLog.log("开始推流 " + classType);
            roomController.startPushStream();
        }
        inAvRoom = true;
        if (isOnlineUsClass() || hasFamousClass()) {
            presenter.showItemDetail(TimerConfig.DebugEvent.DEBUG_TEACHER_CLASS_ACTIVE_IN);
        } else if (isPublicClass()) {
            if (courseId != null) {
                presenter.setTimeAndIndex(courseId, 1110);
            }
        }
        presenter.onClose();
        presenter.onCancelAll();
        if (courseId != null) {
            presenter.setTime(courseId);
        }
        if (hasFamousClass()) {
            presenter.setName(famousClassId);
        }
    }

    /**
     * Both branches finish; when the id status is not 1 the video panes are closed first.
     */
    @Override
    public void onEnterRoomFailed(int id, boolean succ, EnterRoomError error) {
        if (SelfInfo.getInstance().getIdStatus() == 1) {
            finish();
        } else {
            closeAllVideos();
            finish();
        }
        inAvRoom = false;
    }


    /**
     * The id argument is not used; it only hides the next-member label.
     */
    public void hideMemberCancel(String id) {
        if (nextMemberView != null) {
            nextMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the label, forgets the member, and sends a flow/teacherCancelInteract message through
     * the presenter. The student pane itself is not stopped here.
     */
    public void cancelMemberView(String id) {
        if (nextMemberView != null) {
            nextMemberView.setVisibility(View.GONE);
        }
        Logger.log("cancelMemberView = " + id);
        isMemberViewShowing = false;
        InteractMessage message = new InteractMessage("flow", "teacherCancelInteract");
        presenter.showRemoteData(message);
    }

    /**
     * PUBLIC and famous classes count every join. SMALL classes stop at 4, so a fifth join still
     * reads 4. Other types leave the count as it is, but the header and class-state event are
     * still refreshed.
     */
    @Override
    public void onMemberJoin(String id, String name) {
        AppLog.log("有人加入房间 -> " + id + " 当前房间人数 = " + ClassCache.getMembers());
        if (isPublicClass() || hasFamousClass()) {
            ClassCache.increaseMembers();
        } else if (isSmallClass()) {
            if (ClassCache.getMembers() < 4) {
                ClassCache.increaseMembers();
            }
        }
        Logger.log("memberJoin CurLiveInfo.getMembers() = " + ClassCache.getMembers());
        tvMembers.setText(ClassCache.getMembers() + "");
        AppLog.log("变化后的房间人数 = " + ClassCache.getMembers());
        EventBus.getInstance().post(new ClassStateEvent());
    }

    @Override
    public void onMemberQuit(String id, String name) {
        AppLog.log("有人退出房间 -> " + id + " 当前房间人数 = " + ClassCache.getMembers());
        // Every quit lowers the count, whatever the class type.
        ClassCache.decreaseMembers();
        Logger.log("memberQuit CurLiveInfo.getMembers() = " + ClassCache.getMembers());
        tvMembers.setText(ClassCache.getMembers() + "");
        AppLog.log("变化后的房间人数 = " + ClassCache.getMembers());
        EventBus.getInstance().post(new ClassStateEvent());
    }

    /**
     * Starts at 3 and is replaced by each selectCourse call.
     */
    private long remainingTime = 3;

    @Override
    public void selectCourse(long count) {
        remainingTime = count;
    }

    /**
     * The teacher's own camera goes to pane 0; for types other than online-US 0101 the method
     * returns there and keeps the current layout. Any other camera goes to pane 1, hides the wait
     * layout after 2 s, and for non-online-US types with a non-zero timeout restarts the
     * countdown. Both the teacher case that falls through and the student case end in double view.
     */
    @Override
    public void onCameraOpened(String host) {
        if (!isActive() || videoViews == null) return;
        AppLog.log("打开摄像头-> " + host);
        Logger.log("memberHasCameraVideo id = " + host);
        Logger.log("MySelfInfo.getInstance().getId() = " + SelfInfo.getInstance().getId());
        Logger.log("CurLiveInfo.getHostID() = " + ClassCache.getHostID());
        if (StringU.equals(host, SelfInfo.getInstance().getId())) {
            tvMembers.setText(ClassCache.getMembers() + "");
            videoViews[0].render(host, 1);
            if (!isOnlineUsClass()) {
                return;
            }
        } else {
            isMemberViewShowing = true;
            videoViews[1].render(host, 1);
            new Handler().postDelayed(this::hideWaitLayout, 2000);
            if (!isOnlineUsClass() && interactiveTimeoutMs != 0) {
                startInteractiveTimer();
                if (!interactiveTimerStarted) {
                    interactiveTimerStarted = true;
                    activity.runOnUiThread(this::showSwitchToast);
                }
            }
        }
        isDoubleView = true;
        updateWindowLayout(true);
    }

    /**
     * Runs 2 s after a student camera opens; it hides the wait layout and the next-member label.
     */
    private void hideWaitLayout() {
        if (waitLayout != null) {
            waitLayout.setVisibility(View.GONE);
        }
        if (nextMemberView != null && nextMemberView.getVisibility() == View.VISIBLE) {
            nextMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the timeout to whole minutes with integer division, so 180000 gives 3 and 90000
     * gives 1.
     */
    private void showSwitchToast() {
        Toast.makeText(context, String.format(getString(R.string.automatically_switched),
                interactiveTimeoutMs / 1000 / 60), Toast.LENGTH_LONG).show();
    }

    /**
     * Each type helper is false for a null or empty classType and compares the exact string.
     */
    private boolean isOnlineUsClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "CLASS_ONLINE_US_0101") ;
    }

    private boolean isOnlineUs010NClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "CLASS_ONLINE_US_010N") ;
    }

    private boolean isOpenClass() {
        return StringU.isNotEmpty(classType) && (StringU.equals(classType, "CLASS_OPEN_CN") ||
                StringU.equals(classType, "CLASS_OPEN_US")||StringU.equals(classType, "CLASS_OPEN_MASTER")
        ||StringU.equals(classType, "CLASS_OPEN_PROMOTION"));
    }

    private boolean isSmallClassCn() {
        return StringU.isNotEmpty(classType) && (StringU.equals(classType, "CLASS_SMALL_CN")
                || StringU.equals(classType, "CLASS_SMALL_US"));
    }

    private boolean isPublicClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "PUBLIC");
    }
    private boolean isSmallClass() {
        return StringU.isNotEmpty(classType) && StringU.equals(classType, "SMALL");
    }

    /**
     * Depends only on famousClassId, so it can be true together with any class type check.
     */
    private boolean hasFamousClass() {
        return StringU.isNotEmpty(famousClassId);
    }

    /**
     * Reacts to any closed camera. For online-US 0101 the wait layout shows with its second child
     * visible. For other types the member is forgotten, the second child is made invisible so it
     * keeps its space, and the countdown stops. The wait layout must have at least two children.
     */
    @Override
    public void onCameraClosed(String host) {
        if (!isActive()) return;
        AppLog.log("关闭摄像头-> " + host);
        Logger.log("memberNoCameraVideo id =" + host);
        if (isOnlineUsClass()) {
            if (waitLayout != null) {
                waitLayout.setVisibility(View.VISIBLE);
                waitLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
        } else {
            isMemberViewShowing = false;
            if (waitLayout != null) {
                waitLayout.setVisibility(View.VISIBLE);
                waitLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            }
            stopInteractiveTimer();
        }
    }

    /**
     * For types other than online-US 0101 with a known course id, the presenter is told first. The
     * dialog's confirm button then quits the live room.
     */
    @Override
    public void onClassError() {
        if (!isOnlineUsClass() && courseId != null) {
            presenter.setTimeAndIndex(courseId, 1100);
        }
        showConfirmDialog(getString(R.string.tips), getString(R.string.origin_error),
                getString(R.string.ok), this::quitLiveRoom);
    }

    private void quitLiveRoom(SweetAlertDialog sAlertDialog) {
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Leaving the room is delayed 2 s after the quit succeeds; on error the page
                // closes at once.
                new Handler().postDelayed(this::leave, 2000);
            }

            // Leaves through the current RoomController with the reason "user".
            private void leave() {
                roomController.leaveRoom("user");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppLog.log("quitRoom error -> " + module + " " + errCode + " " + errMsg);
                finish();
            }
        });
    }

    /**
     * Same prepare prompt as addItem, but cancel closes the dialog and finishes the activity while
     * confirm only closes it.
     */
    @Override
    public void hideProgress() {
        SweetAlertDialog cancelDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        cancelDialog.setCancelText(getString(R.string.cancel));
        cancelDialog.setTitleText(getString(R.string.small_class_prepare));
        cancelDialog.setContentText(getString(R.string.small_calss_prepare_text));
        cancelDialog.setConfirmText(getString(R.string.small_class_prepare_confirm));
        cancelDialog.setConfirmClickListener(s1 -> onPrepareConfirm(cancelDialog, s1));
        cancelDialog.setCancelClickListener(s -> onPrepareCancel(cancelDialog, s));
        cancelDialog.show();
    }

    private static void onPrepareConfirm(SweetAlertDialog cancelDialog, SweetAlertDialog s1) {
        cancelDialog.dismiss();
        AppLog.log("备课");
    }

    private void onPrepareCancel(SweetAlertDialog cancelDialog, SweetAlertDialog s) {
        cancelDialog.dismiss();
        finish();
    }

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Extra key and reason values that the system puts on the close-system-dialogs broadcast;
        // any other reason is ignored.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Home pauses the live SDK, notifies the presenter and bus, and removes the
                // overlay right away. Recent apps only sets a flag, and onStop runs the same steps
                // once the activity really stops.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    AppLog.log("按了HOME键，退出到后台");
                    ILiveRoomManager.getInstance().onPause();
                    presenter.onRefresh();
                    postEvent(new BusEvent());
                    presenter.onBack();
                    hideFloatWindow();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    // handled in onStop once the activity goes to the background
                    recentAppsPressed = true;
                }
            }
        }
    };

    @Override
    public void onResumeHook() {

    }

    public void onPauseFlow() {

    }

    /**
     * Runs the home-key steps once after a recent-apps press and clears the flag, so a later
     * ordinary stop changes nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (recentAppsPressed) {
            ILiveRoomManager.getInstance().onPause();
            presenter.onRefresh();
            postEvent(new BusEvent());
            presenter.onBack();
            hideFloatWindow();
            recentAppsPressed = false;
        }
    }

    /**
     * Subclasses deliver the bus event; it is posted on page selection, at idle, and on home or
     * recent-apps presses.
     */
    public abstract void postEvent(BusEvent event);

    @Override
    public void loadData() {
    }

    public abstract void onLoadData(Bundle savedInstanceState);

    @Override
    protected void initData() {

    }

    /**
     * Returns inBackground as the editing state.
     */
    @Override
    public boolean isEditing() {
        return inBackground;
    }

    /**
     * The gap is in seconds, so 120 becomes 120000 ms, which the next student countdown uses.
     */
    @Override
    public void setPosition(Integer timeGap) {
        interactiveTimeoutMs = timeGap * 1000;
    }

    /**
     * Allows a new member request after the presenter resets.
     */
    @Override
    public void resetState() {
        isRequestingMember = false;
    }

    /**
     * Only the base state is saved here, plus a log entry.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.log("onSaveInstanceState");
    }

    /**
     * This is the countdown length in ms for a student's turn on camera; 0 disables the countdown.
     * readArguments and setPosition overwrite it.
     */
    private int interactiveTimeoutMs = 180000;
    /**
     * Replaced by the need_video_evaluation argument in readArguments, which reads false when the
     * key is missing.
     */
    private boolean needVideoEvaluation = true;

    /**
     * Shows the countdown label and replaces any running timer with one that lasts
     * interactiveTimeoutMs and ticks every second. Each tick shows the remaining time, and the end
     * only hides the label.
     */
    private void startInteractiveTimer() {
        if (tvInteractiveTime != null) {
            tvInteractiveTime.setVisibility(View.VISIBLE);
        }
        if (interactiveTimer != null) {
            interactiveTimer.cancel();
            interactiveTimer = null;
        }
        interactiveTimer = new CountDownTimer(interactiveTimeoutMs, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvInteractiveTime != null) {
                    tvInteractiveTime.setText(DateHelper.formatDuration(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (tvInteractiveTime != null) {
                    tvInteractiveTime.setVisibility(View.GONE);
                }
            }
        };
        interactiveTimer.start();
    }

    /**
     * Hides the label and cancels the timer if one exists; it is safe to call repeatedly.
     */
    private void stopInteractiveTimer() {
        if (tvInteractiveTime != null) {
            tvInteractiveTime.setVisibility(View.GONE);
        }
        if (interactiveTimer != null) {
            interactiveTimer.cancel();
            interactiveTimer = null;
        }
    }

    /**
     * Subclass hook called on page selection during an online class.
     */
    public abstract void onRefresh();

}
