/*
 * Binds a class name with a checkbox and mirrors the box's state into the item's status (1
 * checked, 0 unchecked). Tapping the whole row toggles the box.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SelectClassViewHolder extends BaseViewHolder<ClassInfo> {
    CheckBox checkBox = $(R.id.cb_class);
    TextView className = $(R.id.tv_class_name);
    LinearLayout checkboxItem = $(R.id.ll_checkbox_item);

    public SelectClassViewHolder(Context context, ViewGroup v) {
        super(v, R.layout.item_select_class);
    }

    @Override
    public void setData(final ClassInfo classInfo) {
        className.setText(classInfo.getName());
        checkboxItem.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        });
        // Set before applying the stored status, so a reused holder's old listener can't write to
        // the previous ClassInfo when setChecked runs below.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 1 为选中，0 为未选中
            if (isChecked) {
                classInfo.setStatus(1);
            } else {
                classInfo.setStatus(0);
            }
        });
        // A status other than 0 or 1 leaves the checkbox as the previous binding left it.
        switch (classInfo.getStatus()) {
            case 0:
                checkBox.setChecked(false);
                break;
            case 1:
                checkBox.setChecked(true);
                break;
            default:
                break;
        }


    }
}
