/*
 * Shows a horizontal row of HomeworkClass months with one highlighted entry. The adapter keeps
 * only the highlighted index; a click reports the row's position to the listener, and the caller
 * decides whether to call setSelectedPosition. getMonth lets the caller turn that position back
 * into a month.
 */
package com.alvodex.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.HomeworkClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of months above the homework list ("2026年12月"); one month is selected at a time.
 * The months come from CalendarUtils.buildMonthList, counted from 1.
 */
public class HomeworkSettingMonthAdapter extends RecyclerView.Adapter<HomeworkSettingMonthAdapter.MonthHolder> {

    private final List<HomeworkClass> months = new ArrayList<>();
    /**
     * Starts at 0 and is not checked against the list, so an index outside it simply highlights no
     * row.
     */
    private int selectedPosition;
    private OnMonthClickListener listener;

    public interface OnMonthClickListener {
        void onMonthClick(int position);
    }

    public void setMonths(List<HomeworkClass> months) {
        this.months.clear();
        if (months != null) {
            this.months.addAll(months);
        }
        notifyDataSetChanged();
    }

    /** The month at the position, or null outside the list. */
    public HomeworkClass getMonth(int position) {
        // Guards both ends: -1, or any index at or past the size, gives null instead of throwing.
        return position >= 0 && position < months.size() ? months.get(position) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must rebind.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_month, parent, false);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        HomeworkClass month = months.get(position);
        // The year and month are passed as format arguments to the string resource, which decides
        // the text shown.
        holder.tvMonth.setText(holder.itemView.getContext().getString(R.string.text_homework_month,
                month.getYear(), month.getMonth()));
        boolean selected = position == selectedPosition;
        holder.tvMonth.setSelected(selected);
        // The highlight uses both the view's selected state and a text color, so a plain TextView
        // changes look without a selector.
        holder.tvMonth.setTextColor(holder.itemView.getResources().getColor(selected ? R.color.c_ffcc24 : R.color.black));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The holder's current position is read at click time, not the bound one, so rows
                // that moved report their new index. A row no longer in the adapter reports
                // RecyclerView.NO_POSITION (-1), for which getMonth returns null.
                listener.onMonthClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView tvMonth;

        MonthHolder(View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
