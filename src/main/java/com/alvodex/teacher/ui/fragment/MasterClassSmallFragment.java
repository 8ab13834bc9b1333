/*
 * Lists the teacher's upcoming small classes in 60-day windows and takes a tapped class through
 * check-in, resource download, chat-group joining and launch of the course screen. A
 * LessonDownloadPresenter fetches schedules and check-in results and reports back through the
 * ClassListView methods here. Refresh and load-more share pageIndex and the two query-window
 * fields. The tapped item is kept in selectedClass, and each later step of entering a class reads
 * it, so onItemClick has to come first. Check-in values (dead time, forced-offline minutes,
 * preview flag) are kept in fields until openClassActivity hands them to CourseActivity.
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
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.model.TeacherInfo;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.util2.PermissionChecker;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.MD5;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.MasterSmallClassAdapter;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.activity.CourseActivity;
import com.alvodex.teacher.ui.activity.CourseFinishedActivity;
import com.alvodex.teacher.ui.activity.DownloadMultiResourceActivity;
import com.alvodex.teacher.ui.view.ClassListView;
import com.alvodex.teacher.ui.listener.RecordView;
import com.alvodex.teacher.ui.presenter.LessonDownloadPresenter;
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
 * 小班课
 */
public class MasterClassSmallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClassListView, RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.erv_master)
    EasyRecyclerView ervMaster;
    @BindView(R.id.tv_get_finished)
    TextView tvGetFinished;

    /**
     * Created in initView; bindListeners and the list callbacks use it, so initView must run
     * before them.
     */
    MasterSmallClassAdapter adapter;
    /**
     * A LessonDownloadPresenter built on this fragment in initView, which reports its results back
     * through the ClassListView methods below.
     */
    RecordView presenter;
    /**
     * Taken from the last check-in response and passed to CourseActivity as class_dead_time.
     */
    private long deadTimeMillis;
    /**
     * Query window bounds in epoch milliseconds; updateQueryRange recomputes both before each
     * request.
     */
    private long queryStartTime = DateTime.now().getMillis();
    private long queryEndTime = DateTime.now().plusDays(60).getMillis();
    /**
     * The class last tapped; set in onItemClick and read by enterCourse, downloadResources,
     * joinGroupAndEnter and onActivityResult.
     */
    ClassScheduleResponse.ClassScheduleList.ClassScheduleItem selectedClass;
    /**
     * Holds only the items parsed from the most recent page, because showClassList replaces it on
     * each call.
     */
    ArrayList<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> classList;
    /**
     * The default of 3 applies until a check-in response overwrites it.
     */
    private long minutesForceOffline = 3;
    /**
     * True only when check-in admitted the teacher well ahead of the start time; sent to
     * CourseActivity as is_preview.
     */
    private boolean preview = false;

    /**
     * 0 for the first window; each load-more adds one, and a failed later page takes one away in
     * showEmpty.
     */
    int pageIndex = 0;

    public static MasterClassSmallFragment newInstance() {
        Bundle args = new Bundle();
        MasterClassSmallFragment fragment = new MasterClassSmallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_master_small_class;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void bindListeners() {
        adapter.setOnItemClickListener(this::onItemClick);
        // throttleFirst ignores further taps for one second after the first, so a double tap opens
        // only one screen.
        RxView.clicks(tvGetFinished).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onFinishedClick);
        ervMaster.setRefreshListener(this);
    }

    private void onItemClick(int pos) {
        // Stored before the presenter call because enterCourse and the download and join steps
        // that follow read selectedClass.
        selectedClass = adapter.getItem(pos);
        presenter.showRecordItem(selectedClass);
    }

    private void onFinishedClick(Void viod) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSmallClazz", true);
        openActivity(CourseFinishedActivity.class, bundle);
    }

    /**
     * Example, with now as T: page 0 gives [T, T+60d]; page 1 starts at the previous end and ends
     * at the current time plus 120 days; page 2 starts at that end and ends at the current time
     * plus 180 days, so the windows follow each other without gaps.
     */
    private void updateQueryRange() {
        if (pageIndex == 0) {
            this.queryStartTime = DateTime.now().getMillis();
            this.queryEndTime = DateTime.now().plusDays(60).getMillis();
        } else {
            // Chaining from the previous end relies on queryEndTime still holding the last page's
            // end, which showEmpty restores after a failure.
            this.queryStartTime = this.queryEndTime;
            this.queryEndTime = DateTime.now().plusDays((pageIndex + 1) * 60).getMillis();
        }
    }

    @Override
    protected void initView() {
        presenter = new LessonDownloadPresenter(this);
        //设置 RecycleView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ervMaster.setLayoutManager(linearLayoutManager);
        ervMaster.setFocusableInTouchMode(true);

        DividerDecoration divider = new DividerDecoration(0, 1, 0, 0);
        ervMaster.addItemDecoration(divider);

        adapter = new MasterSmallClassAdapter(activity);
        ervMaster.setEmptyView(R.layout.famous_class_empty_view);
        ervMaster.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Both the show and the click callbacks call resumeMore on the adapter.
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

        // Requests the first 60-day window as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void showClassList(String result) {
        // Stops the pull-to-refresh spinner even when the result is empty.
        ervMaster.setRefreshing(false);
        if (StringU.isNotEmpty(result)) {
            classList = new ArrayList<>();
            // The response's list field holds one entry per date, each carrying its own class
            // list.
            List<ClassScheduleResponse> scheduleResponses = (List<ClassScheduleResponse>) GsonU.convert(JsonFields.getString(result, "list"), new TypeToken<List<ClassScheduleResponse>>() {
            }.getType());
            for (int i = 0; i < scheduleResponses.size(); i++) {
                ClassScheduleResponse scheduleResponse = scheduleResponses.get(i);
                String date = scheduleResponse.getDate();
                List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> scheduleList = scheduleResponse.getClassSchedule().getList();
                for (int j = 0; j < scheduleList.size(); j++) {
                    // Each class is stamped with its group's date and the groups are flattened in
                    // order, e.g. two dates with 2 and 3 classes give 5 items.
                    scheduleList.get(j).setDate(date);
                    classList.add(scheduleList.get(j));
                }
            }
            // The first page replaces whatever the list held; later pages append.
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
        // A failed later page rolls back so the next load-more asks for the same window again.
        if (pageIndex > 0) {
            pageIndex--;
            // Example: page 2 failing drops back to page 1, and the next load-more moves to page 2
            // again and starts from the failed window's start.
            queryEndTime = queryStartTime;
        }
        // Paging state is rolled back before this check, so it stays consistent even when the view
        // is gone.
        if (!isViewAvailable()) {
            return;
        }
        ervMaster.setRefreshing(false);
        adapter.addAll(new ArrayList<>());
        // With items already shown, load-more is paused; with none, the list shows its error
        // layout.
        if (adapter.getCount() > 0) {
            adapter.pauseMore();
        } else {
            ervMaster.showError();
        }
    }

    @Override
    public void onCheckInError() {
        showToast("checkin error");
    }

    @Override
    public void onCheckInResult(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item, String result) {
        AppLog.log("名师课校验 :" + result);
        String classStatus = JsonFields.getString(result, "status");
        // Kept in fields because openClassActivity, reached later after the group join, puts these
        // values in the CourseActivity bundle.
        deadTimeMillis = JsonFields.getLong(result, "millisecondToDeadTime");
        //强制下课时间
        minutesForceOffline = JsonFields.getLong(result, "minutesForceOffline");
        long sysTime = JsonFields.getLong(result, "systemTime");
        // Reset on each check-in so a preview flag from an earlier class is not carried over.
        preview = false;
        switch (classStatus) {
            case "CLASS_STARTED":

                //上课
                enterCourse();
                break;
            // Times are milliseconds, so 300 * 1000 is five minutes and 600 * 1000 ten. Example: a
            // start 8 minutes after the system time shows the message; 3 minutes, or a start
            // already past, enters normally; 15 minutes, or exactly 10, sets the class type and
            // enters as preview.
            case "CLASS_NOT_START":
                //比较开始时间
                if (item.getStartTime() - sysTime > 300 * 1000 && item.getStartTime() - sysTime < 600 * 1000) {
                    showToast(JsonFields.getString(result, "message"));
                } else if (item.getStartTime() - sysTime <= 300 * 1000) {
                    enterCourse();
                } else {
                    CustomApplication.getInstance().setClassType("FAMOUS");
                    preview = true;
                    enterCourse();
                }
                break;
            case "CLASS_FORBIDDEN":
                showToast(JsonFields.getString(result, "message"));
                break;
            case "CLASS_NOT_FOUND":
                showToast(JsonFields.getString(result, "message"));
                break;
            case "CLASS_FINISHED":
                showToast(JsonFields.getString(result, "message"));
                return;
            default:
                break;
        }
    }

    /**
     * Proceeds only when PermissionChecker approves; otherwise it only logs. It asks the presenter
     * for the selected class's course by id.
     */
    private void enterCourse() {
        if (PermissionChecker.getInstance().hasPermission(activity)) {
            presenter.showRecordText(selectedClass.getCourseInfo().getCourseId());
        } else {
            AppLog.log("外教名师课没有权限");
        }
    }

    /**
     * Builds a one-course download list for the selected class and opens the download screen with
     * request code 4; onActivityResult continues only when that screen returns 10010.
     */
    @Override
    public void downloadResources(String resp) {
        Bundle bundle = new Bundle();
        ArrayList<CourseDownloadInfo> courseDownloadInfos = new ArrayList<>();
        CourseDownloadInfo easyCacheCourse = new CourseDownloadInfo();
        easyCacheCourse.setCourseId(selectedClass.getCourseInfo().getCourseId());
        courseDownloadInfos.add(easyCacheCourse);
        bundle.putString("multi_courses", GsonU.string(courseDownloadInfos));
        startActivityForResult(new Intent(activity, DownloadMultiResourceActivity.class).putExtras(bundle), 4);
    }

    @Override
    public void joinGroupAndEnter() {
        joinGroup(selectedClass);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a closed class needs no action
        if (requestCode == 1 && resultCode == 10010) {
        } else if (requestCode == 2 && resultCode == 10010) {

        } else if (requestCode == 3 && resultCode == 10010) {
        } else if (requestCode == 4 && resultCode == 10010) {
            // After the download screen reports 10010, the flow goes on to the class group and
            // then the course screen.
            joinGroup(selectedClass);
        } else if (resultCode == 0) {
            // Any request that comes back with result code 0 shows the download-failed dialog.
            showConfirmDialog(getString(R.string.download_failed), getString(R.string.got_it));
        }
    }

    /**
     * Opens the course only on a successful join or when already a member. Any other error only
     * logs; if the live SDK is also logged out, it starts a new login with the identifier and sign
     * stored under the current user's key, without retrying the join.
     */
    private void joinGroup(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        TIMGroupManager.getInstance().applyJoinGroup(item.getClassGroupId(), "", new TIMCallBack() {
            @Override

            public void onError(int i, String s) {
                //接口返回了错误码 code和错误描述
                if (i == 10013) {
                    //已经在群组里面,不需要加群
                    AppLog.log("已经在群组中" + i);
                    openClassActivity(item);
                } else {
                    if (!ILiveLoginManager.getInstance().isLogin()) {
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
                FrameworkLog.log("加入群组成功 =  " + item.getClassGroupId());
                AppLog.log("加入群组成功");
                openClassActivity(item);
            }
        });
    }

    public void openClassActivity(ClassScheduleResponse.ClassScheduleList.ClassScheduleItem item) {
        // The teacher key is the MD5 of the teacher's user id as a string; both key and group id
        // go into ClassCache before the course screen starts.
        ClassCache.setTeacherKey(MD5.GetMD5Code("" + item.getTeacherInfo().getUserId()));
        ClassCache.setGroupId(item.getClassGroupId());
        Bundle b = new Bundle();
        b.putString("courseid", item.getCourseInfo().getCourseId());
        b.putString("course_chinese_name", item.getCourseInfo().getCourseName());
        b.putString("course_english_name", item.getCourseInfo().getEnglishName());
        b.putString("famousClassId", item.getClassId());
        b.putLong("smallClassId", item.getClassSmallId());
        b.putString("class_type", item.getClassType());
        b.putString("group_id", item.getClassGroupId());
        b.putLong("chat_room_id", item.getClassRoomId());
        b.putLong("chat_room_id", item.getClassRoomId());
        b.putLong("class_start_time", item.getStartTime());
        b.putLong("class_end_time", item.getEndTime());
        // These three values come from the last onCheckInResult, not from the item.
        b.putLong("class_dead_time", deadTimeMillis);
        b.putBoolean("need_video_evaluation", false);
        b.putBoolean("is_preview", preview);
        b.putLong("minutes_force_offline", minutesForceOffline);
        b.putBoolean("flag_mix_stream", item.isFlagMixStream());
        openActivity(CourseActivity.class, b);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is still null if initView never ran.
        if (presenter != null) {
            presenter.clearRecords();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the window is recomputed, so the new window starts where the
        // previous one ended.
        this.pageIndex++;
        updateQueryRange();
        presenter.showRecord(queryStartTime, queryEndTime, "small_classes");
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes showClassList replace the list instead of appending.
        pageIndex = 0;
        updateQueryRange();
        presenter.showRecord(queryStartTime, queryEndTime, "small_classes");
    }


    /**
     * Otto event handler: any posted TeacherInfo reloads the first window, unless the view is
     * gone.
     */
    @Subscribe
    public void hasEndedCourse(TeacherInfo teacherInfo) {
        if (!isViewAvailable()) {
            return;
        }
        onRefresh();
    }
}
