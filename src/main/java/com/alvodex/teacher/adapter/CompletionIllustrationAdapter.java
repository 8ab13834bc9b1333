/*
 * Shows a list of CompletionItem entries with one CompletionIllustrationViewHolder per row;
 * callers swap the whole list at once through setData.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.CompletionIllustrationViewHolder;
import com.alvodex.teacher.model.CompletionItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The legend of the completion grades.
 */
public class CompletionIllustrationAdapter extends RecyclerArrayAdapter<CompletionItem> {

    public CompletionIllustrationAdapter(Context context) {
        super(context);
    }

    /** Shows items in place of what was shown. */
    public void setData(List<CompletionItem> items) {
        // Clearing first makes a repeated call replace the rows rather than append to them; an
        // empty list leaves the legend with no rows.
        clear();
        addAll(items);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder kind, built with the adapter's context.
        return new CompletionIllustrationViewHolder(getContext(), parent);
    }
}
