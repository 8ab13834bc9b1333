/*
 * Connects BookShelfFragment's title, grid and no-books fields to the views of the inflated
 * layout, and disconnects them again. The constructor looks each id up in source with a type
 * check, and unbind nulls its own target before the fields, so a repeated call finds the marker.
 */
package com.alvodex.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvodex.teacher.R;

/**
 * Assigns the bound views of BookShelfFragment by id. Each view is required; unbind clears them, and a
 * second unbind throws IllegalStateException.
 */
public class BookShelfFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the second unbind checks for that null.
     */
    private BookShelfFragment target;

    public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.tvShelfTitle = Utils.findRequiredViewAsType(source, R.id.tv_shelf_title, "field 'tvShelfTitle'", TextView.class);
        target.rvBooks = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'rvBooks'", RecyclerView.class);
        target.tvNoBooks = Utils.findRequiredViewAsType(source, R.id.tv_no_books, "field 'tvNoBooks'", TextView.class);
    }

    @Override
    public void unbind() {
        BookShelfFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind sees null at once.
        this.target = null;

        target.tvShelfTitle = null;
        target.rvBooks = null;
        target.tvNoBooks = null;
    }
}
