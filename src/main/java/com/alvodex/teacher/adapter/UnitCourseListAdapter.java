/*
 * Chooses a row layout for each TeachingMaterial from the type value the item itself carries.
 * Title rows, empty rows and item rows each get their own holder from the easyrecyclerview
 * library.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.alvodex.teacher.model2.TeachingMaterial;

import com.alvodex.teacher.adapter.viewholder.TeachingMaterialEmptyHolder;
import com.alvodex.teacher.adapter.viewholder.TeachingMaterialItemHolder;
import com.alvodex.teacher.adapter.viewholder.TeachingMaterialTitleHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public final class UnitCourseListAdapter extends RecyclerArrayAdapter<TeachingMaterial> {

    public UnitCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The view type is the item's own type, so items of the same type share recycled holders.
        TeachingMaterial item = getItem(position);
        return item.getType();
    }

    @Override
    public BaseViewHolder<TeachingMaterial> OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1: {
                Context context = getContext();
                return new TeachingMaterialTitleHolder(context, viewGroup);
            }
            case 2: {
                Context context = getContext();
                return new TeachingMaterialEmptyHolder(context, viewGroup);
            }
            // Types 3 and 4, and any value not listed, all use the item holder.
            case 3:
            case 4: {
                Context context = getContext();
                return new TeachingMaterialItemHolder(context, viewGroup);
            }
            default: {
                Context context = getContext();
                return new TeachingMaterialItemHolder(context, viewGroup);
            }
        }
    }

}
