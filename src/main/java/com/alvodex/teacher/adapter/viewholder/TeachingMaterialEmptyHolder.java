/*
 * Holder for the teaching-material list's empty-state row; its layout is static.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import cn.alvodex.teacher.model2.TeachingMaterial;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public final class TeachingMaterialEmptyHolder extends BaseViewHolder<TeachingMaterial> {

    public TeachingMaterialEmptyHolder(Context context, ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_teaching_material_empty);
    }

    /**
     * Nothing is read from the item, so any value, null included, is accepted.
     */
    @Override
    public void setData(TeachingMaterial data) {

    }
}
