/*
 * Shows the teacher's schedule as a scrolling month calendar and sends taps on days either to a
 * course screen or to a day-detail dialog. The injected presenter loads data and calls back
 * through the view methods. Those methods copy days into calendarItems and hand that same list to
 * the calendar view each time. Pull-to-refresh asks for one earlier month while hasMoreHistory is
 * true. The calendar's load-more callback asks for one later month, capped by historyLoadCount. A
 * one-time guide overlay, a header with an invite counter, and an event-bus subscription that
 * reloads the schedule complete the screen.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.AppLogger;
import cn.alvodex.teacher.event.ScheduleRefreshEvent;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.model.ScheduleDetail;
import cn.alvodex.teacher.model.ScheduleExitParam;
import cn.alvodex.teacher.ui.activity.BMyOnlineStudentsActivity;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.helper.AccountUtils;
import cn.alvodex.teacher.util.helper.ServiceUtil;
import cn.alvodex.teacher.views.calendar.CalendarDay;
import cn.alvodex.teacher.views.calendar.LBCalendarView;
import cn.jpush.android.service.DownloadService;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.di.component.DaggerScheduleComponent;
import com.alvodex.teacher.di.module.ScheduleModule;
import com.alvodex.teacher.ui.presenter.SchedulePresenter;
import com.alvodex.teacher.ui.view.ScheduleView;
import com.alvodex.teacher.views.dialog.ScheduleDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ScheduleActivity extends BaseActivity implements LBCalendarView.CalendarScrollListener, ScheduleView {
    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    // 右上角‘确定’按钮
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.ll_schedule_bg)
    FrameLayout llScheduleBg;
    @BindView(R.id.top_week)
    LinearLayout llTopWeek;
    /**
     * Screen size is read once when the activity is created and is used only to place the guide
     * image in showSelectClassGuide.
     */
    private int screenWidth = ChineseApplication.getScreenWidth();
    private int screenHeight = ChineseApplication.getScreenHeight();
    /**
     * One list is shared with the calendar view. Full loads clear and refill it, while history,
     * future and appended loads add to its end, and each change is followed by setCalendarData
     * with this same list.
     */
    private List<CalendarDay> calendarItems;
    /**
     * Counts future-month loads since the last full load; showSchedule resets it to 0, and the
     * load-more listener stops requesting once it reaches 4.
     */
    private int historyLoadCount = 0;
    /**
     * Set from every presenter callback that reports it and forced to false on failure;
     * pull-to-refresh only requests history while it is true.
     */
    private Boolean hasMoreHistory = false;
    /**
     * Cleared after a successful full load and set again when loading fails.
     */
    public Boolean reloadPending = true;
    @Inject
    SchedulePresenter presenter;

    @BindView(R.id.calendar_view)
    LBCalendarView calendarView;

    @BindView(R.id.srl_load_calendar)
    SwipeRefreshLayout srlLoadCalendar;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    /**
     * Static, so the value survives across instances of this screen in the same process. The first
     * full load uses 2, and after any successful showSchedule it becomes 1, which every later
     * reload and the calendar start month then use.
     */
    private static int requestType = 2;
    private ScheduleDialog popupWindow;
    private Bundle args;
    private View anchorView;
    TextView inviteCountView;
    RelativeLayout inviteClassLayout;

    @Override
    protected void injectDependencies() {
        DaggerScheduleComponent.builder()
                .module(new ScheduleModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // Order matters here: calendarItems must exist before initCalendar hands it to the
        // calendar view, and the guide is decided before the first schedule request goes out.
        args = new Bundle();
        tvHeaderTitle.setText(getString(R.string.my_schedule));
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderLeft.setText(getString(R.string.person_fragment_title));
        calendarItems = new ArrayList<>();

        btnHeaderRight.setText(getString(R.string.sure));
        // 隐藏
        btnHeaderRight.setVisibility(View.INVISIBLE);
        initCalendar();
        tvHeaderLeft.setVisibility(View.VISIBLE);
        showSelectClassGuide();
        presenter.loadSchedule(requestType);
    }


    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_schedule;
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void bindListeners() {
        // Each click stream keeps only the first click within one second, so a double tap cannot
        // finish twice or run the guide handler twice; errors go to the empty handlers.
        RxView.clicks(ibHeaderBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                }, re -> {
                });
        // Tapping the guide overlay hides it and stores false under a per-user key, so the guide
        // is not shown again for this account.
        RxView.clicks(llScheduleBg)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    llScheduleBg.setVisibility(View.GONE);
                    PreferenceU.getInstance(context).saveBoolean("isSelectClassGuide" + ChineseApplication.getUserKey(), false);
                }, re -> {
                });
        // Empty cells and locked future days ignore taps; a locked day still opens when it is in
        // the past.
        calendarView.setItemClickListener((day) -> {
            if (!day.isEmptyCell && (!day.isLocked || day.isPast)) {
                String clickDay = day.date.toString(getString(R.string.date_format));
                // Days with a schedule open the course screen with the date in the configured date
                // format and a past flag. Other days request the day detail, which arrives in
                // showScheduleDialog. Demo accounts get a toast in both branches instead.
                if (day.hasSchedule && day.lessonCount > 0 || day.hasSchedule && day.lessonCount == 0) {
                    if (AccountUtils.isDemoUser()) {
                        showToast("demo账号不能选课");
                    } else {
                        // args is one Bundle reused across taps, so both keys are written every
                        // time and overwrite the previous tap's values.
                        if (day.isPast) {//历史课程
                            args.putBoolean("is_past_schedule", true);
                        } else {//未上的课
                            args.putBoolean("is_past_schedule", false);
                        }
                        args.putString("clickDay", clickDay);
                        openActivity(TeachingCourseActivity.class,args);
                    }
                } else {
                    if (AccountUtils.isDemoAccount()) {
                        showToast("demo账号不能选课");
                    } else {
                        presenter.loadDayDetail(clickDay);
                    }
                }
            }
        });
        // The spinner is stopped at once. The history request is keyed by the year and two-digit
        // month of the month before the first one shown: month 3 is sent as the year digits
        // followed by "03", while month 11 is appended as "11".
        srlLoadCalendar.setOnRefreshListener(() -> {
            srlLoadCalendar.setRefreshing(false);
            if (hasMoreHistory) {
                int preFirstMonth = calendarView.getPreFirstMonth();
                int preYearOfFirstMonth = calendarView.getPreYearOfFirstMonth();
                presenter.loadHistorySchedule("" + preYearOfFirstMonth + (preFirstMonth < 10 ? "0" + preFirstMonth : preFirstMonth));
            } else {
                AppLog.debug("hadMoreHistory :" + hasMoreHistory);
                showToast(getString(R.string.no_shistory_lesson));
            }
        });
        // Requests the month after the last one shown, using the same year-plus-two-digit-month
        // key. After four requests since the last full load, further scrolls only log the counter.
        calendarView.setLoadMoreListener(() -> {
            if (historyLoadCount < 4) {
                int posLastMonth = calendarView.getPosLastMonth();
                int posYearOfLastMonth = calendarView.getPosYearOfLastMonth();
                presenter.loadFutureSchedule("" + posYearOfLastMonth + (posLastMonth < 10 ? "0" + posLastMonth : posLastMonth));
                historyLoadCount++;
            }
            AppLog.print(historyLoadCount);
        });
    }

    public void initCalendar() {
        calendarView.setStartByNowMonth(1);
        calendarView.setCalendarData(calendarItems);
        calendarView.setOnScrollListener(this);
        // The header is added right away, but its invite views are looked up one second later on
        // the main thread. inviteCountView therefore stays null until then unless showInviteCount
        // binds it sooner.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_schedule_header, null, false);
        calendarView.addHeaderView(headerView);
        new Handler().postDelayed(() -> bindInviteViews(), 1000);
    }

    /**
     * 绑定头部邀请提示
     */
    final void bindInviteViews() {
        // Both lookups go through the calendar's header view, so this must run after addHeaderView
        // in initCalendar.
        inviteClassLayout = (RelativeLayout) calendarView.getHeaderView().findViewById(R.id.rl_my_invite_class);
        inviteCountView = (TextView) calendarView.getHeaderView().findViewById(R.id.tv_my_class_invite_count);
        RxView.clicks(inviteClassLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    openOnlineStudents(v);
                }, re -> {
                });
    }

    private void openOnlineStudents(Void v) {
        openActivity(BMyOnlineStudentsActivity.class);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Dims the whole window, not just a view; showScheduleDialog sets 0.7 while the dialog is
        // up, and its dismiss listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void showSchedule(List<CalendarDay> data, boolean hasMoreHistory) {
        // A full load replaces the calendar contents and resets the future-load counter. It also
        // switches requestType to 1 before that value is used as the calendar's start month, so
        // this load and later ones start from the same setting.
        btnHeaderRight.setText(getString(R.string.sure));
        calendarItems.clear();
        calendarItems.addAll(data);
        this.hasMoreHistory = hasMoreHistory;
        historyLoadCount = 0;
        reloadPending = false;
        AppLog.debug("hadMoreHistory :" + this.hasMoreHistory);
        requestType = 1;
        calendarView.setStartByNowMonth(requestType);
        calendarView.setCalendarData(calendarItems);
    }

    @Override
    public void updateHistoryState(List<CalendarDay> data, boolean hasMoreHistory) {
        // Only the spinner and the history flag change; the data passed in is not added to
        // calendarItems.
        srlLoadCalendar.setRefreshing(false);
        this.hasMoreHistory = hasMoreHistory;
    }

    @Override
    public void showScheduleDialog(ScheduleDetail scheduleModelList) {

        // The dialog keeps the passed detail so the exit action can read it back through
        // getScheduleModelList.
        popupWindow = new ScheduleDialog(activity, popupClickListener, scheduleModelList);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);

        });
        // The anchor is a fresh inflation of the screen layout, used only as the view for
        // showAtLocation at the bottom centre with no offset.
        anchorView = LayoutInflater.from(context).inflate(R.layout.aty_schedule, null);

        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.7f);
        setInputMode(16);
    }


    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click closes the dialog first, which also runs the dismiss listener and restores
            // full window alpha. Only the exit row then sends an exit request built from the
            // dialog's detail and the current user key.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_exit: {
                    ScheduleExitParam data = new ScheduleExitParam();
                    data.setScheduleModelList(popupWindow.getScheduleModelList());
                    data.setUserId(ChineseApplication.getUserKey());
                    presenter.exitSchedule(data);
                    popupWindow.dismiss();
                }
                break;
            }
        }
    };

    @Override
    public void reloadSchedule() {
        // Both reload paths, like the bus event below, reuse the current requestType, which is 1
        // once a full load has succeeded.
        presenter.loadSchedule(requestType);
    }

    @Override
    public void onScheduleUpdated() {
        presenter.loadSchedule(requestType);
    }


    @Override
    public void appendSchedule(List<CalendarDay> data, boolean hasMoreHistory) {
        // Adds one earlier month to the calendar and appends the new days to the end of the shared
        // list.
        this.hasMoreHistory = hasMoreHistory;
        calendarItems.addAll(data);
        calendarView.addPreviousMonths(1);

        calendarView.setCalendarData(calendarItems);
    }

    @Override
    public void startDownloadService() {
        // Starts the download service only when it is not already running, so repeated calls start
        // it at most once.
        if (!ServiceUtil.isServiceRunning(this, DownloadService.class)) {
            Intent intent1 = new Intent(this, DownloadService.class);
            startService(intent1);
        }
    }

    public void showSelectClassGuide(){
        // The guide flag defaults to true, so a user with no stored value sees the guide once. The
        // flag is written false here at once, not only when the overlay is tapped.
        if (PreferenceU.getInstance(context).getBoolean("isSelectClassGuide" + ChineseApplication.getUserKey(), true)) {
            ImageView imgBg = new ImageView(context);
            ViewGroup.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) l;
            // Integer division runs before multiplication. On a 1080 by 1920 screen the margins
            // are left 1080/14*3 = 231, top 1920/8*5 = 1200, right 1080/3 = 360 and bottom 1920/5
            // = 384.
            rl.setMargins(screenWidth/14*3,screenHeight/8*5,screenWidth/3,screenHeight/5);//根据屏幕设置左上右下
            imgBg.setLayoutParams(rl);
            imgBg.setBackgroundResource(R.drawable.select_class_bg);
            llScheduleBg.addView(imgBg);
            llScheduleBg.setVisibility(View.VISIBLE);
            PreferenceU.getInstance(context).saveBoolean("isSelectClassGuide" + ChineseApplication.getUserKey(), false);
        }else{
            llScheduleBg.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void refreshSchedule(ScheduleRefreshEvent scheduleEvent) {
        // Otto delivers this only while the activity is registered on the bus; it triggers a full
        // reload.
        presenter.loadSchedule(requestType);
    }

    @Override
    public void showInviteCount(int count) {
        // A zero count hides the badge; hideInviteCount tolerates views that are not yet bound.
        if (count == 0) {
            hideInviteCount();
        } else {
            // The count can come before the delayed binding of the header views.
            if (inviteCountView == null) {
                bindInviteViews();
            }
            inviteCountView.setVisibility(View.VISIBLE);
            inviteCountView.setText(count + "");
        }
    }

    @Override
    public void hideInviteCount() {
        if (inviteCountView != null) {
            inviteCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The invite count is fetched on every resume, so returning from the invite screen
        // refreshes the badge.
        presenter.loadInviteCount();
    }

    @Override
    public void onScrollChanged(int scroll) {
        AppLogger.print("scrollY:" + scroll + "  ");
        // Only the exact value 99999 hides the week row; every other scroll value shows it.
        if (scroll == 99999) {
            llTopWeek.setVisibility(View.INVISIBLE);
        } else {
            llTopWeek.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void appendHistorySchedule(List<CalendarDay> data, Boolean hasMore) {
        srlLoadCalendar.setRefreshing(false);
        this.hasMoreHistory = hasMore;
        calendarItems.addAll(data);
        calendarView.addPreviousMonths(1);
        calendarView.setCalendarData(calendarItems);
    }

    @Override
    public void appendFutureSchedule(List<CalendarDay> data, Boolean hasMore) {
        // Unlike the history path, hasMore is not stored here; onLoadMoreComplete lets the
        // calendar raise load-more again.
        srlLoadCalendar.setRefreshing(false);
        calendarItems.addAll(data);
        calendarView.addNextMonths(1);
        calendarView.setCalendarData(calendarItems);
        calendarView.onLoadMoreComplete();
    }

    @Override
    public void onScheduleLoadFailed() {
        // Runs only while the activity is active, and null-checks the bound views. On failure it
        // still adds one next month and completes the calendar's pending load-more, and it turns
        // off further history requests.
        if (isActive()) {
            reloadPending = true;
            if (srlLoadCalendar != null) {
                srlLoadCalendar.setRefreshing(false);
            }
            hasMoreHistory = false;
            if (calendarView != null) {
                calendarView.addNextMonths(1);
                calendarView.setCalendarData(calendarItems);
                calendarView.onLoadMoreComplete();
            }
        }
    }

}
