/*
 * Shows a horizontal strip of months and, for the selected month, a vertical list of homework
 * schedules loaded through an injected presenter. initView copies the show type, start time,
 * setting and configs from its HomeworkAndOCRWorkActivity host, so the fragment only works inside
 * that activity. Results come back through the HomeworkView callbacks. onTodayLoaded picks the
 * starting month and calls refreshMonthContent, which month clicks, delete success, release
 * success and refresh events also call. Show type 2 hides the confirm button and opens schedule
 * details on tap. Other types show the button and prefer the classes chosen in the setting.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.ui.dialog.ConfirmDialog;
import cn.alvodex.teacher.views.DividerItemDecoration;
import cn.alvodex.teacher.views.effect.AnimationType;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.HomeworkSettingContentAdapter;
import com.alvodex.teacher.adapter.HomeworkSettingMonthAdapter;
import com.alvodex.teacher.injection.AppComponent;
import com.alvodex.teacher.di.ReviewModule;
import com.alvodex.teacher.event.HomeworkRefreshEvent;
import com.alvodex.teacher.model.HomeworkClass;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSchedules;
import com.alvodex.teacher.model.HomeworkSetting;
import com.alvodex.teacher.tools.CalendarUtils;
import com.alvodex.teacher.ui.listener.MemberView;
import com.alvodex.teacher.ui.view.HomeworkView;
import com.alvodex.teacher.views.dialog.HomeworkDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HomeworkFragment extends BaseFragment implements HomeworkView {
    @BindView(R.id.rv_homework_month)
    RecyclerView rvHomeworkMonth;
    @BindView(R.id.ll_nohomework)
    LinearLayout llNohomeWork;
    @BindView(R.id.rv_homework_content)
    RecyclerView rvHomeworkContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private HomeworkSettingMonthAdapter monthAdapter;
    private HomeworkSettingContentAdapter contentAdapter;
    @Inject
    MemberView presenter;
    /**
     * Built by CalendarUtils.buildMonthList; its positions match monthAdapter positions and the
     * indexes returned by indexOfMonth.
     */
    ArrayList<HomeworkClass> homeworkClasses;
    /**
     * Null until onTodayLoaded runs; it is passed on to the schedule screen on tap.
     */
    private String today;
    private String startTime;
    //  展示类型
    private int showType;
    HomeworkSetting homeworkSetting;
    private HomeworkConfigs homeworkConfigs;
    //   选中的所有班级
    private List<ClassInfo> selectedClasses;
    //   所有班级
    private List<ClassInfo> selectedClassList;

    public static HomeworkFragment newInstance() {
        return new HomeworkFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_homework;
    }

    @Override
    public void readArguments(Bundle args) {

    }

    /**
     * 注入
     */
    @Override
    protected void injectDependencies() {
        // Builds the injector with this fragment as the view, which fills presenter. This must
        // happen before initView uses presenter.
        AppComponent.builder().module(new ReviewModule(this)).build().inject(this);
    }

    @Override
    protected void initView() {
        if (!isViewAvailable()) {
            return;
        }
        // The cast throws if the host is any other activity.
        HomeworkAndOCRWorkActivity host = (HomeworkAndOCRWorkActivity) activity;
        showType = host.getHomeworkShowType();
        startTime = host.getHomeworkStartTime();
        homeworkSetting = host.getHomeworkSetting();
        homeworkConfigs = host.getHomeworkConfigs();
        if (showType == 2) {
            btnConfirm.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            // This branch reads homeworkSetting, so for any type other than 2 the host must have
            // received one. A null selection leaves an empty list, which later means all classes
            // are used.
            Set<ClassInfo> checked = homeworkSetting.getSelectedClasses();
            selectedClasses = new ArrayList<>();
            if (checked != null) {
                selectedClasses.addAll(checked);
            }
        }
        //设置RV布局，适配器
        LinearLayoutManager llMonth = new LinearLayoutManager(context);
        llMonth.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeworkMonth.setLayoutManager(llMonth);
        monthAdapter = new HomeworkSettingMonthAdapter();
        rvHomeworkMonth.setAdapter(monthAdapter);

        LinearLayoutManager llContent = new LinearLayoutManager(context);
        llContent.setOrientation(LinearLayoutManager.VERTICAL);
        rvHomeworkContent.setLayoutManager(llContent);

        // The adapter flag is true only for types other than 2.
        if (showType == 2) {
            contentAdapter = new HomeworkSettingContentAdapter(false, activity);
        } else {
            contentAdapter = new HomeworkSettingContentAdapter(true, activity);
        }
        rvHomeworkContent.addItemDecoration(new DividerItemDecoration(true,
                1,
                getResources().getColor(R.color.grey_light_b),
                DensityU.dip2px(activity, 0.5f)));
        rvHomeworkContent.setAdapter(contentAdapter);
        homeworkClasses = CalendarUtils.buildMonthList();
        monthAdapter.setMonths(homeworkClasses);
        // Empty member lists are dropped, so selectedClassList keeps its last non-empty value and
        // stays null until one arrives.
        presenter.getMembers()
                .filter(ListU::notEmpty)
                .subscribe(this::setClassList);
    }

    private void setClassList(List<ClassInfo> list) {
        selectedClassList = list;
    }


    @Override
    protected void onPrepare() {
        presenter.showEmptyMembers();
    }

    /**
     * Builds configs for the selected month and hands them to the presenter with that month's
     * start and end strings. Type 2 always uses all classes. Other types use the chosen classes,
     * falling back to all classes when none were chosen. The locals shadow the homeworkConfigs and
     * startTime fields, which stay unchanged.
     */
    private void refreshMonthContent() {
        // Needs a selected month, which onTodayLoaded or a month click sets first.
        HomeworkClass homeworkClass = monthAdapter.getMonth(monthAdapter.getSelectedPosition());
        HomeworkConfigs homeworkConfigs;
        if (showType == 2) {
            homeworkConfigs = CalendarUtils.buildHomeworkConfig(selectedClassList);
        } else {
            if (ListUtils.isEmpty(selectedClasses)) {
                homeworkConfigs = CalendarUtils.buildHomeworkConfig(selectedClassList);
            } else {
                homeworkConfigs = CalendarUtils.buildHomeworkConfig(selectedClasses);
            }
        }
        String startTime = CalendarUtils.formatMonthStart(homeworkClass);
        String endTime = CalendarUtils.formatMonthEnd(homeworkClass);
        if (showType == 2) {
            presenter.removeMemberWithInfo(homeworkConfigs, startTime, endTime);
        } else {
            presenter.addMemberWithInfo(homeworkConfigs, startTime, endTime);
        }
    }

    /**
     * Uses the chosen classes or, if there are none, all classes, just like the non-2 path of
     * refreshMonthContent.
     */
    private void saveHomework() {
        HomeworkConfigs config = ListUtils.isEmpty(selectedClasses) ? CalendarUtils.buildHomeworkConfig(selectedClassList) :
                CalendarUtils.buildHomeworkConfig(selectedClasses);
        presenter.removeMember(config);
    }

    @Override
    public void bindListeners() {
        // Confirm is throttled to one click per 500 ms, so saveHomework runs once per double tap.
        RxView.clicks(btnConfirm)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onConfirmClicked);

        monthAdapter.setOnMonthClickListener(this::onMonthSelected);

        contentAdapter.setItemClickListener(this::onContentSelected);
    }

    private void onConfirmClicked(Void v) {
        saveHomework();
    }

    /**
     * Items are cleared before the reload, so the previous month's rows are not shown under the
     * new selection.
     */
    private void onMonthSelected(int position) {
        contentAdapter.clearItems();
        monthAdapter.setSelectedPosition(position);
        refreshMonthContent();
    }

    private void onContentSelected(int position) {
        // Only type 2 opens the schedule screen, passing the tapped schedule and the today string,
        // which may still be null.
        if (showType == 2) {
            HomeworkSchedules schedule = contentAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("HOMEWORK_SCHEDULE_DATA", schedule);
            bundle.putString("today", today);
            openActivity(TextBookHomeWorkActivity.class, bundle);
        }
    }

    /**
     * Called from the host's adjust button. onRelease sends the host-supplied configs and all
     * classes as JSON to the introduction screen, while onDelete asks for confirmation first.
     */
    public void showHomeworkDialog() {
        final HomeworkDialog dialog = new HomeworkDialog(activity);
        dialog.setShowDeleteOption(true);
        dialog.setShowReleaseOption(false);
        dialog.setShowAdjustOption(true);
        dialog.setListener(new HomeworkDialog.HomeworkDialogListener() {
            @Override
            public void onRelease() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Bundle args = new Bundle();
                args.putSerializable("homeworkConfigs", homeworkConfigs);
                args.putString("homeworkList", GsonU.string(selectedClassList));
                openActivity(HomeworkSettingIntroductionActivity.class, args);


                // The next screen is started first. The host is then finished so back does not
                // return here, unless activity is already null.
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onDelete() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDeleteDialog();
            }
        });
        dialog.show();
    }

    private void showDeleteDialog() {
        ConfirmDialog todoDialog = new ConfirmDialog(activity);
        todoDialog.cancelable(false).withMessage(getString(R.string.text_delete_all_homework)).cancelableOnTouchOutside(true).withDuration(700)
                .title(getString(R.string.title_tip))
                .withEffect(AnimationType.Slidetop)
                .withCancelText(getString(R.string.cancel))
                .withConfirmText(getString(R.string.delete))
                .setCancelClick(view -> dismissDialog(todoDialog, view))
                .setConfirmClick(view -> onDeleteConfirmed(todoDialog, view));
        todoDialog.show();
    }

    private static void dismissDialog(ConfirmDialog dialog, View v) {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds configs from all classes, not the chosen ones, before calling presenter.addMember.
     */
    private void onDeleteConfirmed(ConfirmDialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        HomeworkConfigs config = CalendarUtils.buildHomeworkConfig(selectedClassList);
        presenter.addMember(config);
    }


    @Override
    public void onHomeworkPreviewLoaded(List<HomeworkSchedules> items) {
        if (!isViewAvailable()) {
            return;
        }
        btnConfirm.setVisibility(View.VISIBLE);
        contentAdapter.setItems(items);

    }

    @Override
    public void onHomeworkScheduleLoaded(List<HomeworkSchedules> items) {
        // Each schedule load also triggers the host's guide popup, which sets the host's show type
        // to 2.
        if (!isViewAvailable()) {
            return;
        }
        llNohomeWork.setVisibility(View.GONE);
        contentAdapter.setItems(items);
        //显示新手引导
        ((HomeworkAndOCRWorkActivity) activity).showHomeworkGuide();
    }

    @Override
    public void onHomeworkEmpty() {
        if (!isViewAvailable()) {
            return;
        }
        contentAdapter.clearItems();
        llNohomeWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccess() {
        // Reloads the selected month so that deleted rows disappear.
        if (!isViewAvailable()) {
            return;
        }
        showToast(getString(R.string.delete_success));
        refreshMonthContent();
    }

    @Override
    public void onReleaseSuccess() {
        if (!isViewAvailable()) {
            return;
        }
        showToast(getString(R.string.release_homework_success));
        btnConfirm.setVisibility(View.GONE);
        showType = 2;
        //显示OCR作业Tab
        ((HomeworkAndOCRWorkActivity) activity).showOcrWorkTab();
        contentAdapter.setFilledIcons(false);
        refreshMonthContent();
    }

    @Override
    public void onTodayLoaded(String today) {
        if (!isViewAvailable()) {
            return;
        }
        this.today = today;
        // The null check covers a call made before initView has created the adapter.
        if (contentAdapter != null) {
            contentAdapter.setHighlightedDate(this.today);
        }
        // Type 2 opens on the month that contains today, and other types open on the host's
        // homework start month. Whatever index indexOfMonth returns is scrolled to, selected and
        // loaded.
        int currentMonth;
        if (showType == 2) {
            currentMonth = CalendarUtils.indexOfMonth(today, homeworkClasses);
        } else {
            currentMonth = CalendarUtils.indexOfMonth(startTime, homeworkClasses);
        }
        rvHomeworkMonth.scrollToPosition(currentMonth);
        monthAdapter.setSelectedPosition(currentMonth);
        refreshMonthContent();
    }

    @Subscribe
    public void refreshHomeWorkList(HomeworkRefreshEvent hre) {
        if (!isViewAvailable()) {
            return;
        }
        // monthAdapter is null until initView runs, so an event that arrives earlier is ignored.
        if (monthAdapter != null) {
            refreshMonthContent();
        }
    }
}
