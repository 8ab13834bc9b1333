/*
 * Lists books that are handed in from outside, with no request of its own. newInstance copies the
 * list into the arguments, and readArguments reads it back. The list is shown in loadData, and
 * again through refreshBooks when the tab passes a new list. showBooks shows either the list or
 * the no-books text.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.TeachingSyncBookAdapter;
import com.alvodex.teacher.entity.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching-sync tab's strengthen page: the books of the teacher's grade and publication (or
 * of the chosen course), as the tab hands them over.
 */
public class StrengthenFragment extends BaseFragment {
    @BindView(R.id.rv_books)
    RecyclerView rvBooks;
    @BindView(R.id.tv_no_books)
    TextView tvNoBooks;

    private TeachingSyncBookAdapter adapter;
    /**
     * Set from the arguments and replaced by refreshBooks; the adapter is always given the latest
     * list.
     */
    private List<Book> books;

    public static StrengthenFragment newInstance(List<Book> books) {
        StrengthenFragment fragment = new StrengthenFragment();
        Bundle arguments = new Bundle();
        // Copied into an ArrayList so it can be stored as Serializable, and a null list is stored
        // as an empty one.
        arguments.putSerializable("books", books != null ? new ArrayList<>(books) : new ArrayList<Book>());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Unchecked cast back to the list type put in by newInstance.
            books = (List<Book>) arguments.getSerializable("books");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_strengthen;
    }

    @Override
    protected void initView() {
        rvBooks.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeachingSyncBookAdapter(context);
        rvBooks.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        showBooks();
    }

    /** Shows these books now if the page has its view, else when it gets one. */
    public void refreshBooks(List<Book> books) {
        // Stored even without a view, so the newest list is the one shown when loadData runs.
        this.books = books;
        if (isViewAvailable()) {
            showBooks();
        }
    }

    private void showBooks() {
        // Exactly one of the list and the no-books text is left visible.
        adapter.setBooks(books);
        boolean none = ListU.isEmpty(books);
        tvNoBooks.setVisibility(none ? View.VISIBLE : View.GONE);
        rvBooks.setVisibility(none ? View.GONE : View.VISIBLE);
    }
}
