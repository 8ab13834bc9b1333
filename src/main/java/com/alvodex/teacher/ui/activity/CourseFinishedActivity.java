/*
 * Shows the teacher's finished classes in a pull-to-refresh list that pages backwards in time,
 * sixty days per page. Refresh and load-more both set pageIndex, recompute the
 * startMillis/endMillis window in updateTimeRange, and then ask CourseFinishedPresenter for that
 * window, passing the two class-type flags read from the arguments. The presenter answers through
 * one of two callbacks. onDataLoaded receives a JSON string; its days are flattened into one item
 * list, which replaces the adapter contents on page 0 and is appended on later pages. onLoadEmpty
 * handles an empty answer. bindListeners ends by calling onRefresh, so the first page is requested
 * as soon as the listeners are set.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.adapter.CourseFinishedAdapter;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.alvodex.teacher.ui.presenter.CourseFinishedPresenter;
import com.alvodex.teacher.ui.view.CourseFinishedView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CourseFinishedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CourseFinishedView, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(com.alvodex.teacher.R.id.recycler_view)
    EasyRecyclerView recyclerView;

    CourseFinishedPresenter presenter;
    CourseFinishedAdapter adapter;

    int pageIndex = 0;
    /**
     * Start of the current query window, set to sixty days before now at construction.
     * updateTimeRange overwrites both bounds before every request.
     */
    private long startMillis = DateTime.now().minusDays(60).getMillis();
    private long endMillis = DateTime.now().getMillis();
    /**
     * Both flags come from the launch arguments, default to false, and are passed unchanged with
     * every request.
     */
    boolean isSchoolClass;
    boolean isSmallClass;

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        isSchoolClass = arguments.getBoolean("isSchoolClass");
        // The key is spelled isSmallClazz, not isSmallClass, so callers must use this exact name.
        isSmallClass = arguments.getBoolean("isSmallClazz", false);
    }

    @Override
    protected void onResumeHook() {

    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initViews() {
        presenter = new CourseFinishedPresenter(this);
        tvTitle.setText(context.getString(com.alvodex.teacher.R.string.done));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusableInTouchMode(true);
        DividerDecoration itemDecoration = new DividerDecoration(0, 1, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CourseFinishedAdapter(activity);
        adapter.setNoMore(new View(activity));
        recyclerView.setEmptyView(com.alvodex.teacher.R.layout.empty_view);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each later page ends where the previous page started, so consecutive windows meet. Example:
     * page 0 spans now-60d to now; page 1 sets its end to that now-60d and its start to now-120d;
     * page 2 spans now-180d to now-120d. The end comes from the stored start rather than from
     * pageIndex, so pages must be requested in order 0, 1, 2.
     */
    private void updateTimeRange() {
        if (pageIndex == 0) {
            startMillis = DateTime.now().minusDays(60).getMillis();
            endMillis = DateTime.now().getMillis();
        } else {
            endMillis = startMillis;
            startMillis = DateTime.now().minusDays((pageIndex + 1) * 60).getMillis();
        }
    }

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.course_finished_activity;
    }

    @Override
    public void bindListeners() {
        // throttleFirst passes the first click and drops any others within the next 1000 ms, so a
        // double tap finishes the screen only once.
        RxView.clicks(ibHeaderBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onBackClicked);
        recyclerView.setRefreshListener(this);
        // Shows the library's progress view until the first result arrives.
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(com.alvodex.teacher.R.layout.view_more, this);
        adapter.setNoMore(com.alvodex.teacher.R.layout.view_nomore);
        // Both error callbacks call resumeMore, which puts the load-more footer back so the failed
        // page can be requested again.
        adapter.setError(com.alvodex.teacher.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // Starts the first load for page 0; the presenter, views and adapter must already exist at
        // this point.
        onRefresh();
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onLoadEmpty() {
        recyclerView.setRefreshing(false);
        // The refresh spinner is stopped before the isActive check, so it is cleared even when the
        // rest of this method is skipped.
        if (!isActive()) return;
        List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> list = new ArrayList<>();
        adapter.addAll(list);
        // If items are already shown, stopMore ends paging with the no-more footer. If there are
        // none, the empty layout set in initViews is shown instead.
        int count = adapter.getCount();
        if (count > 0) {
            adapter.stopMore();
        } else {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onDataLoaded(String data) {
        // Returns before touching any view once the activity is no longer active.
        if (!isActive()) return;
        recyclerView.setRefreshing(false);
        // An empty or null payload only stops the refresh spinner and leaves the list as it is.
        if (StringU.isNotEmpty(data)) {
            List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> list = new ArrayList<>();
            // The payload carries a list field of days. Each day has a date and a class schedule
            // that holds its items.
            String dataString = JsonFields.getString(data, "list");
            List<ClassScheduleResponse> classScheduleResponses = (List<ClassScheduleResponse>) GsonU.convert(dataString, new TypeToken<List<ClassScheduleResponse>>() {
            }.getType());
            for (int i = 0; i < classScheduleResponses.size(); i++) {
                ClassScheduleResponse scheduleResponse = classScheduleResponses.get(i);
                String date = scheduleResponse.getDate();
                ClassScheduleResponse.ClassScheduleList classScheduleList = scheduleResponse.getClassSchedule();
                List<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> itemList = classScheduleList.getList();
                // Only the first item of each day receives that day's date, so the date marks
                // where each day's run starts in the flattened list.
                for (int j = 0; j < itemList.size(); j++) {
                    if (j == 0) { //添加日期
                        itemList.get(j).setDate(date);
                    }
                    list.add(itemList.get(j));
                }
            }
            // Page 0 replaces what is shown, so a pull-to-refresh does not duplicate rows; later
            // pages append.
            if (pageIndex == 0) {
                adapter.clear();
                adapter.addAll(list);
            } else {
                adapter.addAll(list);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before updateTimeRange, which reads it to pick the older window.
        pageIndex++;
        updateTimeRange();
        presenter.loadFinishedCourses(startMillis, endMillis, isSchoolClass, isSmallClass);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes updateTimeRange measure from now again, however many pages were
        // loaded before.
        pageIndex = 0;
        updateTimeRange();
        presenter.loadFinishedCourses(startMillis, endMillis, isSchoolClass, isSmallClass);
    }
}
