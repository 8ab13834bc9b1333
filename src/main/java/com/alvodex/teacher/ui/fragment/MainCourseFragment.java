/*
 * Shows course catalogs in a two-column grid, each with a course count, and opens the bookshelf
 * screen for a tapped catalog. The catalogs and counts arrive as JSON strings in the arguments.
 * newInstance writes them, and readArguments parses them into courseTypes and courseOfStudies.
 * initViews builds the adapter and pushes whatever those fields hold at that time.
 * updateCourseCounts copies counts onto the catalog items by catalog id and refills the adapter.
 * View lookups go through a per-fragment cache that onDestroyView empties.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.views.textview.AdjustTextView;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.MainCourseAdapter;
import com.alvodex.teacher.model.CourseCount;
import com.alvodex.teacher.ui.activity.books.BookShelfActivity;
import com.alvodex.teacher.ui.commons.BaseKtFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面课程fragment
 */
public final class MainCourseFragment extends BaseKtFragment {
    /**
     * Companion has no members besides its private constructor.
     */
    public static final Companion Companion = new Companion();
    /**
     * Starts empty so initViews can pass it even when no "courseTypeBeen" argument was read.
     * setCourseTypes and readArguments replace the list, while updateCourseCounts changes counts
     * on its items.
     */
    private List<CourseCatalogItem> courseTypes = new ArrayList<>();
    /**
     * Counts keyed by catalog id; initViews hands this list to updateCourseCounts.
     */
    private List<CourseCount> courseOfStudies = new ArrayList<>();
    private MainCourseAdapter adapter;

    /**
     * This creates the adapter. setCourseTypes, updateCourseCounts and initData all use it, so
     * they must not run before this method.
     */
    @Override
    public void initViews() {
        findCachedView(R.id.ll_select_class).setVisibility(View.INVISIBLE);
        ((AdjustTextView) findCachedView(R.id.tv_header_title)).setText(context.getResources().getString(R.string.more_course));
        adapter = new MainCourseAdapter(activity);
        ((EasyRecyclerView) findCachedView(R.id.erCourse)).setLayoutManager(new GridLayoutManager(context, 2));
        // Gap between grid cells: 10 dp turned into pixels for the screen density.
        int space = DensityU.dip2px(context, 10.0f);
        SpaceDecoration itemDecoration = new SpaceDecoration(space);
        // These flags extend the gap to the outer edges and around header and footer, not only
        // between cells.
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        ((EasyRecyclerView) findCachedView(R.id.erCourse)).addItemDecoration(itemDecoration);
        ((EasyRecyclerView) findCachedView(R.id.erCourse)).setAdapterWithProgress(adapter);
        // An empty list here leaves the grid on its empty view.
        setCourseTypes(courseTypes);
        // Applies the counts from the arguments now that the adapter exists. Nothing happens
        // unless both lists are non-empty.
        updateCourseCounts(courseOfStudies);
    }

    /**
     * Null or empty input keeps the previous courseTypes and calls showEmpty() on the recycler view
     * instead of refilling the adapter.
     */
    public void setCourseTypes(List<CourseCatalogItem> items) {
        if (null != items && items.size() != 0) {
            // The caller's list itself becomes courseTypes, so updateCourseCounts later changes
            // the caller's items.
            courseTypes = items;
            // Clearing first keeps repeated calls from showing each catalog twice.
            adapter.clear();
            adapter.addAll(courseTypes);
        } else {
            ((EasyRecyclerView) findCachedView(R.id.erCourse)).showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_main_course;
    }

    @Override
    public void bindListeners() {
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // The position indexes the adapter's items, which are the courseTypes entries
                // added last.
                CourseCatalogItem bean = adapter.getItem(position);
                // The event name ends with the catalog id, e.g. id 7 logs
                // "teacher_advanced_lessons_7".
                AppLog.log("teacher_advanced_lessons_" + bean.getId(), "teacher_advanced_lessons");
                Bundle b = new Bundle();
                // BookShelfActivity gets the catalog id as a long and the catalog name under
                // "index_type".
                b.putLong("catalog_id", bean.getId());
                b.putString("index_type", bean.getName());
                openActivity(BookShelfActivity.class, b);
            }
        });
    }

    /**
     * For each count, this finds every catalog whose id equals the count's catalog_id and sets
     * that count on it. Catalogs with no matching count keep their old value, and when two counts
     * share a catalog id the later one wins. For example, counts {3: 12} and catalogs with ids 3
     * and 5 give catalog 3 a count of 12 and leave 5 unchanged. If either list is empty, the
     * adapter is not refilled.
     */
    public void updateCourseCounts(final List<CourseCount> items) {
        if (!ListU.isEmpty(courseTypes)) {
            if (!ListU.isEmpty(items)) {
                if (items != null) {
                    for (CourseCount count : items) {
                        List<CourseCatalogItem> matched = new ArrayList<>();
                        for (CourseCatalogItem item : courseTypes) {
                            if (count.getCatalog_id() == item.getId()) {
                                matched.add(item);
                            }
                        }
                        for (CourseCatalogItem item : matched) {
                            item.setCount(count.getCount());
                        }
                    }
                }
                // Refilling the adapter is how the grid shows the new counts.
                adapter.clear();
                adapter.addAll(courseTypes);
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onPrepare() {
    }

    /**
     * Each key is optional; a missing key leaves its field as it was, at first an empty list.
     */
    @Override
    protected void readArguments(Bundle args) {
        String courseOfStudy;
        if (null != args) {
            String courseTypeJson = args.getString("courseTypeBeen");
            courseOfStudy = args.getString("courseOfStudies");

            if (null != courseOfStudy) {
                this.courseOfStudies = GsonU.convert(courseOfStudy, new CourseOfStudyListToken().getType());
            }

            if (null != courseTypeJson) {
                // The type token keeps the element type, so Gson builds CourseCatalogItem objects
                // rather than untyped maps.
                this.courseTypes = GsonU.convert(courseTypeJson, new CourseTypeListToken().getType());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Views found by resource id, created on first lookup and emptied in clearViewCache.
     */
    private HashMap viewCache2;

    /**
     * Returns the cached view, or else looks it up in the fragment's root view and caches it.
     * Before the root view exists, or after it is gone, this returns null without caching. An id
     * that finds nothing caches null, and since null counts as a miss, it is looked up again next
     * time.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View view = (View) this.viewCache2.get(i);

        if (view == null) {
            View view2 = getView();
            if (view2 == null) return null;
            view = view2.findViewById(i);
            this.viewCache2.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache2;
        if (hashMap != null) hashMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a recreated view from being served views of the destroyed
        // hierarchy.
        clearViewCache();
    }

    /**
     * The tab with the catalogs and their course counts, handed over as the JSON readArguments
     * reads.
     */
    public static MainCourseFragment newInstance(List<CourseCatalogItem> courseTypes, List<CourseCount> courseOfStudies) {
        Bundle args = new Bundle();
        // Both lists go in as JSON strings under the keys readArguments reads back.
        args.putString("courseTypeBeen", GsonU.string(courseTypes));
        args.putString("courseOfStudies", GsonU.string(courseOfStudies));
        MainCourseFragment fragment = new MainCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
