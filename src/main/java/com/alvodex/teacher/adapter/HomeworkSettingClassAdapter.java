/*
 * Shows the caller's ClassInfo objects as checkable rows. setData keeps its own list of references
 * but not copies, so ticking a row changes the caller's objects directly. The optional listener
 * hears each flip right after it is made.
 */
package com.alvodex.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvodex.teacher.model2.ClassInfo;

import com.alvodex.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes to give homework to, each with a check box showing ClassInfo.selected. Ticking a
 * row flips selected and tells the listener.
 */
public class HomeworkSettingClassAdapter extends RecyclerView.Adapter<HomeworkSettingClassAdapter.ClassHolder> {

    /**
     * The list is owned by the adapter and refilled by setData, while its elements remain the
     * caller's objects.
     */
    private final List<ClassInfo> classes = new ArrayList<>();
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(ClassInfo classInfo);
    }

    /**
     * A null list is treated as empty, so the adapter shows no rows instead of failing.
     */
    public void setData(List<ClassInfo> classes) {
        this.classes.clear();
        if (classes != null) {
            this.classes.addAll(classes);
        }
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_class, parent, false);
        return new ClassHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassHolder holder, int position) {
        ClassInfo classInfo = classes.get(position);
        holder.className.setText(classInfo.getName());
        holder.checkBox.setChecked(classInfo.isSelected());
        // The click handler is set again on every bind, so a reused holder always acts on the
        // ClassInfo it shows now. Taps go to the whole row view, not only the check box.
        holder.checkboxItem.setOnClickListener(v -> {
            classInfo.setSelected(!classInfo.isSelected());
            // The check box is updated in place without notifying the adapter, so only this row
            // redraws.
            holder.checkBox.setChecked(classInfo.isSelected());
            // The listener is optional and gets the object after it has flipped, so isSelected()
            // already holds the new state.
            if (listener != null) {
                listener.onItemSelected(classInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        final View checkboxItem;
        final CheckBox checkBox;
        final TextView className;

        ClassHolder(View itemView) {
            super(itemView);
            checkboxItem = itemView.findViewById(R.id.ll_checkbox_item);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_class);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
        }
    }
}
