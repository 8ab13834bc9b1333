/*
 * Shows finished class schedule items in a RecyclerView through the EasyRecyclerView array
 * adapter, creating holders with the context given at construction.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.CourseFinishedViewHolder;
import com.alvodex.teacher.model.ClassScheduleResponse;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Array-backed adapter of finished classes. Every view type gets a CourseFinishedViewHolder built
 * with the stored context.
 */
public class CourseFinishedAdapter extends RecyclerArrayAdapter<ClassScheduleResponse.ClassScheduleList.ClassScheduleItem> {
    /**
     * Package-visible copy of the constructor's context, which OnCreateViewHolder passes to each
     * holder; the same context also goes to the base adapter.
     */
    Context context;

    public CourseFinishedAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseFinishedViewHolder(context, parent);
    }

}
