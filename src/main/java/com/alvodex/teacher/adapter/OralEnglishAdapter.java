/*
 * Lists oral English tests with their name, an optional year line and a learned count. A tap on a
 * row is passed to a listener together with the item and its learned flag. setData swaps the shown
 * list and redraws; the listener can be set at any time, since it is read only when a tap happens.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.OralItem;

import java.util.ArrayList;
import java.util.List;

public class OralEnglishAdapter extends RecyclerView.Adapter<OralEnglishAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Replaced rather than copied by setData, and never null, because of the constructor and that
     * method's guard.
     */
    private List<OralItem> items;
    private OnItemClickListener listener;

    public OralEnglishAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Shows these items in place of the ones before; null shows none.
     */
    public void setData(List<OralItem> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_oral_english, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OralItem oralItem = items.get(position);
        // A null entry skips binding, so the row keeps whatever its holder last showed, including
        // the click handler.
        if (oralItem == null) return;
        // Captured at bind time; a later change to the item's learned state reaches the listener
        // only after the row is bound again.
        final boolean tested = oralItem.isLearned();
        String year = oralItem.getYear();
        final int haslearned = oralItem.getLearnedCount();
        if (haslearned == 0){
            //已学习人数为零不显示人数的图标和人数
            holder.tvPerson.setVisibility(View.GONE);
            holder.tvHasLearned.setVisibility(View.GONE);
        }else {
            holder.tvPerson.setVisibility(View.VISIBLE);
            holder.tvHasLearned.setVisibility(View.VISIBLE);
            holder.tvHasLearned.setText(String.valueOf(haslearned));
        }
        // A non-empty year is shown after the localized year label and two spaces; an empty year
        // blanks the line.
        holder.tvYear.setText(StringU.isNotEmpty(year) ? context.getString(R.string.year) + "  " + year: "");
        holder.tvHighSchoolOralTest.setText(oralItem.getName());
        // Setting the listener again on each bind replaces the one left by the row's previous
        // item.
        holder.rlOralEnglish.setOnClickListener(v -> notifyItemClick(oralItem, tested, v));
    }

    /**
     * With no listener set, a tap does nothing.
     */
    private void notifyItemClick(OralItem oralItem, boolean tested, View v) {
        if (listener !=null) {
            listener.onItemClick(oralItem, tested);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_high_school_oral_test)
        TextView tvHighSchoolOralTest;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_haslearned)
        TextView tvHasLearned;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.rl_oral_english)
        RelativeLayout rlOralEnglish;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OralItem item, boolean tested);
    }
}
