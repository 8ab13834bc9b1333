/*
 * Builds rows for class schedule items. RecyclerArrayAdapter holds the list, and every row,
 * whatever its view type, is a MasterClassViewHolder built with the stored context.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.MasterClassViewHolder;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MasterClassAdapter extends RecyclerArrayAdapter<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {
    /**
     * Also kept here so that OnCreateViewHolder can pass it on to each holder.
     */
    Context context;

    public MasterClassAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterClassViewHolder(context, parent);
    }

}
