/*
 * Shows a list of StudentStudy items, building every row with StudentAvatarViewHolder.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvodex.teacher.adapter.viewholder.StudentAvatarViewHolder;
import com.alvodex.teacher.model.StudentStudy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The avatars and names of a grade's students.
 */
public class StudentAvatarAdapter extends RecyclerArrayAdapter<StudentStudy> {

    public StudentAvatarAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so all rows share one holder type; the adapter's context is passed in
     * for it.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentAvatarViewHolder(getContext(), parent);
    }
}
