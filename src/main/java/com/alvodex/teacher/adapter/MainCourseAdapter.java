/*
 * Builds rows for a list of CourseCatalogItem entries. RecyclerArrayAdapter holds the data, and
 * every row, whatever its view type, gets a MainCourseViewHolder.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.alvodex.teacher.model2.CourseCatalogItem;

import com.alvodex.teacher.adapter.viewholder.MainCourseViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public final class MainCourseAdapter extends RecyclerArrayAdapter<CourseCatalogItem> {
    public MainCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<?> OnCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = getContext();
        return new MainCourseViewHolder(context, viewGroup);
    }
}
