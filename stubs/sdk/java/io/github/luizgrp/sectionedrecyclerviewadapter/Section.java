// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// which is not served here. Holds only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header row followed by
 * {@link #getContentItemsTotal()} item rows. Rows are inflated by the adapter from the layouts
 * given in {@link SectionParameters} and handed to {@link #getHeaderViewHolder(View)} /
 * {@link #getItemViewHolder(View)} to make their holders.
 */
public abstract class Section {
    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    final boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Number of item rows (header excluded). */
    public abstract int getContentItemsTotal();

    /** Holder of an item row inflated from the item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds item row {@code position} (0-based within this section). */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Holder of the header row inflated from the header layout. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Binds the header row; binds nothing by default. */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
