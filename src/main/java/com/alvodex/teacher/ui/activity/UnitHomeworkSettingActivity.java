/*
 * Drives a two-page homework-assignment flow. initViews asks the presenter for the class list, and
 * when the presenter calls showUnitCourses, setupPages builds a class-selection page and a
 * progress-wheel page in a ViewPager. Class picks accumulate in groupIds and the wheel choice in
 * rate. The preview button calls presenter.refresh, and the callback submitWithStartDate packs
 * unitCourses, groupIds, rate and the start date into homeworkRequest for presenter.showSchedule.
 * A success callback shows a dialog that closes the screen.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.model2.HomeworkRequest;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.views.pickerview.WheelView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.HomeworkSettingClassAdapter;
import com.alvodex.teacher.model.UnitItem;
import com.alvodex.teacher.ui.listener.ScheduleView;
import com.alvodex.teacher.ui.presenter.UnitHomeworkSettingPresenterImpl;
import com.alvodex.teacher.ui.view.UnitHomeworkSettingView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 布置作业页
 * <p>
 * 布置大单元
 */

public class UnitHomeworkSettingActivity extends BaseActivity implements UnitHomeworkSettingView {

    @BindView(com.alvodex.teacher.master.R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(com.alvodex.teacher.master.R.id.ib_header_back)
    ImageButton ibHeaderBack;
    /**
     * Built in initViews rather than injected; injectDependencies does nothing.
     */
    ScheduleView presenter;
    /**
     * Unit items from showUnitCourses. Their order defines the wheel entries, so wheel entry i
     * maps to courseList.get(i).
     */
    List<UnitItem> courseList;
    private List<ClassInfo> classList;
    /**
     * Labels built from courseList in the same order, and cleared before each rebuild so indexes
     * stay aligned with courseList.
     */
    private List<String> classNames;
    /**
     * Read from the launching bundle. It stays null when no bundle was given, and is sent as the
     * single-course set on submit.
     */
    ArrayList<HomeworkRequest.CourseSet.CourseSubmitItem> unitCourses; // 选课
    /**
     * Ids of selected classes as strings, kept free of duplicates by onClassSelected; it must be
     * non-empty before the next button advances.
     */
    ArrayList<String> groupIds;
    private String rate; // 进度
    private int currentPage; // 当前页
    private PagePagerAdapter pagerAdapter;
    /**
     * Null until setupPages runs. Each view carries its title as its tag, which updatePageTitle
     * reads.
     */
    private List<View> pageViews;
    private int titleColor;
    /**
     * One request object reused for the screen; submitWithStartDate overwrites all the fields it
     * uses before each send.
     */
    private HomeworkRequest homeworkRequest;

    @BindView(R.id.vp_homework_setting)
    ViewPager vpHomeworkSetting;


    @Override
    public int getLayoutId() {
        return R.layout.aty_unit_homework_setting;
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // Unchecked cast of the serialized list stored under unit_course_list; a missing key
            // leaves unitCourses null.
            unitCourses = (ArrayList<HomeworkRequest.CourseSet.CourseSubmitItem>) bundle
                    .getSerializable("unit_course_list");
        }
    }

    @Override
    protected void initViews() {
        homeworkRequest = new HomeworkRequest();
        groupIds = new ArrayList<>();
        presenter = new UnitHomeworkSettingPresenterImpl(this);

        titleColor = Color.parseColor("#000000");
        classNames = new ArrayList<>();
        classList = new ArrayList<>();
        // The callback only fills classList. Pages are built later in showUnitCourses, and
        // classList is handed to the class page at that point.
        presenter.loadSchedule().subscribe(classes -> onClassesLoaded(classes));
    }

    private void onClassesLoaded(List<ClassInfo> classes) {
        // With no classes, a dialog is shown whose confirm button finishes the activity; loading
        // is hidden only in the non-empty branch.
        if (ListU.isEmpty(classes)) {
            showConfirmDialog(null, getString(R.string.no_grade_to_add_class), context.getResources()
                            .getString(R.string.sure), null,
                    dialog -> onNoGradeConfirmed(dialog));

        } else {
            classList.addAll(classes);
            presenter.hideLoading();
        }
    }

    private void onNoGradeConfirmed(SweetAlertDialog dialog) {
        finish();
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    public void bindListeners() {
        RxView.clicks(ibHeaderBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> onBackClicked(v));
        vpHomeworkSetting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes, so the next button advances from the page
                // actually shown.
                UnitHomeworkSettingActivity.this.currentPage = position;
                updatePageTitle(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClicked(Void v) {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Both the header back button and the system back key go through this confirmation; the
     * activity finishes only on confirm.
     */
    private void showExitDialog() {
        showConfirmDialog(getString(R.string.title_tip), getString(R.string.confirm_exit_homework_setting),
                getString(R.string.sure),
                dialog -> onExitConfirmed(dialog));
    }

    private void onExitConfirmed(SweetAlertDialog dialog) {
        finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requires setupPages to have run, because the title is the page view's tag; for example,
     * position 0 gives the class page's unit_title_class string.
     */
    private void updatePageTitle(int position) {
        String title = pageViews.get(position).getTag().toString();
        tvHeaderTitle.setText(title);
        switch (position) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    /**
     * 设置页面跳转
     */
    public void nextPage(View view) {
        // Clicks within 500 ms of an accepted one are dropped, so a double tap advances only one
        // page.
        RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> onNextClicked(v));

    }

    private void onNextClicked(Void v) {
        // Advancing needs at least one selected class. currentPage is incremented first, and the
        // pager is moved only while it is below pageViews.size(); with two pages, a click on page
        // 0 moves to page 1.
        if (!ListU.isEmpty(groupIds)) {
            currentPage++;
            if (currentPage < pageViews.size()) {
                vpHomeworkSetting.setCurrentItem(currentPage);
            }

        } else {
            showToast("至少选择一个班级");
        }
    }

    private void setupPages() {
        // Does nothing when courseList is empty; otherwise it rebuilds the labels and both pages
        // and resets to page 0.
        if (ListU.notEmpty(courseList)) {
            classNames.clear();
            for (UnitItem item : courseList) {
                classNames.add(item.getText());
            }
            pageViews = new ArrayList<>();

            pageViews.add(createClassPage()); // 第一页 班级列表
            pageViews.add(createGradePage()); // 第二页 进度

            // The title is set directly for the starting page rather than waiting on the
            // page-change listener.
            currentPage = 0;
            tvHeaderTitle.setVisibility(View.VISIBLE);
            updatePageTitle(currentPage);
            pagerAdapter = new PagePagerAdapter(pageViews);
            vpHomeworkSetting.setAdapter(pagerAdapter);
        }
    }

    /**
     * ViewPager适配器
     */
    class PagePagerAdapter extends PagerAdapter {
        /**
         * instantiateItem returns these same view objects, so isViewFromObject can compare them by
         * identity.
         */
        List<View> pages;

        public PagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt, so instantiating only attaches the stored view; destroyItem
            // detaches it again.
            View view = pages.get(position);
            container.addView(view, 0);
            return view;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged
            // and rebuild them from pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }

    private View createClassPage() {
        // The class page: a vertical list of classList, with the next-page arrow wired through
        // nextPage and selection changes fed to onClassSelected.
        View pageClass = LayoutInflater.from(context).inflate(R.layout.view_unit_homework_setting_select_class, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) pageClass.findViewById(R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.createController(R.drawable.bg_homework_class, 360, 300));
        ImageView btnNextPage = (ImageView) pageClass.findViewById(R.id.iv_next_page);
        RecyclerView lvClass = (RecyclerView) pageClass.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvClass.setLayoutManager(manager);
        HomeworkSettingClassAdapter classAdapter = new HomeworkSettingClassAdapter();
        classAdapter.setData(classList);
        lvClass.setAdapter(classAdapter);
        nextPage(btnNextPage);
        classAdapter.setOnItemSelectedListener(classInfo -> onClassSelected(classInfo));
        // The tag becomes the header title through updatePageTitle.
        pageClass.setTag(getString(R.string.unit_title_class));
        return pageClass;
    }

    private void onClassSelected(ClassInfo classInfo) {
        // Ids are stored as strings. Selecting class 7 adds "7" once even if it is reported twice,
        // and deselecting removes "7".
        if (classInfo.isSelected()) {
            if (!groupIds.contains(classInfo.getId() + "")) {
                groupIds.add(classInfo.getId() + "");
            }
        } else {
            groupIds.remove(classInfo.getId() + "");
        }
    }

    private View createGradePage(){
        // The progress page: a wheel of classNames whose choice sets rate, and a preview button
        // that starts submission.
        View pageGrade = LayoutInflater.from(context).inflate(R.layout.view_unit_homework_setting_with_wheel, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) pageGrade.findViewById(R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.createController(R.drawable.bg_homework_grade, 360, 300));
        Button btnPost = (Button) pageGrade.findViewById(R.id.btn_preview_homework);

        RxView.clicks(btnPost)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> onPreviewClicked(v));

        WheelView wheelView = (WheelView) pageGrade.findViewById(R.id.wheel_view);
        // onSelected subtracts the same 2 from the wheel's reported index before indexing
        // courseList.
        wheelView.setOffset(2);
        wheelView.setSeletion(0);
        wheelView.setCurrentTextColor(titleColor);
        if (ListU.notEmpty(classNames)) {
            // Defaults rate to the first course's id, matching selection 0, so a preview without
            // touching the wheel still sends a value.
            rate = courseList.get(0).getId();
            wheelView.setItems(classNames);
            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // For example, selectedIndex 3 gives index 1, so rate becomes
                    // courseList.get(1).getId(); results below 0 or an empty item leave rate
                    // unchanged.
                    int index = selectedIndex - 2;
                    if (index < 0){
                        return;
                    }
                    if (StringU.isEmpty(item)){
                        return;
                    }
                    rate = courseList.get(index).getId();
                }
            });
        } else {
            // With no labels the wheel stays empty and rate is not set.
            showToast(getString(R.string.static_res_error));
        }
        pageGrade.setTag(getString(R.string.title_select_course_num));
        return pageGrade;
    }

    private void onPreviewClicked(Void v) {
        submitHomework();
    }


    /**
     * Only asks the presenter to refresh; the request itself is assembled in submitWithStartDate
     * once a start date is supplied.
     */
    private void submitHomework() {
        presenter.refresh();
    }


    @Override
    public void showUnitCourses(List<UnitItem> unitItems){
        // Ignores results that arrive after the activity is no longer active; an empty list also
        // leaves the pages unbuilt.
        if (!isActive()){
            return;
        }
        if (ListU.notEmpty(unitItems)){
            courseList = unitItems;
            setupPages();
        }
    }

    @Override
    public void submitWithStartDate(String startDate) {
        // Sends the current selections, all written into the reused homeworkRequest: unitCourses
        // as the single set, the selected class ids, the wheel's rate and the supplied start date.
        HomeworkRequest.CourseSet set = new HomeworkRequest.CourseSet();
        set.setSingle(unitCourses);
        homeworkRequest.setCourses(set);
        homeworkRequest.setGroupIds(groupIds);
        homeworkRequest.setRate(rate);
        homeworkRequest.setStartDate(startDate);
        presenter.showSchedule(homeworkRequest);
    }

    @Override
    public void onSubmitSuccess() {
        // Skipped when inactive; otherwise the screen finishes only after the user confirms the
        // success dialog.
        if (!isActive()) {
            return;
        }
        showConfirmDialog(null, getString(R.string.unit_homework_success), getString(R.string.sure), null, dialog -> finishAfterSuccess());
    }

    private void finishAfterSuccess() {
        finish();
    }
}
