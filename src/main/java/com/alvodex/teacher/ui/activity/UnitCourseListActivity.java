/*
 * Screen that lists the courses of one catalog unit and lets the teacher open a course or go on to
 * set unit homework. The catalog id and name arrive in the extras, and loadData asks the presenter
 * for the unit's courses. showFriends receives that list, fills the adapter and builds singleBeens
 * from the items that have an id, noting whether any lack student content. The header-right button
 * reads this shared state: it shows a dialog instead, warns when nothing was collected, or passes
 * the collected ids to UnitHomeworkSettingActivity. Tapping a row builds a BookCatalog and a
 * Course from the item and opens CourseCompleteActivity.
 */
package com.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.HomeworkRequest;
import cn.alvodex.teacher.model2.TeachingMaterial;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.views.textview.AdjustTextView;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.UnitCourseListAdapter;
import com.alvodex.teacher.ui.contract.FriendListContract;
import com.alvodex.teacher.ui.presenter.CourseListPresenter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class UnitCourseListActivity extends BaseActivity implements FriendListContract.FriendListView {
    /**
     * Kotlin property metadata for the two lazy delegates below; index 0 describes adapter and
     * index 1 presenter, matching the reads in getAdapter and getPresenter.
     */
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnitCourseListActivity.class), "adapter", "getAdapter()Lcom/alvodex/teacher/adapter/UnitCourseListAdapter;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnitCourseListActivity.class), "presenter", "getPresenter()Lcom/alvodex/teacher/ui/presenterimp/UnitCourseListPresenterImp;"))};
    /**
     * Id-to-view cache filled by _$_findCachedViewById, created on first use.
     */
    private HashMap _$_findViewCache;
    /**
     * Starts at -1 until readArguments replaces it; Bundle.getLong gives 0 if the extras lack the
     * key.
     */
    private long catalogId;
    /**
     * Set once any loaded course has student content; picks the dialog message when submission is
     * blocked.
     */
    private boolean hasStudentCourse;
    /**
     * Submit items built from the loaded courses that have a non-empty id; null until the first
     * non-null list arrives.
     */
    private ArrayList<HomeworkRequest.CourseSet.CourseSubmitItem> singleBeens;
    private String title;
    /**
     * ALL until a loaded course lacks student content, then NONE; nothing in this class sets it
     * back.
     */
    private TimerConfig.CourseState selectionState = TimerConfig.CourseState.ALL;
    /**
     * Built on the first getAdapter call, using the activity's context field as it is at that
     * moment.
     */
    private final Lazy adapter = LazyKt.lazy(new Function0<UnitCourseListAdapter>() {
        @Override // kotlin.jvm.functions.Function0
        public final UnitCourseListAdapter invoke() {
            return new UnitCourseListAdapter(UnitCourseListActivity.this.context);
        }
    });
    /**
     * The presenter receives this activity as its FriendListView, the interface whose showFriends
     * and showFriendCount this class implements.
     */
    private final Lazy presenter = LazyKt.lazy(new Function0<CourseListPresenter>() {
        @Override // kotlin.jvm.functions.Function0
        public final CourseListPresenter invoke() {
            return new CourseListPresenter((FriendListContract.FriendListView) UnitCourseListActivity.this);
        }
    });

    public UnitCourseListActivity() {
        this.catalogId = -1L;
    }

    private final UnitCourseListAdapter getAdapter() {
        Lazy lazy = this.adapter;
        KProperty property = propertyDelegates[0];
        return (UnitCourseListAdapter) lazy.getValue();
    }

    private final CourseListPresenter getPresenter() {
        Lazy lazy = this.presenter;
        KProperty property = propertyDelegates[1];
        return (CourseListPresenter) lazy.getValue();
    }

    // Looks views up once per id and keeps them in a cache.
    public View _$_findCachedViewById(int i) {
        // Created lazily, so no map is allocated if no view is ever looked up.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // The result is cached even when findViewById returns null, but a null entry fails the
        // check above, so that id is looked up again next time.
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    public int getLayoutId() {
        return R.layout.aty_unit_course_list;
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    protected void loadData() {
        // Relies on catalogId and title from readArguments; with no extras the request goes out
        // with -1 and a null title.
        final CourseListPresenter presenter = getPresenter();
        long j = this.catalogId;
        final String str = this.title;
        presenter.loadUnitCourses(j, str);
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter; calling getPresenter here creates one if none was built yet.
        getPresenter().destroy();
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    protected void initData() {
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    public void readArguments(Bundle extras) {
        super.readArguments(extras);
        if (extras != null) {
            String string = extras.getString("catalogname");
            this.title = string;
            // A missing catalogId key yields 0 rather than keeping -1.
            this.catalogId = extras.getLong("catalogId");
        }
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    public void bindListeners() {
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.ib_header_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                UnitCourseListActivity.this.finish();
            }
        });
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_header_right);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // A course without student content blocks submitting the homework.
                if (UnitCourseListActivity.this.selectionState == TimerConfig.CourseState.NONE) {
                    UnitCourseListActivity unitCourseListActivity = UnitCourseListActivity.this;
                    String string = UnitCourseListActivity.this.getString(R.string.submit_homework);
                    // Example: course A (student) and course B (not student) give NONE with
                    // hasStudentCourse true, so part_course_to_submit is shown. If no course is a
                    // student course, no_course_to_submit is shown instead.
                    String string2 = UnitCourseListActivity.this.getString(UnitCourseListActivity.this.hasStudentCourse ? R.string.part_course_to_submit : R.string.no_course_to_submit);
                    String string3 = UnitCourseListActivity.this.context.getResources().getString(R.string.i_known);
                    unitCourseListActivity.showConfirmDialog(string, string2, string3);
                } else if (ListU.isEmpty((List) UnitCourseListActivity.this.singleBeens)) {
                    // Reached when the state is not NONE but no submit item was collected, for
                    // example before any list has loaded or when every course id was empty.
                    UnitCourseListActivity unitCourseListActivity2 = UnitCourseListActivity.this;
                    String string4 = UnitCourseListActivity.this.getString(R.string.retry_by_data_error);
                    unitCourseListActivity2.showToast(string4);
                } else {
                    // The collected course ids travel to the homework setting screen as a
                    // Serializable ArrayList under unit_course_list.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("unit_course_list", (Serializable) UnitCourseListActivity.this.singleBeens);
                    UnitCourseListActivity.this.openActivity(UnitHomeworkSettingActivity.class, bundle);
                }
            }
        });
        getAdapter().setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override // com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener
            public final void onItemClick(int i) {
                // Ignores -1 and positions past the last item, so a click racing a list refresh
                // cannot read outside the adapter.
                if (i == -1 || i > UnitCourseListActivity.this.getAdapter().getCount() - 1) {
                    return;
                }
                // Wraps the one item in an Observable, so NonNullCourseFilter drops a null item
                // and CourseSelectErrorAction receives any exception thrown while building the
                // bundle.
                Observable.just(UnitCourseListActivity.this.getAdapter().getItem(i)).filter((Func1) NonNullCourseFilter.INSTANCE).subscribe((Action1) new Action1<TeachingMaterial>() {
                    @Override // rx.functions.Action1
                    public final void call(TeachingMaterial it) {
                        AppLog.logEvent("teacher_knowledge_textbook_unit_detail_button", "teacher_knowledge_textbook_unit_page");
                        Bundle bundle = new Bundle();
                        BookCatalog bookCatalog = new BookCatalog();
                        bookCatalog.setBookID(it.getId());
                        bookCatalog.setBookName(it.getName());
                        bookCatalog.setName(it.getName());
                        bookCatalog.setCourse_type(it.getCourse_type());
                        bookCatalog.setCover(it.getCover());
                        bookCatalog.setStudent(it.isStudent());
                        bookCatalog.setNationalKnowledge((List) it.getNationalKnowledge());
                        bookCatalog.setInternationalKnowledge((List) it.getInternationalKnowledge());
                        Course course = new Course();
                        course.setCourseID(it.getId());
                        course.setLastModified(it.getLastModified());
                        // The update flag comes from the presenter, given only the course id and
                        // last-modified time set just above.
                        course.setIsUpdated(UnitCourseListActivity.this.getPresenter().isCourseUpdated(course));
                        bundle.putSerializable("courseJson", (Serializable) course);
                        bundle.putSerializable("bookcatalog", (Serializable) bookCatalog);
                        bundle.putString("entry_method", "unitCourse");
                        UnitCourseListActivity.this.openActivity(CourseCompleteActivity.class, bundle);
                    }
                }, (Action1) CourseSelectErrorAction.INSTANCE);
            }
        });
    }

    @Override // cn.alvodex.teacher.ui.commons.BaseActivity
    protected void initViews() {
        // The header title view is cast to AdjustTextView, so the layout's tv_header_title must be
        // that class.
        AdjustTextView textView = (AdjustTextView) _$_findCachedViewById(R.id.tv_header_title);
        String str = this.title;
        textView.setText(str);
        AdjustTextView textView2 = (AdjustTextView) _$_findCachedViewById(R.id.tv_header_title);
        // 0 is View.VISIBLE.
        textView2.setVisibility(0);
        setupRecyclerView();
    }

    private final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        ((EasyRecyclerView) _$_findCachedViewById(R.id.erv_unit_course)).setLayoutManager(linearLayoutManager);
        ((EasyRecyclerView) _$_findCachedViewById(R.id.erv_unit_course)).setProgressView(R.layout.view_progress);
        EasyRecyclerView easyRecyclerView = (EasyRecyclerView) _$_findCachedViewById(R.id.erv_unit_course);
        easyRecyclerView.setAdapter(getAdapter());
    }

    @Override // com.alvodex.teacher.ui.contract.FriendListContract.FriendListView
    public void showFriendCount(int i) {
        // Only logs the count; nothing on screen changes.
        Logger.log("当前知识点：" + i);
    }

    @Override // com.alvodex.teacher.ui.contract.FriendListContract.FriendListView
    public void showFriends(List<TeachingMaterial> list) {
        // When isActive returns false the result is dropped, leaving the list and state untouched.
        if (isActive()) {
            if (list != null) {
                // Each non-null list replaces the submit items, but selectionState and
                // hasStudentCourse are only ever set, never cleared, so they carry over from
                // earlier lists.
                this.singleBeens = new ArrayList<>();
                for (TeachingMaterial teachingMaterial : list) {
                    // Items with an empty id are skipped for both the flags and the submit list,
                    // though the adapter below still shows them.
                    if (StringU.isNoneEmpty(teachingMaterial.getId())) {
                        if (!teachingMaterial.isStudent()) {
                            this.selectionState = TimerConfig.CourseState.NONE;
                        } else {
                            this.hasStudentCourse = true;
                        }
                        HomeworkRequest.CourseSet.CourseSubmitItem courseSubmitItem = new HomeworkRequest.CourseSet.CourseSubmitItem();
                        courseSubmitItem.setCourseId(teachingMaterial.getId());
                        ArrayList<HomeworkRequest.CourseSet.CourseSubmitItem> arrayList = this.singleBeens;
                        arrayList.add(courseSubmitItem);
                    }
                }
                TextView textView = (TextView) _$_findCachedViewById(R.id.tv_header_right);
                // Grey background when any course blocked submission, yellow otherwise; a null
                // list leaves the button as it was.
                textView.setBackground(this.context.getResources().getDrawable(this.selectionState == TimerConfig.CourseState.NONE ? R.drawable.shape_corner_grey : R.drawable.shape_corner_yellow));
            }
            // The adapter is cleared whether or not the list is null, then given the full list,
            // including the items skipped above.
            getAdapter().clear();
            getAdapter().addAll((Collection) list);
        }
    }
}
