/*
 * Shows the teacher's class schedule as a paged, pull-to-refresh list and takes the teacher from a
 * tapped class into it. Each refresh or load-more asks the presenter for one 60-day window, and
 * onClassListLoaded or onListLoadFailed receives the answer. A tapped row is kept in selectedClass
 * and passed to presenter.showReportItem; onCheckinResult then shows a message or enters the
 * class, and onTqProblems joins the class chat group before opening the class screen.
 * selectedClass, the paging window and the values from the last check-in are shared fields, so
 * later steps read what earlier ones stored. Otto events refresh the list or show a class-over
 * dialog.
 */
package com.alvodex.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.callback.LoginCallback;
import cn.alvodex.teacher.live.room.RoomSession;
import cn.alvodex.teacher.login.TencentLoginHelper;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.util2.PermissionChecker;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.MasterClassAdapter;
import com.alvodex.teacher.event.ClassOverEvent;
import com.alvodex.teacher.model.ReadingMaterial;
import com.alvodex.teacher.model.RoomInfo;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseFinishedActivity;
import com.alvodex.teacher.ui.activity.SchoolClassActivity;
import com.alvodex.teacher.ui.listener.ReportView;
import com.alvodex.teacher.ui.presenter.SubjectPresenter;
import com.alvodex.teacher.ui.view.SchoolClassView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.squareup.otto.Subscribe;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class SchoolClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SchoolClassView, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Zero means the first window starting now; each load-more adds one and moves the window 60
     * days further.
     */
    int pageIndex = 0;

    @BindView(R.id.erv_master)
    EasyRecyclerView ervMaster;
    MasterClassAdapter masterAdapter;

    @BindView(R.id.tv_get_finished)
    TextView tvGetFinished;



    ReportView presenter;

    ClassScheduleResponse.ClassScheduleList.ClassScheduleItem selectedClass;

    ArrayList<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> classList;

    /**
     * Bounds in epoch milliseconds of the window last requested; updateTimeRange recomputes both
     * before every request.
     */
    private long startMillis = DateTime.now().getMillis();
    private long endMillis = DateTime.now().plusDays(60).getMillis();

    /**
     * Set by onCheckinResult and only read by openCourse, so openCourse passes the values from the
     * most recent check-in.
     */
    private long deadTimeMillis;

    /**
     * Stays 3 until a check-in result replaces it with the server's minutesForceOffline.
     */
    private long forceOfflineMinutes = 3;
    /**
     * Reset to false by every check-in result and set only when a not-started class is entered
     * early.
     */
    private boolean isPreview = false;

    @Override
    public void bindListeners() {
        // A tap stores the row and starts its check-in through the presenter.
        masterAdapter.setOnItemClickListener((RecyclerArrayAdapter.OnItemClickListener) this::selectClass);
        // throttleFirst drops further clicks for 1000 ms after one is handled, so a quick double
        // tap opens the finished-courses screen once.
        RxView.clicks(tvGetFinished).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::openFinishedCourses);
        ervMaster.setRefreshListener(this);
    }

    /**
     * Must run before any check-in result arrives, because enterClass, openSchoolClass and
     * onActivityResult all read selectedClass rather than the item they are handed.
     */
    private void selectClass(int positon) {
        selectedClass = masterAdapter.getItem(positon);
        presenter.showReportItem(selectedClass);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_school_class;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void loadData() {

    }

    private void openFinishedCourses(Void aVoid) {
        // The isSchoolClass flag is the only argument passed to the finished-course screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSchoolClass", true);
        openActivity(CourseFinishedActivity.class, bundle);
    }

    /**
     * Page 0 is now to now+60 days. A later page starts where the last ended and ends at
     * now+(pageIndex+1)*60 days, so page 1 is about day 60 to day 120 and page 2 about day 120 to
     * day 180.
     */
    private void updateTimeRange() {
        if (pageIndex == 0) {
            startMillis = DateTime.now().getMillis();
            endMillis = DateTime.now().plusDays(60).getMillis();
        } else {
            startMillis = endMillis;
            endMillis = DateTime.now().plusDays((pageIndex + 1) * 60).getMillis();
        }
    }

    @Override
    protected void initView() {
        // The presenter is created here, so any request, including the onRefresh at the end, must
        // come after this line.
        presenter = new SubjectPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ervMaster.setLayoutManager(manager);
        ervMaster.setFocusableInTouchMode(true);
        DividerDecoration dividerDecoration = new DividerDecoration(Color.TRANSPARENT, 1, 0, 0);
        ervMaster.addItemDecoration(dividerDecoration);
        masterAdapter = new MasterClassAdapter(activity);
        ervMaster.setEmptyView(R.layout.famous_class_empty_view);
        ervMaster.setAdapterWithProgress(masterAdapter);
        // With a listener set here, reaching the footer calls onLoadMore; setNoMore and setError
        // supply the other footer layouts.
        masterAdapter.setMore(R.layout.view_more, this);
        masterAdapter.setNoMore(R.layout.view_nomore);
        // Both on show and on click the error footer resumes load-more, so a failed page is tried
        // again without a separate retry button.
        masterAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                masterAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                masterAdapter.resumeMore();
            }
        });
        // Loads the first 60-day page as soon as the list is ready.
        onRefresh();
    }

    @Override
    public void onClassListLoaded(final String json) {
        // The spinner is stopped before parsing, so it also stops when the response is empty and
        // nothing is added.
        ervMaster.setRefreshing(false);
        if (StringU.isNotEmpty(json)) {
            classList = new ArrayList<>();
            // Only the "list" field is parsed, as a list of days; each day holds its classes in
            // getClassSchedule().getList().
            List<ClassScheduleResponse> temp = GsonU.convert(JsonFields.getString(json, "list"), new TypeToken<List<ClassScheduleResponse>>() {
            }.getType());
            // Flattens the days into one row list and stamps every class with its day's date,
            // since each item does not bring a date of its own.
            for (int i = 0; i < temp.size(); i++) {
                ClassScheduleResponse r = temp.get(i);
                String date = r.getDate();
                List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> items = r.getClassSchedule().getList();
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).setDate(date);
                    classList.add(items.get(j));
                }
            }
            // Page 0 replaces what the adapter shows, and later pages append, so a refresh does
            // not leave rows from an older window.
            if (pageIndex == 0) {
                masterAdapter.clear();
                masterAdapter.addAll(classList);
            } else {
                masterAdapter.addAll(classList);
            }
        }

    }

    @Override
    public void onListLoadFailed() {
        if (!isViewAvailable()) return;
        ervMaster.setRefreshing(false);
        // Adding an empty list is the adapter's signal that this load has ended; existing rows
        // then stop paging, and an empty list shows the empty view.
        masterAdapter.addAll(new ArrayList<>());
        if (masterAdapter.getCount() > 0) {
            masterAdapter.stopMore();
        } else {
            ervMaster.showEmpty();
        }
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onCheckInError() {
        showToast("checkin error");
    }

    @Override
    public void onCheckinResult(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item, String json) {
        String str = "名师课校验 :" + json;
        AppLog.log(str);
        String statusStr = JsonFields.getString(json, "status");
        // Kept in fields for openCourse; systemTime is used only below, so start-time checks use
        // the server clock rather than the device clock.
        deadTimeMillis = JsonFields.getLong(json, "millisecondToDeadTime");
        forceOfflineMinutes = JsonFields.getLong(json, "minutesForceOffline");
        long systemTime = JsonFields.getLong(json, "systemTime");
        int status;
        isPreview = false;
        // Maps the server status text to a local code; any unknown text becomes -1 and does
        // nothing below.
        switch (statusStr) {
            case "CLASS_FORBIDDEN":
                status = 2;
                break;
            case "CLASS_NOT_FOUND":
                status = 3;
                break;
            case "CLASS_NOT_START":
                status = 1;
                break;
            case "CLASS_STARTED":
                status = 0;
                break;
            case "CLASS_FINISHED":
                status = 4;
                break;
            default:
                status = -1;
        }
        switch (status) {
            case 0:
                enterClass();
                break;
            case 1:
                // 距开课 5~10 分钟只提示，5 分钟内直接进入，更早则以预览模式进入
                if ((item.getStartTime() - systemTime) > (5 * 60 * 1000) && (item.getStartTime() - systemTime) < (10 * 60 * 1000)) {
                    showToast(JsonFields.getString(json, "message"));
                } else if ((item.getStartTime() - systemTime) <= (5 * 60 * 1000)) {
                    enterClass();
                } else {
                    // Preview entry also sets the application class type before entering; the
                    // other entry paths leave it unchanged.
                    CustomApplication.getInstance().setClassType("FAMOUS");
                    isPreview = true;
                    enterClass();
                }
                break;
            case 2:
                showToast(JsonFields.getString(json, "message"));
                break;
            case 3:
                showToast(JsonFields.getString(json, "message"));
                break;
            case 4:
                showToast(JsonFields.getString(json, "message"));
                break;
            default:
                break;
        }
    }

    private void enterClass() {
        // Without the permission nothing happens beyond a log line, and the teacher gets no
        // message.
        if (PermissionChecker.getInstance().hasPermission(activity)) {
            // Only the course id is sent; the answer is expected back through onTqProblems.
            presenter.showReportText(selectedClass.getCourseInfo().getCourseId());
        } else {
            AppLog.log("外教名师课没有权限");
        }
    }

    @Override
    public void onTqProblems(ReadingMaterial rm) {
        // The teacher must be in the class chat group before the class screen opens.
        joinGroupThenOpenReview(rm);
    }

    private void openSchoolClass(ReadingMaterial rm) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setCourseId(selectedClass.getCourseInfo().getCourseId());
        roomInfo.setRoomId(selectedClass.getClassRoomId());
        // User ids are numbers and are turned into strings by concatenation for RoomInfo.
        roomInfo.setStudentId(selectedClass.getStudentInfo().getUserId() + "");
        roomInfo.setTeacherId(selectedClass.getTeacherInfo().getUserId() + "");
        roomInfo.setGroupId(selectedClass.getClassGroupId());
        roomInfo.setStudentNickname(selectedClass.getStudentInfo().getNickName());
        roomInfo.setCourseName(selectedClass.getCourseInfo().getCourseName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("tq_problems", rm);
        bundle.putSerializable("room_info", roomInfo);
        // Passed as review_class_time; nothing in this class reads it back.
        int time = 6000;
        bundle.putInt("review_class_time", time);
        openActivity(SchoolClassActivity.class, bundle);
    }

    private void joinGroupThenOpenReview(final ReadingMaterial rm) {
        // Applies to join the group of selectedClass with an empty reason string; the callback
        // decides whether the class screen opens.
        TIMGroupManager.getInstance().applyJoinGroup(selectedClass.getClassGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // The log text says 10013 means the user is already a member, so that error is
                // treated as success.
                if (i == 10013) {
                    AppLog.log("已经在群组中" + i);
                    openSchoolClass(rm);
                } else {
                    // On any other error the class is not opened. If the live SDK is logged out,
                    // it logs in again with the identifier and signature saved under this user's
                    // preference keys. The join is not retried, so the teacher must start again.
                    if (!ILiveLoginManager.getInstance().isLogin()) {
                        String tencentId = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_identifier");
                        String userSig = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_sign");
                        TencentLoginHelper.getInstance().login(tencentId, userSig, new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                showToast("腾讯云登录成功");
                            }

                            @Override
                            public void onFailure() {
                                showToast("腾讯云登录失败");
                            }
                        });
                    }
                    AppLog.log("加入群组失败 groupID" + selectedClass.getClassGroupId() + " " + i + s);
                }
            }

            @Override
            public void onSuccess() {
                FrameworkLog.debug("加入群组成功 =  " + selectedClass.getClassGroupId());
                AppLog.log("加入群组成功");
                openSchoolClass(rm);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1–3 returning 10010 need no action. Request code 4 returning 10010 goes on
        // to join the group for selectedClass. Any other call with resultCode 0 (RESULT_CANCELED)
        // shows the download-failed dialog.
        if ((requestCode == 1 && resultCode == 10010) || (requestCode == 2 && resultCode == 10010)
                || (requestCode == 3 && resultCode == 10010)) {
        } else if (requestCode == 4 && resultCode == 10010) {
            joinGroupForCourse(selectedClass);
        } else if (resultCode == 0) {
            showConfirmDialog(getString(R.string.download_failed), getString(R.string.got_it));
        }
    }

    private void joinGroupForCourse(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        // Same join flow as joinGroupThenOpenReview, but it uses the given item and ends in
        // openCourse.
        TIMGroupManager.getInstance().applyJoinGroup(item.getClassGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10013) {
                    AppLog.log("已经在群组中" + i);
                    openCourse(item);
                } else {
                    if (!ILiveLoginManager.getInstance().isLogin()) {
                        String tencentId = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_identifier");
                        String userSig = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_sign");
                        TencentLoginHelper.getInstance().login(tencentId, userSig, new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                showToast("腾讯云登录成功");
                            }

                            @Override
                            public void onFailure() {
                                showToast("腾讯云登录失败");
                            }
                        });
                    }
                    AppLog.log("加入群组失败 groupID" + item.getClassGroupId() + " " + i + s);
                }
            }

            @Override
            public void onSuccess() {
                FrameworkLog.debug("加入群组成功 =  " + item.getClassGroupId());
                AppLog.log("加入群组成功");
                openCourse(item);
            }
        });
    }

    public void openCourse(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        // The teacher key is the MD5 of the teacher's numeric user id as text; it and the group id
        // are set on RoomSession before the course screen starts.
        RoomSession.setTeacherKey(MD5.GetMD5Code(item.getTeacherInfo().getUserId() + ""));
        RoomSession.setGroupId(item.getClassGroupId());
        Bundle bundle1 = new Bundle();
        bundle1.putString("courseid", item.getCourseInfo().getCourseId());
        bundle1.putString("course_chinese_name", item.getCourseInfo().getCourseName());
        bundle1.putString("course_english_name", item.getCourseInfo().getEnglishName());
        bundle1.putString("famousClassId", item.getClassId());
        bundle1.putString("class_type", item.getClassType());
        bundle1.putString("group_id", item.getClassGroupId());
        bundle1.putLong("chat_room_id", item.getClassRoomId());
        bundle1.putLong("chat_room_id", item.getClassRoomId());
        bundle1.putLong("class_start_time", item.getStartTime());
        bundle1.putLong("class_end_time", item.getEndTime());
        // These three values come from the latest onCheckinResult, not from the item, so the class
        // must have been checked in first.
        bundle1.putLong("class_dead_time", deadTimeMillis);
        bundle1.putBoolean("need_video_evaluation", false);
        bundle1.putBoolean("is_preview", isPreview);
        bundle1.putLong("minutes_force_offline", forceOfflineMinutes);
        openActivity(CourseActivity.class, bundle1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // presenter is null if the view was destroyed before initView ran, hence the check.
            presenter.clearReport();
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before updateTimeRange, so the new window starts at the previous
        // endMillis.
        pageIndex++;
        updateTimeRange();
        presenter.showReportTotals(startMillis, endMillis);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the window beginning now, whatever page was shown.
        pageIndex = 0;
        updateTimeRange();
        presenter.showReportTotals(startMillis, endMillis);
    }

    /**
     * 课程结束后刷新课表
     */
    @Subscribe
    public void hasEndedCourse(TeacherInfo teacherInfo) {
        // Otto may deliver the event after the view is gone; the check keeps the refresh away from
        // released views.
        if (!isViewAvailable()) return;
        onRefresh();
    }

    /**
     * 微课结束去掉弹框
     */
    @Subscribe
    public void microClassOver(ClassOverEvent overEvent) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity);
        dialog.setTitleText(getString(R.string.tip))
                .setContentText(getString(R.string.class_over))
                .setConfirmText(context.getResources().getString(R.string.dialog_ok))
                .setConfirmClickListener((SweetAlertDialog sweetAlertDialog) ->
                        dismissDialog(dialog, sweetAlertDialog));
        // The dialog is shown only while the view exists, but the hide below is always scheduled
        // 2500 ms later.
        if (isViewAvailable()) {
            dialog.show();
        }
        new Handler().postDelayed(dialog::hide, 2500);
    }

    /**
     * The second argument is the dialog that was clicked; only the captured dialog is dismissed.
     */
    private static void dismissDialog(SweetAlertDialog dialog, SweetAlertDialog sw) {
        dialog.dismiss();
    }
}
