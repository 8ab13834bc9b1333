package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.RecommandClass;

import java.util.List;

/**
 * The classes a lesson can be recommended to, each with its chosen mark. The list is the
 * caller's: items added to it show after notifyDataSetChanged.
 */
public class CourseRecommandManualAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecommandClass> items;

    public CourseRecommandManualAdapter(Context context, List<RecommandClass> items) {
        this.context = context;
        this.items = items;
    }

    public RecommandClass getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Turns the class at position chosen or not; single unchooses every other class first, and
     * keep leaves a chosen class chosen.
     */
    public void updateChoose(int position, boolean single, boolean keep) {
        RecommandClass item = items.get(position);
        boolean choose = keep || !item.isChoose();
        if (single) {
            for (RecommandClass other : items) {
                other.setChoose(false);
            }
        }
        item.setChoose(choose);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getClassID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_course_recommand_class, parent, false);
        RecommandClass item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_class_name)).setText(item.getClassName());
        ((CheckBox) view.findViewById(R.id.cb_choose)).setChecked(item.isChoose());
        return view;
    }
}
