/*
 * Loads a book through the injected presenter and shows it as one flat list, in which each unit
 * row is followed by that unit's lesson rows. loadData passes the id and name from the extras to
 * the presenter. The CourseDetailView callbacks showCourse, setLoading, showDetail and refresh
 * fill, mark and clear that list. Unit and lesson rows share the adapter's single items list, and
 * assignUnitHomework relies on their order to collect a unit's lessons. Subclasses decide what
 * opening a lesson or a unit's homework setting does.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.injection.component.DaggerBookCatalogComponent;
import cn.alvodex.teacher.injection.module.BookCatalogModule;
import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.HomeworkRequest;
import cn.alvodex.teacher.ui.callback.ItemDetailCallback;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.CourseDetailView;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A book's catalog: its units, each followed by its lessons. A lesson opens the lesson's
 * completion (openCourseComplete); a unit's homework button hands the unit's lessons that students
 * can do to openUnitHomeworkSetting. Extras: "id" (the book's id), "book_name".
 */
public abstract class BBookCatalogActivity extends BaseActivity implements CourseDetailView {

    /**
     * A catalog entry is a unit only when its type equals this string; any other type, including
     * null, is treated as a lesson row.
     */
    static final String TYPE_UNIT = "unit";

    @Inject
    ItemDetailCallback presenter;

    /**
     * Both come from the extras; bookName is replaced by the loaded book's name when that name is
     * non-empty.
     */
    private String bookId;
    private String bookName;
    private TextView titleView;
    private TextView bookNameView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private SimpleDraweeView coverView;
    /**
     * Created with the activity, so it holds an empty list until showCourse supplies catalogs.
     */
    private final CatalogAdapter adapter = new CatalogAdapter();

    /**
     * Called from showDetail with the tapped lesson's course and its catalog entry.
     */
    public abstract void openCourseComplete(Course courseJson, BookCatalog bookCatalog);

    /**
     * Receives a bundle holding "unit_course_list", a non-empty ArrayList of course items, and
     * "catalogname", the unit's name.
     */
    protected abstract void openUnitHomeworkSetting(Bundle arguments);

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            bookId = extras.getString("id");
            bookName = extras.getString("book_name");
        }
    }

    @Override
    protected void injectDependencies() {
        DaggerBookCatalogComponent.builder().module(new BookCatalogModule(this)).build().inject(this);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_header_title);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        coverView = (SimpleDraweeView) findViewById(R.id.sdv_cover);
        // Shows the name from the extras until showCourse replaces it; a null name leaves both
        // views blank.
        titleView.setText(bookName);
        bookNameView.setText(bookName);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_catalog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_header_right).setOnClickListener(v -> presenter.onLoad());
    }

    @Override
    protected void loadData() {
        // Passes the id and name from the extras, and both are null when readArguments got no
        // extras.
        presenter.showPair(bookId, bookName);
    }

    @Override
    public void showCourse(BookInfo bookInfo) {
        if (!isActive()) {
            return;
        }
        if (StringU.isNotEmpty(bookInfo.getName())) {
            bookName = bookInfo.getName();
            titleView.setText(bookName);
            bookNameView.setText(bookName);
        }
        // The cover path first goes through getExerciseDataUrl, and the resulting URL is both
        // handed to presenter.showOther and loaded into the cover. The cover's width and height
        // are read at this moment, so they are 0 if the view has not been laid out yet.
        String cover = CourseDataHelper.getCoverUrl(bookInfo);
        if (StringU.isNotEmpty(cover)) {
            String url = CourseDataHelper.getExerciseDataUrl(cover);
            presenter.showOther(url, null);
            coverView.setController(FrescoControllerFactory.create(url, coverView.getWidth(), coverView.getHeight()));
        }
        // A null catalog list becomes an empty list, so the adapter never holds null and the empty
        // text is shown.
        List<BookCatalog> catalogs = bookInfo.getCatalogs() == null ? new ArrayList<>() : bookInfo.getCatalogs();
        adapter.setItems(catalogs);
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        if (isActive()) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showDetail(Course course, BookCatalog bookCatalog) {
        openCourseComplete(course, bookCatalog);
    }

    @Override
    public void refresh() {
        // Clears the rows by giving the adapter a new empty list; the empty-text view is left as
        // it was.
        adapter.setItems(new ArrayList<>());
    }

    /**
     * The unit at position: its lessons up to the next unit, of which those students can do go
     * to the homework setting as "unit_course_list".
     */
    void assignUnitHomework(int position) {
        // Reads the adapter's list directly, so position must be an index into that same list.
        List<BookCatalog> items = adapter.items;
        ArrayList<HomeworkRequest.CourseSet.CourseSubmitItem> courses = new ArrayList<>();
        // Walks forward until the next unit or the end of the list. For example, with [unit A,
        // lesson 1, lesson 2, unit B, lesson 3] and position 0, i covers 1 and 2 and stops at 3;
        // for unit B it covers only 4.
        for (int i = position + 1; i < items.size() && !TYPE_UNIT.equals(items.get(i).getType()); i++) {
            // Lessons not marked for students are skipped, so a unit whose lessons are all
            // unmarked produces an empty list.
            if (items.get(i).isStudent()) {
                HomeworkRequest.CourseSet.CourseSubmitItem item = new HomeworkRequest.CourseSet.CourseSubmitItem();
                item.setCourseId(items.get(i).getId());
                courses.add(item);
            }
        }
        if (courses.isEmpty()) {
            showToast(R.string.no_course_to_submit);
            return;
        }
        Bundle bundle = new Bundle();
        // An ArrayList is Serializable, so it goes into the bundle as it is; the name comes from
        // the unit's own entry at position.
        bundle.putSerializable("unit_course_list", courses);
        bundle.putString("catalogname", items.get(position).getName());
        openUnitHomeworkSetting(bundle);
    }

    /**
     * Two row kinds: view type 0 for units and 1 for every other entry, each inflating its own
     * layout. Holders keep no fields, and each bind finds its views again with findViewById.
     */
    private final class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BookCatalog> items = new ArrayList<>();

        void setItems(List<BookCatalog> items) {
            // Keeps a reference to the caller's list and redraws every row, since no finer change
            // is reported.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_UNIT.equals(items.get(position).getType()) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_book_catalog_unit : R.layout.item_book_catalog_lesson;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookCatalog item = items.get(position);
            View view = holder.itemView;
            // Listeners are set again on every bind and read the holder's current adapter position
            // when tapped, so a recycled row acts on the item it shows at that moment.
            if (getItemViewType(position) == 0) {
                ((TextView) view.findViewById(R.id.tv_unit_name)).setText(item.getName());
                view.findViewById(R.id.tv_unit_homework).setOnClickListener(v -> assignUnitHomework(holder.getAdapterPosition()));
            } else {
                ((TextView) view.findViewById(R.id.tv_lesson_name)).setText(item.getName());
                ((TextView) view.findViewById(R.id.tv_lesson_alias)).setText(item.getAliasName());
                ((TextView) view.findViewById(R.id.tv_knowledge_count)).setText(getString(R.string.knowledge_point_count, item.getKnowledgePoint()));
                view.setOnClickListener(v -> presenter.showItem(items.get(holder.getAdapterPosition())));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
