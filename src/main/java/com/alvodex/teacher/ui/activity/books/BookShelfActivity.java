/*
 * Lists the books of one catalog in a three-column grid: readArguments takes the catalog id and
 * type name, initViews sets the title and attaches the adapter, loadData asks BookApi for the
 * books and hands them to the adapter, and tapping a row calls openBook, which starts
 * BookCatalogActivity with that book's id and name. The empty view shows when the list is empty or
 * the request fails.
 */
package com.alvodex.teacher.ui.activity.books;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.injection.api.BookApi;
import cn.alvodex.teacher.model2.BookInfo;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.selvonia.commons.converter.GsonCallback;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.activity.BookCatalogActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one course catalog (extras "catalog_id", and "index_type" as its name), three a
 * row; a book opens its catalog.
 */
public class BookShelfActivity extends BaseActivity {

    private long catalogId;
    private String catalogName;
    private TextView emptyView;
    /**
     * Created with the activity, so the grid has an adapter with zero rows before the request
     * answers.
     */
    private final BookAdapter adapter = new BookAdapter();

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            // getLong gives 0 when the extra is missing, and that 0 is what loadData then
            // requests.
            catalogId = extras.getLong("catalog_id");
            catalogName = extras.getString("index_type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_book_shelf;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(CourseDataHelper.getTypeDisplayName(catalogName));
        emptyView = (TextView) findViewById(R.id.tv_empty);
        RecyclerView books = (RecyclerView) findViewById(R.id.rv_books);
        // Three columns per row.
        books.setLayoutManager(new GridLayoutManager(this, 3));
        books.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        new BookApi().getBook2(null, catalogId, new GsonCallback<List<BookInfo>>() {
            @Override
            public void success(List<BookInfo> bookInfos) {
                // The answer can arrive after the activity has stopped being active; returning
                // here keeps the callback from touching its views.
                if (!isActive()) {
                    return;
                }
                // A null response counts as an empty list, so the adapter never holds null and the
                // empty view shows.
                List<BookInfo> shown = bookInfos == null ? new ArrayList<>() : bookInfos;
                adapter.setItems(shown);
                emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the grid keeps whatever it showed before; only the error handling and
                // the empty view change.
                if (isActive()) {
                    handleError(error);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void openBook(BookInfo book) {
        Bundle bundle = new Bundle();
        // BookCatalogActivity reads these two keys; the book's id and name travel as strings.
        bundle.putString("id", book.getId());
        bundle.putString("book_name", book.getName());
        openActivity(BookCatalogActivity.class, bundle);
    }

    private final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty so getItemCount is 0 until setItems is called.
         */
        private List<BookInfo> items = new ArrayList<>();

        void setItems(List<BookInfo> items) {
            // Keeps the given list itself, not a copy, and rebinds every row.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_shelf, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
            // the row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookInfo book = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_book_name)).setText(book.getName());
            String cover = CourseDataHelper.getCoverUrl(book);
            SimpleDraweeView coverView = (SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_book_cover);
            // With no cover, the image is cleared so a recycled row does not keep another book's
            // cover.
            if (StringU.isNotEmpty(cover)) {
                coverView.setController(FrescoControllerFactory.create(CourseDataHelper.getExerciseDataUrl(cover), 120, 160));
            } else {
                coverView.setImageURI((Uri) null);
            }
            // The position is read at click time with getAdapterPosition rather than the bound
            // position, so the click follows the row's current place in the list.
            holder.itemView.setOnClickListener(v -> openBook(items.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
