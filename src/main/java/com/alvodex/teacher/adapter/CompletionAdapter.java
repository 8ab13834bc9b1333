/*
 * Lists PieChartInfo items in a RecyclerView through the EasyRecyclerView array adapter, and
 * builds a CompletionViewHolder for each row, which then shows the item.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.CompletionViewHolder;
import com.alvodex.teacher.model.PieChartInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The count of students per completion grade, beside the pie chart.
 */
public class CompletionAdapter extends RecyclerArrayAdapter<PieChartInfo> {

    public CompletionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder kind is used for any view type, built with the adapter's own context
        // rather than the parent's.
        return new CompletionViewHolder(getContext(), parent);
    }
}
