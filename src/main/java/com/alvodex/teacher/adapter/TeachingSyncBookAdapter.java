/*
 * Shows a replaceable list of books in a RecyclerView, one inflated row per book with its name
 * filled in. setBooks swaps the whole list and redraws every row.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvodex.teacher.R;
import com.alvodex.teacher.entity.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the teaching-sync tabs, each as a cover and its name.
 */
public class TeachingSyncBookAdapter extends RecyclerView.Adapter<TeachingSyncBookAdapter.BookViewHolder> {
    private final Context context;
    /**
     * Never null: it starts empty and setBooks turns null into an empty list, so getItemCount and
     * onBindViewHolder need no check.
     */
    private List<Book> books = new ArrayList<>();

    public TeachingSyncBookAdapter(Context context) {
        this.context = context;
    }

    /** Shows these books in place of the ones before; null shows none. */
    public void setBooks(List<Book> books) {
        this.books = books != null ? books : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the row itself while the
        // layout's params still apply.
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teaching_sync_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        holder.tvBookName.setText(books.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_book_name)
        TextView tvBookName;

        public BookViewHolder(View itemView) {
            super(itemView);
            // Fills tvBookName from itemView before onBindViewHolder can use it.
            ButterKnife.bind(this, itemView);
        }
    }
}
