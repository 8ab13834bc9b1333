/*
 * Builds rows for class schedule items in the small-class style. RecyclerArrayAdapter holds the
 * list, and each row is a MasterSmallClassViewHolder built with the stored context.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.MasterSmallClassViewHolder;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MasterSmallClassAdapter extends RecyclerArrayAdapter<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {
    Context context;

    public MasterSmallClassAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterSmallClassViewHolder(context, parent);
    }

}
