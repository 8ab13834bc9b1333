/*
 * Lists OCRPaper entries; the base adapter keeps the items and binds each one through the holder's
 * setData, while this class only creates an OCRHistoryViewHolder with its stored context for every
 * row.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.model.OCRPaper;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class OCRHistoryAdapter extends RecyclerArrayAdapter<OCRPaper> {
    Context context;

    public OCRHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OCRHistoryViewHolder(context, parent);
    }
}
