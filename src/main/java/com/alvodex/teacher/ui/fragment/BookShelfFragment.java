/*
 * Shows one course's books in a three-column grid, fetched from the server whenever the shelf
 * loads or the course changes. newInstance stores the course id, name and title flag as arguments,
 * and readArguments reads them back. initView builds the grid and hides or shows the title. Both
 * loadData and refreshCourse go through loadBooks, which cancels any earlier request so only the
 * newest course's answer reaches showBooks. A failed or unsuccessful answer empties the shelf,
 * shows the no-books text and raises a toast.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.model2.ApiResponse;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.util.log.AppLog;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.TeachingSyncBookAdapter;
import com.alvodex.teacher.entity.Book;
import com.alvodex.teacher.http.TeachingSyncApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The bookshelf of a course: the course's books, three to a row, asked for from the server
 * ("teacher/textbook/books?course_id="). The course's name is shown above them when asked to.
 */
public class BookShelfFragment extends BaseFragment {
    @BindView(R.id.tv_shelf_title)
    TextView tvShelfTitle;
    @BindView(R.id.rv_books)
    RecyclerView rvBooks;
    @BindView(R.id.tv_no_books)
    TextView tvNoBooks;

    /**
     * Created in initView; showBooks relies on it, so books can only be shown once the view is set
     * up.
     */
    private TeachingSyncBookAdapter adapter;
    private long courseId;
    private String courseName;
    private boolean showTitle;
    /**
     * The request in flight, kept so that a newer load can cancel it before its answer overwrites
     * the newer course's books.
     */
    private Subscription request;

    public static BookShelfFragment newInstance(long courseId, String courseName, boolean showTitle) {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("course_id", courseId);
        arguments.putString("course_name", courseName);
        arguments.putBoolean("show_title", showTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // With no arguments the fields keep their defaults: course id 0, a null name and a hidden
        // title.
        if (arguments != null) {
            courseId = arguments.getLong("course_id");
            courseName = arguments.getString("course_name");
            showTitle = arguments.getBoolean("show_title");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_book_shelf;
    }

    @Override
    protected void initView() {
        rvBooks.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new TeachingSyncBookAdapter(context);
        rvBooks.setAdapter(adapter);
        tvShelfTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
        loadBooks();
    }

    /** Shows another course's books in place of this one's. */
    public void refreshCourse(long courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
        // Without a view only the fields change; the stored course is what the next loadBooks asks
        // for.
        if (isViewAvailable()) {
            loadBooks();
        }
    }

    private void loadBooks() {
        // The name is set even when the title is hidden, so it is already correct if the title is
        // shown.
        tvShelfTitle.setText(courseName);
        // Cancelling first means two quick course changes, say A then B, cannot let A's late
        // answer replace B's books.
        if (request != null) {
            request.unsubscribe();
        }
        // A local copy, so the error log names the course this request asked for even if
        // refreshCourse changes the field meanwhile.
        long asked = courseId;
        // Fetched on the io scheduler and unwrapped by booksOf; the books or the error arrive on
        // the main thread, tied to the fragment's lifecycle.
        request = ApiClientFactory.getRetrofit(ApiClientFactory.ApiType.API).create(TeachingSyncApi.class)
                .getCourseBooks(asked)
                .map(BookShelfFragment::booksOf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showBooks, error -> {
                    AppLog.log("bookshelf of " + asked + ": " + error);
                    // A failure clears the grid through the same path as an empty answer before
                    // the toast is shown.
                    showBooks(null);
                    showToast(R.string.server_error);
                });
    }

    private void showBooks(List<Book> books) {
        adapter.setBooks(books);
        // Exactly one of the grid and the no-books text is visible after each call.
        boolean none = ListU.isEmpty(books);
        tvNoBooks.setVisibility(none ? View.VISIBLE : View.GONE);
        rvBooks.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    private static List<Book> booksOf(ApiResponse<List<Book>> response) {
        // A missing or unsuccessful answer is thrown inside map, so it reaches the subscriber's
        // error handler; for example, a failed answer is logged with its returnMsg and ends in a
        // toast.
        if (response == null || !response.isSuccess()) {
            throw new IllegalStateException(response == null ? "no answer" : response.returnMsg);
        }
        return response.data;
    }
}
