/*
 * Runs a paged wizard that collects homework choices into one HomeworkSetting: grade, book, unit,
 * start date, end date, frequency and classes. Each page is a view in pageViews, tagged with its
 * title string. The header title, page lookups and HomeworkPagerAdapter all read that shared list,
 * and the adapter reports every page as changed, so editing the list and calling
 * notifyDataSetChanged rebuilds the pager. Picking a grade rebuilds the book and unit pages,
 * picking a book rebuilds the unit page, and picking a start date rebuilds the end-date page.
 * Pages are built only in onDateRangeLoaded, while classes from presenter.getTeachers may arrive
 * before or after. Preview checks the stored configs for classes that already have homework and
 * asks first before passing the setting to presenter.addStudent.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.dialog.ConfirmDialog;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.ParseUtil;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.countly.CountlyManager;
import cn.alvodex.teacher.views.effect.AnimationType;
import cn.alvodex.teacher.views.pickerview.WheelView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.adapter.HomeworkSettingClassAdapter;
import com.alvodex.teacher.event.FinishEvent;
import com.alvodex.teacher.di.component.DaggerExerciseComponent;
import com.alvodex.teacher.di.ExerciseModule;
import com.alvodex.teacher.model.HomeworkClass;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkRange;
import com.alvodex.teacher.model.HomeworkSetting;
import com.alvodex.teacher.master.R;
import com.alvodex.teacher.tools.CalendarUtils;
import com.alvodex.teacher.ui.listener.TeacherView;
import com.alvodex.teacher.ui.view.HomeworkConfigView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 *    设置作业界面
 */
public class HomeworkSettingActivity extends BaseActivity implements HomeworkConfigView {
    /**
     * Header back button; its clicks open the same exit confirmation as the system back key.
     */
    @BindView(R.id.ib_header_back)
    ImageButton ibHeaderBack;
    /**
     * Shows the tag of the page being displayed, set in updatePageStep.
     */
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    /**
     * Has no adapter until setupPages runs.
     */
    @BindView(com.alvodex.teacher.R.id.vp_homework_setting)
    ViewPager vpHomeworkSetting;

    /**
     * Null until setupPages runs, which is why the selection handlers check it before calling
     * notifyDataSetChanged.
     */
    private HomeworkPagerAdapter pagerAdapter; //对应ViewPager的适配器
    /**
     * Each view's tag holds its title string; index 0 stays the grade page and the class page
     * stays last, since edits insert at 1, 2 or the end-date page's own index.
     */
    private List<View> pageViews; //ViewPager的页面
    /**
     * Kept in step with the pager by onPageSelected; the next-page arrow increments it and moves
     * the pager to it.
     */
    private int currentPage; //当前显示页面index
    /**
     * Opaque black, parsed once in initData and given to every wheel's selected text.
     */
    private int textColor; //文字颜色为黑色

    /**
     * Static lists read in initData; the book page looks up booksByGrade with the stored grade and
     * the unit page looks up unitsByBook with the stored book.
     */
    private List<String> grades; //年级
    private Map<String, List<String>> booksByGrade; //根据年级获取书名
    private Map<String, List<String>> unitsByBook; //根据书名获取单元名

    private List<ClassInfo> selectedClasses; //可布置作业的班级，在作业设置界面的班级选择页面中展示

    /**
     * Page builders write defaults into it and wheel listeners overwrite them; this same object is
     * submitted and passed to the next screen on success.
     */
    private HomeworkSetting homeworkSetting; //作业各项内容设置类
    /**
     * Keys run from 0, each the offset of a month from startDate's month, in the same order as the
     * start month wheel; an entry becomes the start time once its month is picked.
     */
    private SparseArray<HomeworkClass> startMonths; //开始时间月份
    /**
     * Indexes follow the end month wheel entries in order; rebuilt each time the end-date page is
     * built.
     */
    private List<HomeworkClass> endMonths; //结束时间月份列表
    /**
     * Set from the loaded date range before any page is built; the start-date wheels count from
     * it.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Its getTeachers stream supplies the classes and its addStudent takes the finished setting.
     */
    @Inject
    TeacherView presenter;
    /**
     * Configs from saved state or onHomeworkConfigsLoaded; while null, no class counts as already
     * having homework.
     */
    private HomeworkConfigs homeworkConfig;
    /**
     * Names of selected classes that already have homework, refilled by hasExistingHomework and
     * read right after by buildHasHomeworkMessage.
     */
    private List<String> classNames;

    @Override
    public int getLayoutId() {
        return com.alvodex.teacher.R.layout.aty_homework_setting;
    }

    /**
     * Builds the exercise component around this activity and injects presenter, which initData
     * needs before it subscribes.
     */
    @Override
    protected void injectDependencies() {
        DaggerExerciseComponent.builder().module(new ExerciseModule(this)).build().inject(this);
    }

    /**
     * Restores configs stored under "homeworkConfigs"; with no saved state the field stays null
     * until onHomeworkConfigsLoaded.
     */
    @Override
    public void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            homeworkConfig = (HomeworkConfigs) savedInstanceState.getSerializable("homeworkConfigs");
        }
    }

    /**
     * homeworkSetting must exist before setupPages, since the grade page writes into it without a
     * null check.
     */
    @Override
    protected void initData() {
        homeworkSetting = new HomeworkSetting();
        textColor = Color.parseColor("#000000");
        grades = ImageUrls.getGrades();
        booksByGrade = ImageUrls.getBooksByGrade();
        unitsByBook = ImageUrls.getUnitsByBook();
        selectedClasses = new ArrayList<>();

        // Empty class lists are filtered out, so loadClasses only runs with at least one class.
        presenter.getTeachers().filter(ListU::notEmpty).subscribe(this::loadClasses);
    }

    /**
     * 加载班级信息
     *
     * @param classes 班级列表
     */
    private void loadClasses(List<ClassInfo> classes) {
        // Classes are appended, so a second emission adds to the first instead of replacing it.
        selectedClasses.addAll(classes);
        // The date range may have come first and built the class page without these classes.
        if (pageViews != null) {
            // The last index always holds the class page; rebuilding it marks every class selected
            // again and adds each to the setting.
            pageViews.set(pageViews.size() - 1, createClassPage());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // Passes the presenter a config built from selectedClasses, which holds only classes
        // loadClasses has already added.
        presenter.showEmptyTeachers();
        presenter.addTeacher(CalendarUtils.buildHomeworkConfig(selectedClasses));
    }

    @Override
    public void bindListeners() {
        // throttleFirst keeps the first click in each 500 ms window, so a double tap opens one
        // dialog.
        RxView.clicks(ibHeaderBack).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onHeaderBackClicked);
        vpHomeworkSetting.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage matched to swipes so the next-page arrow advances from the
                // page actually shown.
                currentPage = position;
                updatePageStep(currentPage); //根据当前选择页面
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // No scroll state has any effect; each case only breaks.
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:

                        break;
                }
            }
        });
    }

    private void onHeaderBackClicked(Void view) {
        showExitConfirm();
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * Both the header button and the system back key land here, so leaving needs confirmation;
     * only the confirm callback finishes.
     */
    private void showExitConfirm() {
        showConfirmDialog(getString(com.alvodex.teacher.R.string.title_tip), getString(com.alvodex.teacher.R.string.confirm_exit_homework_setting), getString(com.alvodex.teacher.R.string.sure), this::onExitConfirmed);
    }

    /**
     * Finishes without submitting anything from homeworkSetting.
     */
    private void onExitConfirmed(SweetAlertDialog sweetAlertDialog) {
        finish();
    }

    /**
     * 根据当前页面更新标题，并记录对应的页面事件
     *
     * @param currentPage 当前页面index
     */
    private void updatePageStep(int currentPage) {
        // The title comes from the tag, so it follows page insertions and removals. Positions 0 to
        // 6 record events 20 to 26, so an id stands for a position, not a page: with book and unit
        // pages gone, the start-date page at index 1 records 21.
        String title = pageViews.get(currentPage).getTag().toString();
        tvHeaderTitle.setText(title);
        switch (currentPage) {
            case 0:
                recordPageEvent(20);
                break;
            case 1:
                recordPageEvent(21);
                break;
            case 2:
                recordPageEvent(22);
                break;
            case 3:
                recordPageEvent(23);
                break;
            case 4:
                recordPageEvent(24);
                break;
            case 5:
                recordPageEvent(25);
                break;
            case 6:
                recordPageEvent(26);
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes the arrow's clicks with a 500 ms throttle; each wheel page builder calls it once
     * for its own arrow, and the class page has none.
     */
    public void nextPage(View view) {
        RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onNextPageClicked);
    }

    private void onNextPageClicked(Void view) {
        // Moves one page forward; the bounds check keeps setCurrentItem within the list.
        currentPage++;
        if (currentPage < pageViews.size()) {
            vpHomeworkSetting.setCurrentItem(currentPage);
        }
    }

    /**
     * Build order matters: the grade page stores the first grade before the book page reads it,
     * the book page stores the first book before the unit page reads it, and the start page stores
     * the start time the end page needs.
     */
    private void setupPages() {
        pageViews = new ArrayList<>();
        pageViews.add(createGradePage());
        pageViews.add(createBookPage());
        pageViews.add(createUnitPage());
        pageViews.add(createStartDatePage());
        pageViews.add(createEndDatePage());
        pageViews.add(createFrequencyPage());
        pageViews.add(createClassPage());
        // The title is set here because onPageSelected is not called for the pager's initial item.
        currentPage = 0;
        tvHeaderTitle.setVisibility(View.VISIBLE);
        updatePageStep(currentPage);
        // The adapter gets this same list, so later edits to pageViews reach the pager after
        // notifyDataSetChanged.
        pagerAdapter = new HomeworkPagerAdapter(pageViews);
        vpHomeworkSetting.setAdapter(pagerAdapter);
    }

    /**
     * Preselects and stores the first grade; an empty grade list shows an error toast, leaves the
     * wheel empty, stores no grade and adds no listener.
     */
    private View createGradePage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_with_wheel, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_grade, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView wheelView = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wheel_view);
        wheelView.setOffset(2);
        wheelView.setSeletion(0);
        wheelView.setCurrentTextColor(textColor);
        if (ListU.notEmpty(grades)) {
            String selectedGrade = grades.get(0);
            homeworkSetting.setSelectedGrade(selectedGrade);
            wheelView.setItems(grades);
            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // An empty item is ignored so it never replaces the stored grade.
                    if (StringU.isEmpty(item)) {
                        return;
                    }
                    onGradeSelected(item);
                }
            });
        } else {
            showToast(getString(com.alvodex.teacher.R.string.static_res_error));
        }
        view.setTag(getString(com.alvodex.teacher.R.string.title_grade));
        return view;
    }

    /**
     * Stores the grade and rebuilds the book and unit pages for it.
     */
    public void onGradeSelected(String grade) {
        homeworkSetting.setSelectedGrade(grade);
        List<String> books = booksByGrade.get(grade);
        // Book and unit pages are found by tag, since either may already be missing. When the
        // grade has no books, neither page is added back and every later page moves left.
        for (int i = pageViews.size() - 1; i > 0; i--) {
            String tag = pageViews.get(i).getTag().toString();
            if (StringU.equals(tag, getString(com.alvodex.teacher.R.string.title_book)) || StringU.equals(tag, getString(com.alvodex.teacher.R.string.title_unit))) {
                pageViews.remove(i);
            }
        }
        if (ListU.notEmpty(books)) {
            // createBookPage runs before the insert, so its onBookSelected call finds no book page
            // at index 1 and leaves the list alone; the unit page is then built for the first book
            // it stored.
            pageViews.add(1, createBookPage());
            pageViews.add(2, createUnitPage());
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the wheel with the stored grade's books; a missing map, setting or book list shows an
     * error toast and returns a page with an empty wheel and no listener.
     */
    private View createBookPage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_with_wheel, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_book, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView wheelView = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wheel_view);
        wheelView.setOffset(2);
        wheelView.setSeletion(0);
        wheelView.setCurrentTextColor(textColor);
        List<String> books = new ArrayList<>();
        if (booksByGrade != null && homeworkSetting != null) {
            List<String> bookList = booksByGrade.get(homeworkSetting.getSelectedGrade());
            if (ListU.notEmpty(bookList)) {
                books.addAll(bookList);
            } else {
                showToast(getString(com.alvodex.teacher.R.string.static_res_error));
            }
        } else {
            showToast(getString(com.alvodex.teacher.R.string.static_res_error));
        }
        if (ListU.notEmpty(books)) {
            String selectedBook = books.get(0);
            homeworkSetting.setSelectedBook(selectedBook);
            // Applies the first book at once, so units match it without waiting for a wheel event;
            // during setupPages fewer than three pages exist and only the book is stored.
            onBookSelected(selectedBook);
            wheelView.setItems(books);
            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    if (StringU.isEmpty(item)) {
                        return;
                    }
                    onBookSelected(item);
                }
            });
        }
        view.setTag(getString(com.alvodex.teacher.R.string.title_book));
        return view;
    }

    /**
     * Stores the book; the size check leaves pages untouched while setupPages is still adding
     * them.
     */
    private void onBookSelected(String book) {
        homeworkSetting.setSelectedBook(book);
        List<String> units = unitsByBook.get(book);
        if (pageViews.size() > 2) {
            // Only when the book page is at index 1, the unit page after it is replaced, or added
            // back if it was dropped. If the book has no units, the unit page is dropped and later
            // pages shift left by one.
            if (StringU.equals(pageViews.get(1).getTag().toString(), getString(com.alvodex.teacher.R.string.title_book))) {
                if (StringU.equals(pageViews.get(2).getTag().toString(), getString(com.alvodex.teacher.R.string.title_unit))) {
                    pageViews.remove(2);
                }
                if (ListU.notEmpty(units)) {
                    pageViews.add(2, createUnitPage());
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Preselects and stores the stored book's first unit; with no units it shows an error toast
     * and the stored unit keeps its previous value.
     */
    private View createUnitPage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_with_wheel, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_unit, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView wheelView = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wheel_view);
        wheelView.setOffset(2);
        wheelView.setSeletion(0);
        wheelView.setCurrentTextColor(textColor);
        List<String> units = new ArrayList<>();
        if (unitsByBook != null && homeworkSetting != null) {
            List<String> unitList = unitsByBook.get(homeworkSetting.getSelectedBook());
            if (ListU.notEmpty(unitList)) {
                units.addAll(unitList);
            } else {
                showToast(getString(com.alvodex.teacher.R.string.static_res_error));
            }
        } else {
            showToast(getString(com.alvodex.teacher.R.string.static_res_error));
        }
        if (ListU.notEmpty(units)) {
            homeworkSetting.setSelectedUnit(units.get(0));
            wheelView.setItems(units);
            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    if (StringU.isEmpty(item)) {
                        return;
                    }
                    homeworkSetting.setSelectedUnit(item);
                }
            });
        }
        view.setTag(getString(com.alvodex.teacher.R.string.title_unit));
        return view;
    }

    /**
     * Month wheel lists months within 180 days of startDate; the day wheel starts with days left
     * in startDate's month. Building the days also stores startDate as start time if none is set.
     */
    private View createStartDatePage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_select_date, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_start_time, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView monthWheel = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wv_month);
        monthWheel.setOffset(2);
        monthWheel.setSeletion(0);
        monthWheel.setCurrentTextColor(textColor);
        List<String> monthRange = buildStartMonths();
        monthWheel.setItems(monthRange);
        WheelView dayWheel = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wv_day);
        dayWheel.setOffset(2);
        dayWheel.setSeletion(0);
        dayWheel.setCurrentTextColor(textColor);
        // Key 0 is startDate's own month, so the first day list starts at startDate's day.
        List<String> dayRange = buildStartDays(startMonths.get(0).getMonth());
        dayWheel.setItems(dayRange);
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Subtracting 2 turns the listener index into a startMonths key, and smaller
                // indexes are ignored; index 3 gives key 1, the month after startDate's month.
                selectedIndex = selectedIndex - 2;
                if (selectedIndex < 0) {
                    return;
                }
                // The stored entry itself becomes the start time, so later day changes write into
                // that entry.
                HomeworkClass homeworkClass = startMonths.get(selectedIndex);
                int month = homeworkClass.getMonth();
                List<String> dayRange = buildStartDays(month);
                dayWheel.setItems(dayRange);
                dayWheel.setSeletion(0);
                // After resetting to the first entry, the day is read back from the wheel; "1日"
                // becomes 1 once the suffix is removed.
                String day = dayWheel.getSeletedItem();
                homeworkClass.setDay(ParseUtil.toInt(StringU.remove(day, "日")));
                // Every start change also rebuilds the end-date page.
                onStartDateSelected(homeworkClass);
                dayWheel.invalidate();
            }
        });
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (StringU.isEmpty(item)) {
                    return;
                }

                // Changes only the day of the current start time, keeping its year and month.
                HomeworkClass homeworkClass = homeworkSetting.getSelectedStartTime();
                int day = ParseUtil.toInt(StringU.remove(item, "日"));
                homeworkClass.setDay(day);
                onStartDateSelected(homeworkClass);
            }
        });
        view.setTag(getString(com.alvodex.teacher.R.string.title_start_time));
        return view;
    }

    /**
     * Stores the start time and replaces the end-date page at its own index. Clearing the end time
     * first lets buildEndDays, run while the new page is built, reset it to the day after the new
     * start.
     */
    private void onStartDateSelected(HomeworkClass homeworkClass) {
        homeworkSetting.setSelectedStartTime(homeworkClass);
        for (int i = 0; i < pageViews.size(); i++) {
            // Pages are found by tag, not by position, since book or unit pages may have been
            // removed.
            if (StringU.equals(pageViews.get(i).getTag().toString(), getString(com.alvodex.teacher.R.string.title_end_time))) {
                pageViews.remove(i);
                homeworkSetting.setSelectedEndTime(null);
                pageViews.add(i, createEndDatePage());
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Same layout as the start page, but counts 120 days from the day after the stored start time
     * and writes only the end time; the start time is read without a null check.
     */
    private View createEndDatePage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_select_date, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_end_time, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView monthWheel = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wv_month);
        monthWheel.setOffset(2);
        monthWheel.setSeletion(0);
        monthWheel.setCurrentTextColor(textColor);
        List<String> monthRange = buildEndMonths();
        monthWheel.setItems(monthRange);
        WheelView dayWheel = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wv_day);
        dayWheel.setOffset(2);
        dayWheel.setSeletion(0);
        dayWheel.setCurrentTextColor(textColor);
        List<String> dayRange = buildEndDays(endMonths.get(0).getMonth());
        dayWheel.setItems(dayRange);
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same shift as the start page: listener index minus 2 indexes endMonths, and
                // smaller values are ignored.
                selectedIndex = selectedIndex - 2;
                if (selectedIndex < 0) {
                    return;
                }
                HomeworkClass homeworkClass = endMonths.get(selectedIndex);
                int month = homeworkClass.getMonth();
                List<String> dayRange = buildEndDays(month);
                dayWheel.setItems(dayRange);
                dayWheel.setSeletion(0);
                String day = dayWheel.getSeletedItem();
                homeworkClass.setDay(ParseUtil.toInt(StringU.remove(day, "日")));
                // The endMonths entry becomes the end time; unlike the start page, no other page
                // is rebuilt.
                homeworkSetting.setSelectedEndTime(homeworkClass);
                dayWheel.invalidate();
            }
        });
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (StringU.isEmpty(item)) {
                    return;
                }

                // Changes only the day of the current end time.
                HomeworkClass homeworkClass = homeworkSetting.getSelectedEndTime();
                int day = ParseUtil.toInt(StringU.remove(item, "日"));
                homeworkClass.setDay(day);
                homeworkSetting.setSelectedEndTime(homeworkClass);
            }
        });
        view.setTag(getString(com.alvodex.teacher.R.string.title_end_time));
        return view;
    }

    /**
     * 根据起始日期，获取后面180天连续月份作为作业开始时间的选项
     *
     * @return 时间选项
     */
    private List<String> buildStartMonths() {
        // Rebuilt on each call; months are counted as an index that keeps growing past 11, so i %
        // 12 gives the month and i / 12 the years added.
        startMonths = new SparseArray<>();
        List<String> monthRange = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_MONTH, 180);
        // Example: start month 10 and a date 180 days later in month 4 of the next year give 4 +
        // 12 = 16, so i runs 10 to 16, labels run "11月", "12月", "1月" to "5月", keys run 0 to 6, and
        // the year rises by one from i = 12.
        int deadlineMonth = calendar.get(Calendar.MONTH) + (calendar.get(Calendar.YEAR) - currentYear) * 12;
        for (int i = currentMonth; i <= deadlineMonth; i++) {
            HomeworkClass homeworkClass = new HomeworkClass();
            int month = i % 12;
            int year = currentYear + i / 12;
            homeworkClass.setYear(year);
            monthRange.add((month + 1) + "月");
            homeworkClass.setMonth(month);
            startMonths.put(i - currentMonth, homeworkClass);
        }
        return monthRange;
    }

    /**
     * 根据起始日期，获取后面120天连续月份作为作业结束时间的选项
     *
     * @return 时间选项
     */
    private List<String> buildEndMonths() {
        // Same month counting as buildStartMonths, but from the day after the stored start time
        // over 120 days, appended in wheel order.
        endMonths = new ArrayList<>();
        HomeworkClass startTime = homeworkSetting.getSelectedStartTime();
        HomeworkClass selectedEndTime = homeworkSetting.getSelectedStartTime();
        List<String> monthRange = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        // GregorianCalendar is lenient by default, so day + 1 past a month's end rolls over; day
        // 31 of a 31-day month becomes day 1 of the next.
        calendar.set(startTime.getYear(), startTime.getMonth(), startTime.getDay() + 1);
        if (selectedEndTime == null) {
            selectedEndTime = new HomeworkClass();
            selectedEndTime.setYear(calendar.get(Calendar.YEAR));
            selectedEndTime.setMonth(calendar.get(Calendar.MONTH));
            selectedEndTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            homeworkSetting.setSelectedEndTime(selectedEndTime);
        }
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_MONTH, 120);
        int deadlineMonth = calendar.get(Calendar.MONTH) + (calendar.get(Calendar.YEAR) - currentYear) * 12;
        for (int i = currentMonth; i <= deadlineMonth; i++) {
            HomeworkClass homeworkClass = new HomeworkClass();
            int month = i % 12;
            int year = currentYear + i / 12;
            homeworkClass.setYear(year);
            monthRange.add((month + 1) + "月");
            homeworkClass.setMonth(month);
            endMonths.add(homeworkClass);
        }
        return monthRange;
    }

    /**
     * 根据起始日期，获取起始时间各个月对应的日期时间范围选项
     *
     * @param month 月份
     * @return 日期选项
     */
    private List<String> buildStartDays(int month) {
        //未选择开始时间时，默认使用起始日期
        Calendar currentCal = new GregorianCalendar();
        // Days run from startDate's day to the 180-day deadline, the same span as the start month
        // wheel.
        currentCal.setTime(startDate);
        HomeworkClass selectedStartTime = homeworkSetting.getSelectedStartTime();
        if (selectedStartTime == null) {
            selectedStartTime = new HomeworkClass();
            selectedStartTime.setYear(currentCal.get(Calendar.YEAR));
            selectedStartTime.setMonth(currentCal.get(Calendar.MONTH));
            selectedStartTime.setDay(currentCal.get(Calendar.DAY_OF_MONTH));
            homeworkSetting.setSelectedStartTime(selectedStartTime);
        }
        // This local is the deadline and hides the field, which is why the field is read through
        // this.
        Calendar startDate = new GregorianCalendar();
        startDate.setTime(this.startDate);
        startDate.add(Calendar.DAY_OF_MONTH, 180);
        return buildDayRange(month, currentCal, startDate);
    }

    /**
     * 根据起始日期及开始选项，获取结束时间各个月对应的日期时间范围选项
     *
     * @param selectedMonth 月份
     * @return 日期选项
     */
    private List<String> buildEndDays(int selectedMonth) {
        //未选择结束时间时，默认使用开始时间的后一天
        HomeworkClass selectedStartTime = homeworkSetting.getSelectedStartTime();
        Calendar currentCal = new GregorianCalendar();
        // Starts the day after the stored start time; the lenient set rolls a day past month end
        // into the next month.
        currentCal.set(selectedStartTime.getYear(), selectedStartTime.getMonth(), selectedStartTime.getDay() + 1);
        HomeworkClass selectedEndTime = homeworkSetting.getSelectedEndTime();
        if (selectedEndTime == null) {
            selectedEndTime = new HomeworkClass();
            selectedEndTime.setYear(currentCal.get(Calendar.YEAR));
            selectedEndTime.setMonth(currentCal.get(Calendar.MONTH));
            selectedEndTime.setDay(currentCal.get(Calendar.DAY_OF_MONTH));
            homeworkSetting.setSelectedEndTime(selectedEndTime);
        }
        Calendar startDate = new GregorianCalendar();
        // The deadline is 121 days after the start time, matching the 120 days buildEndMonths adds
        // to the day after the start.
        startDate.set(selectedStartTime.getYear(), selectedStartTime.getMonth(), selectedStartTime.getDay() + 1 + 120);
        return buildDayRange(selectedMonth, currentCal, startDate);
    }

    /**
     * 根据起始月份及一个月内起始日期和该月最大天数日期，获取一个月内的日期范围选项
     *
     * @param month       月份
     * @param currentCal  当前日期
     * @param deadlineCal 截止日期
     * @return 日期选项
     */
    private List<String> buildDayRange(int month, Calendar currentCal, Calendar deadlineCal) {
        // Compares month numbers only, not years. The current month gives the current day to its
        // last day, the deadline month gives 1 to the deadline day, and any other month gives all
        // its days.
        List<String> dayRange = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        int currentMonth = currentCal.get(Calendar.MONTH); //当前月
        int deadlineMonth = deadlineCal.get(Calendar.MONTH); //截止月
        int day, deadlineDay;
        // Setting day 1 keeps a present day such as 31 from rolling the lenient calendar into the
        // next month when the chosen month is shorter.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        // Example: current day 20 of a 30-day month gives "20日" to "30日", 11 entries; a deadline
        // on day 15 gives "1日" to "15日".
        if (month == currentMonth) {
            day = currentCal.get(Calendar.DAY_OF_MONTH);
            deadlineDay = currentCal.getActualMaximum(Calendar.DAY_OF_MONTH); //当前月份天数
        } else if (month == deadlineMonth) {
            day = deadlineCal.getActualMinimum(Calendar.DAY_OF_MONTH);
            deadlineDay = deadlineCal.get(Calendar.DAY_OF_MONTH);
        } else {
            // cal is the first day of that month in the present year, so this day count comes from
            // that month in the present year.
            day = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
            deadlineDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH); //读自定义月份天数
        }
        for (; day <= deadlineDay; day++) {
            String dayStr = day + "日";
            dayRange.add(dayStr);
        }
        return dayRange;
    }

    /**
     * Four labels map by position to the codes in the listener; the stored default is the first
     * label's code, so it matches the wheel before any scroll.
     */
    private View createFrequencyPage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_with_wheel, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_frequency, 360, 300));
        ImageView ivNextPage = (ImageView) view.findViewById(com.alvodex.teacher.R.id.iv_next_page);
        nextPage(ivNextPage);
        WheelView wheelView = (WheelView) view.findViewById(com.alvodex.teacher.R.id.wheel_view);
        wheelView.setOffset(2);
        wheelView.setSeletion(0);
        wheelView.setCurrentTextColor(textColor);
        List<String> frequencies = new ArrayList<>();
        frequencies.add("周一/三/五");
        frequencies.add("周一到周五");
        frequencies.add("周一到周六");
        frequencies.add("每天");
        wheelView.setItems(frequencies);
        homeworkSetting.setSelectedFrequency("MONDAY_WEDNESDAY_FRIDAY");
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Index minus 2 is the label's position 0 to 3; a result past 3 stores an empty
                // frequency.
                selectedIndex = selectedIndex - 2;
                if (selectedIndex < 0) {
                    return;
                }
                String frequency = "";
                switch (selectedIndex) {
                    case 0:
                        frequency = "MONDAY_WEDNESDAY_FRIDAY";
                        break;
                    case 1:
                        frequency = "MONDAY_TUESDAY_WEDNESDAY_THURSDAY_FRIDAY";
                        break;
                    case 2:
                        frequency = "MONDAY_TUESDAY_WEDNESDAY_THURSDAY_FRIDAY_SATURDAY";
                        break;
                    case 3:
                        frequency = "EVERYDAY";
                        break;
                }
                homeworkSetting.setSelectedFrequency(frequency);
            }
        });
        view.setTag(getString(com.alvodex.teacher.R.string.title_frequency));
        return view;
    }


    /**
     * Marks every loaded class selected and adds it to the setting, so all classes are chosen by
     * default; list toggles then add or remove single classes.
     */
    private View createClassPage() {
        View view = LayoutInflater.from(context).inflate(com.alvodex.teacher.R.layout.view_homework_setting_select_class, null);
        SimpleDraweeView sdvBackground = (SimpleDraweeView) view.findViewById(com.alvodex.teacher.R.id.sdv_background);
        sdvBackground.setController(FrescoControllerFactory.create(com.alvodex.teacher.R.drawable.bg_homework_class, 360, 300));

        Button btnPreviewHomework = (Button) view.findViewById(com.alvodex.teacher.R.id.btn_preview_homework);
        // The preview button is the only route to previewOrSubmit, throttled like the other
        // buttons.
        RxView.clicks(btnPreviewHomework).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onPreviewClicked);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.alvodex.teacher.R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HomeworkSettingClassAdapter adapter = new HomeworkSettingClassAdapter();
        for (ClassInfo classInfo : selectedClasses) {
            classInfo.setSelected(true);
            homeworkSetting.addClass(classInfo);
        }
        adapter.setData(selectedClasses);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new HomeworkSettingClassAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ClassInfo classInfo) {
                if (classInfo.isSelected()) {
                    homeworkSetting.addClass(classInfo);
                } else {
                    homeworkSetting.removeClass(classInfo);
                }
            }
        });
        view.setTag(getString(com.alvodex.teacher.R.string.title_class));
        return view;
    }

    private void onPreviewClicked(Void view) {
        previewOrSubmit();
    }

    /**
     * Fixes the content to "BOOK", then submits at once unless a selected class already has
     * homework; then a dialog lists those classes and only its confirm button submits.
     */
    private void previewOrSubmit() {
        homeworkSetting.setSelectedContent("BOOK");
        // Must run before buildHasHomeworkMessage, because it fills classNames.
        if (hasExistingHomework()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.cancelableOnTouchOutside(false).withMessage(buildHasHomeworkMessage()).cancelable(true).withDuration(700).title(getString(com.alvodex.teacher.R.string.title_tip))
                    .withEffect(AnimationType.Slidetop)
                    .withCancelText(getString(com.alvodex.teacher.R.string.cancel)).withConfirmText(getString(com.alvodex.teacher.R.string.sure))
                    .setCancelClick(v -> dismissDialog(confirmDialog, v))
                    .setConfirmClick(v -> onSubmitConfirmed(confirmDialog, v));
            confirmDialog.show();
        } else {
            presenter.addStudent(homeworkSetting);
        }
    }

    /**
     * Cancel only closes the dialog; nothing is submitted.
     */
    private static void dismissDialog(ConfirmDialog confirmDialog, View v) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Closes the dialog, then submits the setting as in the no-conflict case.
     */
    private void onSubmitConfirmed(ConfirmDialog confirmDialog, View v) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        presenter.addStudent(homeworkSetting);
    }

    /**
     * Quotes each name and adds a space, so names A and B give "A" "B" with a trailing space,
     * filling class_has_homework's placeholder; a null or empty classNames gives an empty string.
     */
    private String buildHasHomeworkMessage() {
        StringBuilder builder = new StringBuilder();
        if (ListU.notEmpty(classNames)) {
            for (String className : classNames) {
                builder.append("\"" + className + "\" ");
            }
        }
        return String.format(getString(com.alvodex.teacher.R.string.class_has_homework), builder.toString());
    }

    /**
     * True when a stored config's group id equals a chosen class's id; classNames is reset only
     * after both early returns, and a class matched by several configs is named once per match.
     */
    private boolean hasExistingHomework() {
        if (homeworkConfig == null) {
            return false;
        }

        List<HomeworkConfig> homeworkConfigs = homeworkConfig.getHomeworkConfigs();
        if (ListU.isEmpty(homeworkConfigs)) {
            return false;
        }

        classNames = new ArrayList<>();
        // This local set of chosen classes hides the field of loaded classes; the check below
        // reads the field through this, while the loop walks the local set.
        Set<ClassInfo> selectedClasses = homeworkSetting.getSelectedClasses();
        for (HomeworkConfig config : homeworkConfigs) {
            if (ListU.notEmpty(this.selectedClasses)) {
                for (ClassInfo classInfo: selectedClasses) {
                    if (classInfo.getId() == config.getGroupId()) {
                        classNames.add(classInfo.getName());
                    }
                }
            }
        }
        return ListU.notEmpty(classNames);
    }

    /**
     * The only caller of setupPages, so no page exists, and no page edit happens, before this
     * runs.
     */
    @Override
    public void onDateRangeLoaded(HomeworkRange homeworkRange) {
        startDate = homeworkRange.getStartDate();
        endDate = homeworkRange.getEndDate();
        setupPages();
    }

    /**
     * Stores the configs hasExistingHomework checks; until then, or a restore from saved state,
     * submitting asks no confirmation.
     */
    @Override
    public void onHomeworkConfigsLoaded(HomeworkConfigs homeworkConfigs) {
        homeworkConfig = homeworkConfigs;
    }

    /**
     * Posts FinishEvent, opens HomeworkAndOCRWorkActivity with show type 1, the submitted setting,
     * the returned configs and the formatted start time, then finishes this screen.
     */
    @Override
    public void onSubmitSuccess(HomeworkConfigs homeworkConfigs) {
        EventBus.getInstance().post(new FinishEvent());

        Bundle bundle = new Bundle();
        bundle.putInt("homeworkShowType", 1);
        String startTime = CalendarUtils.formatDate(homeworkSetting.getSelectedStartTime());
        bundle.putSerializable("homeworkSetting", homeworkSetting);
        bundle.putSerializable("homeworkConfigs", homeworkConfigs);
        bundle.putString("Homework_start_time", startTime);
        openActivity(HomeworkAndOCRWorkActivity.class, bundle);
        finish();
    }

    @Override
    public void onSubmitFailed() {
        // Only shows a toast; pages and choices are kept, so preview can be pressed again.
        showToast(getString(com.alvodex.teacher.R.string.submit_homework_setting_failure));
    }

    /**
     * Records that the wizard showed the page of this event id.
     */
    private void recordPageEvent(int eventId) {
        // Sends the id under the "page" key, with "track" and "homework_setting_page" as the other
        // two arguments.
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("page", eventId);
        CountlyManager.getInstance().recordEvent("track", "homework_setting_page", segmentation);
    }

    /**
     * 作业页面适配器
     */
    class HomeworkPagerAdapter extends PagerAdapter {
        /**
         * The same list object as pageViews, passed in by setupPages, so the adapter sees every
         * page edit.
         */
        List<View> pages;

        public HomeworkPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view itself and returns it as the key that isViewFromObject matches.
            View page = pages.get(position);
            container.addView(page, 0);
            return page;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; it stays in pages and can be added again.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and re-add every page on notifyDataSetChanged, which lets
            // inserted, removed and replaced views show up.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
