package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.entity.PreferenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page of the preference wizard. The page's key says how rows are chosen: the
 * "difficulties" page takes several (a tap turns a row on or off), the others one (a tap moves the
 * choice). The list is the caller's; it sees the choices.
 */
public class PreferenceSettingAdapter extends BaseAdapter {

    private static final String KEY_DIFFICULTIES = "difficulties";

    private final Context context;
    private final List<PreferenceItem> items;
    private final String key;

    public PreferenceSettingAdapter(Context context, List<PreferenceItem> items, String key) {
        this.context = context;
        this.items = items;
        this.key = key;
    }

    public void selectItem(int position) {
        if (KEY_DIFFICULTIES.equals(key)) {
            PreferenceItem item = items.get(position);
            item.setIsSelect(!item.isSelect());
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setIsSelect(i == position);
            }
        }
        notifyDataSetChanged();
    }

    /** The positions of the chosen rows, in list order. */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                positions.add(i);
            }
        }
        return positions;
    }

    public PreferenceItem getPreferenceItem(int position) {
        return items.get(position);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_preference_setting, parent, false);
        PreferenceItem item = items.get(position);
        TextView title = (TextView) row.findViewById(R.id.tv_preference_title);
        TextView check = (TextView) row.findViewById(R.id.tv_preference_check);
        title.setText(item.getTitle());
        row.setSelected(item.isSelect());
        check.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
