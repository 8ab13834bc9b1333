/*
 * Lists upcoming classes in 60-day pages, checks the teacher in to a tapped class and leads
 * through resource download and chat-group join to the course screen. onRefresh and onLoadMore set
 * the time window and ask the presenter for records, which come back through showClassList or
 * showEmpty. A tap stores currentClass and asks the presenter to check it in, and onCheckInResult
 * then decides whether to enter the classroom. The download result with request 4 leads to
 * joinChatGroup and then openCourse. currentClass, deadTime, isPreview and forceOfflineMinutes are
 * shared state: they are set during tap and check-in and read when the course is opened.
 */
package com.alvodex.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.log.FrameworkLog;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.callback.LoginCallback;
import cn.alvodex.teacher.database.entity.CourseDownloadInfo;
import cn.alvodex.teacher.live.cache.ClassCache;
import cn.alvodex.teacher.login.LoginManager;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.util2.PermissionChecker;
import cn.alvodex.teacher.util.log.AppLog;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.MasterClassAdapter;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseFinishedActivity;
import com.alvodex.teacher.ui.activity.DownloadMultiResourceActivity;
import com.alvodex.teacher.ui.listener.RecordView;
import com.alvodex.teacher.ui.presenter.LessonDownloadPresenter;
import com.alvodex.teacher.ui.view.ClassListView;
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

/**
 * 名师课Fragment
 */
public class MasterClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClassListView, RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.erv_master)
    EasyRecyclerView ervMaster;
    @BindView(R.id.tv_get_finished)
    TextView tvGetFinished;
    MasterClassAdapter adapter;
    /**
     * Typed as the RecordView interface but built in initView as a LessonDownloadPresenter.
     */
    RecordView presenter;
    /**
     * 0 is the first page; onRefresh resets it and onLoadMore increments it.
     */
    int pageIndex = 0;
    /**
     * Both bounds are recomputed by updateTimeRange before every request, so these first values
     * are only defaults.
     */
    private long startTime = DateTime.now().getMillis();
    private long endTime = DateTime.now().plusDays(60).getMillis();
    /**
     * Set by an item tap. enterClassroom, downloadResources, joinGroupAndEnter and
     * onActivityResult dereference it, so they depend on a class having been tapped first.
     */
    ClassScheduleResponse.ClassScheduleList.ClassScheduleItem currentClass;
    /**
     * Rebuilt on each showClassList call, so it holds only the latest page.
     */
    ArrayList<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> classList;
    /**
     * Reset by every check-in response and read by openCourse along with deadTime and
     * forceOfflineMinutes.
     */
    private boolean isPreview = false;
    /**
     * Stays 3 until a check-in response overwrites it.
     */
    private long forceOfflineMinutes = 3L;
    private long deadTime;

    public static MasterClassFragment newInstance() {
        MasterClassFragment fragment = new MasterClassFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindListeners() {
        // adapter comes from initView, so this must run after it.
        adapter.setOnItemClickListener(position -> onClassItemClick(position));
        // throttleFirst lets only the first click in each 1000 ms window through, so a double tap
        // opens one activity.
        RxView.clicks(tvGetFinished).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> onFinishedClick(aVoid));
        ervMaster.setRefreshListener(this);
    }

    private void onClassItemClick(int position) {
        currentClass = adapter.getItem(position);
        presenter.showRecordItem(currentClass);
    }

    private void onFinishedClick(Void aVoid) {
        openActivity(CourseFinishedActivity.class);
    }

    /**
     * Page 0 covers now to now + 60 days. A later page n starts at the previous end and ends at
     * now + (n + 1) × 60 days. Page 1 thus covers about now + 60 to now + 120 days, and page 2
     * covers now + 120 to now + 180 days. Pages chain without gaps only if they are loaded in
     * order.
     */
    private void updateTimeRange() {
        if (pageIndex == 0) {
            startTime = DateTime.now().getMillis();
            endTime = DateTime.now().plusDays(60).getMillis();
        } else {
            startTime = endTime;
            endTime = DateTime.now().plusDays((pageIndex + 1) * 60).getMillis();
        }
    }

    @Override
    protected void initView() {
        presenter = new LessonDownloadPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ervMaster.setLayoutManager(layoutManager);
        ervMaster.setFocusableInTouchMode(true);
        DividerDecoration itemDecoration = new DividerDecoration(0, 1, 0, 0);
        ervMaster.addItemDecoration(itemDecoration);
        adapter = new MasterClassAdapter(activity);
        ervMaster.setEmptyView(R.layout.famous_class_empty_view);
        ervMaster.setAdapterWithProgress(adapter);
        // Registers this fragment as the load-more listener, so reaching the list's end calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Both error callbacks resume load-more so paging can be retried.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The first page is requested as soon as the view is built.
        onRefresh();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    /**
     * Flattens the day groups into one list of class items. Page 0 calls clear() before adding and
     * later pages only add. An empty jsonStr just stops the refresh indicator.
     */
    @Override
    public void showClassList(String jsonStr) {
        ervMaster.setRefreshing(false);
        if (StringU.isNotEmpty(jsonStr)) {
            classList = new ArrayList<>();
            // The response's "list" field holds day groups, each with a date and a class schedule
            // list.
            String listStr = JsonFields.getString(jsonStr, "list");
            List<ClassScheduleResponse> list = GsonU.convert(listStr, new TypeToken<List<ClassScheduleResponse>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                ClassScheduleResponse classScheduleResponse = list.get(i);
                String date = classScheduleResponse.getDate();
                ClassScheduleResponse.ClassScheduleList csl = classScheduleResponse.getClassSchedule();
                List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> itemList = csl.getList();
                for (int j = 0; j < itemList.size(); j++) {
                    // Copies the group's date onto each item while flattening; groups of 2 and 3
                    // items give a classList of 5.
                    itemList.get(j).setDate(date);
                    classList.add(itemList.get(j));
                }
            }

            // The first page replaces the rows; later pages append.
            if (pageIndex == 0) {
                adapter.clear();
                adapter.addAll(classList);
            } else {
                adapter.addAll(classList);
            }
        }
    }

    @Override
    public void showEmpty() {
        // Presenter results can arrive after the view is gone; they are then ignored.
        if (!isViewAvailable()) {
            return;
        }
        ervMaster.setRefreshing(false);
        adapter.addAll(new ArrayList<>());
        // With rows already shown, this ends paging; with none, the empty layout set in initView
        // appears.
        if (adapter.getCount() > 0) {
            adapter.stopMore();
        } else {
            ervMaster.showEmpty();
        }
    }

    @Override
    public void onCheckInError() {
        showToast("checkin error");
    }

    @Override
    public void onCheckInResult(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item, String jsonStr) {
        AppLog.log("名师课校验 :" + jsonStr);
        String checkinStatus = JsonFields.getString(jsonStr, "status");
        int status;
        deadTime = JsonFields.getLong(jsonStr, "millisecondToDeadTime");
        // Reset so a preview flag from an earlier check-in does not carry over.
        isPreview = false;
        forceOfflineMinutes = JsonFields.getLong(jsonStr, "minutesForceOffline");
        long systemTime = JsonFields.getLong(jsonStr, "systemTime");
        switch (checkinStatus) {
            case "CLASS_STARTED":
                status = 0;
                break;
            case "CLASS_NOT_START":
                status = 1;
                break;
            case "CLASS_FORBIDDEN":
                status = 2;
                break;
            case "CLASS_NOT_FOUND":
                status = 3;
                break;
            case "CLASS_FINISHED":
                status = 4;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
                enterClassroom();
                break;
            case 1:
                if (item.getStartTime() - systemTime > 5 * 60 * 1000 && item.getStartTime() - systemTime < 10 * 60 * 1000) {
                    showToast(JsonFields.getString(jsonStr, "message"));
                } else if (item.getStartTime() - systemTime <= 5 * 60 * 1000) {
                    enterClassroom();
                } else {
                    CustomApplication.getInstance().setClassType("FAMOUS");
                    isPreview = true;
                    enterClassroom();
                }
                break;
            case 2:
            case 3:
            case 4:
                showToast(JsonFields.getString(jsonStr, "message"));
                break;

        }

    }

    private void enterClassroom() {
        // Without the permissions this only logs and does not go on to the presenter.
        if (PermissionChecker.getInstance().hasPermissions(activity)) {
            presenter.showRecordText(currentClass.getCourseInfo().getCourseId());
        } else {
            AppLog.log("外教名师课没有权限");
        }
    }

    @Override
    public void downloadResources(String jsonStr) {
        Bundle data = new Bundle();
        ArrayList<CourseDownloadInfo> array = new ArrayList<>();
        CourseDownloadInfo downloadInfo = new CourseDownloadInfo();
        downloadInfo.setCourseId(currentClass.getCourseInfo().getCourseId());
        array.add(downloadInfo);
        data.putString("multi_courses", GsonU.string(array));
        startActivityForResult(new Intent(activity, DownloadMultiResourceActivity.class).putExtras(data), 4);
    }

    @Override
    public void joinGroupAndEnter() {
        joinChatGroup(currentClass);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result 10010 for requests 1 to 3 needs no action here
        if ((requestCode != 1 || resultCode != 10010) && (requestCode != 2 || resultCode != 10010)
                && (requestCode != 3 || resultCode != 10010)) {
            // Request 4 with 10010 follows downloadResources and continues to the chat group.
            // Result 0 for any other combination shows the download-failed dialog.
            if (requestCode == 4 && resultCode == 10010) {
                joinChatGroup(currentClass);
            } else if (resultCode == 0) {
                showConfirmDialog(getString(R.string.download_failed), getString(R.string.got_it));
            }
        }
    }

    private void joinChatGroup(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        // The join request carries an empty reason string. Error 10013 is treated as already being
        // a member, and the course opens anyway. On any other error, openCourse is not called,
        // even when the login below succeeds.
        TIMGroupManager.getInstance().applyJoinGroup(item.getClassGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10013) {
                    AppLog.log("已经在群组中" + i);
                    openCourse(item);
                } else {
                    if (!ILiveLoginManager.getInstance().isLogin()) {
                        // The identifier and sign are stored per user, keyed with the user key as
                        // prefix.
                        String tencentLoginIdentifier = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_identifier");
                        String tencentLoginSign = PreferenceU.getInstance(context).getString(CustomApplication.getUserKey() + "tencent_login_sign");
                        LoginManager.getInstance().login(tencentLoginIdentifier, tencentLoginSign, new LoginCallback() {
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
        // The teacher id is kept as the MD5 of the user id's decimal string.
        ClassCache.setTeacherId(MD5.GetMD5Code(String.valueOf(item.getTeacherInfo().getUserId())));
        ClassCache.setGroupId(item.getClassGroupId());
        Bundle bundle = new Bundle();
        bundle.putString("courseid", item.getCourseInfo().getCourseId());
        bundle.putString("course_chinese_name", item.getCourseInfo().getCourseName());
        bundle.putString("course_english_name", item.getCourseInfo().getEnglishName());
        bundle.putString("famousClassId", item.getClassId());
        bundle.putString("class_type", item.getClassType());
        bundle.putString("group_id", item.getClassGroupId());
        bundle.putLong("chat_room_id", item.getClassRoomId());
        bundle.putLong("chat_room_id", item.getClassRoomId());
        bundle.putLong("class_start_time", item.getStartTime());
        bundle.putLong("class_end_time", item.getEndTime());
        // These three values come from the last check-in response.
        bundle.putLong("class_dead_time", deadTime);
        bundle.putBoolean("need_video_evaluation", false);
        bundle.putBoolean("is_preview", isPreview);
        bundle.putLong("minutes_force_offline", forceOfflineMinutes);
        openActivity(CourseActivity.class, bundle);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_master_class;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null if initView never ran.
        if (null != presenter) {
            presenter.clearRecords();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before updateTimeRange because the window depends on the new page.
        pageIndex++;
        updateTimeRange();
        presenter.showRecord(startTime, endTime, "");
    }

    @Override
    public void onRefresh() {
        // Page 0 makes showClassList clear the adapter instead of appending.
        pageIndex = 0;
        updateTimeRange();
        presenter.showRecord(startTime, endTime, "");
    }

    @Subscribe
    public void hasEndedCourse(TeacherInfo teacherInfo) {
        if (!isViewAvailable()) {
            return;
        }
        onRefresh();
    }
}
