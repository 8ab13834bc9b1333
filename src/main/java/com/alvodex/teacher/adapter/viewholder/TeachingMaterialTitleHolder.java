/*
 * Binds a teaching-material section header: the type title and the total course count.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.model2.TeachingMaterial;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public final class TeachingMaterialTitleHolder extends BaseViewHolder<TeachingMaterial> {

    public TeachingMaterialTitleHolder(Context context, ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_teaching_material_title);
    }

    /**
     * The total is passed through String.valueOf, because an int given straight to setText would
     * be read as a string resource id.
     */
    @Override
    public void setData(TeachingMaterial data) {
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTypeTitle());
        ((TextView) itemView.findViewById(R.id.tv_course_total)).setText(String.valueOf(data.getCourseTotal()));
    }
}
