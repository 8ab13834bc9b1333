/*
 * Shows learned words, one row each with the phrase and the word, plus a detail view whose
 * visibility is fixed by showDetails at construction. The adapter owns its list. setData copies
 * the given entries into that list and redraws, and createItemHolder and bindItemHolder back the
 * standard RecyclerView callbacks.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.util2.ListUtils;

import com.alvodex.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 教材作业成绩的列表
 *
 */

public class TextBookHomeWorkAchievementsAdapter extends RecyclerView.Adapter<TextBookHomeWorkAchievementsAdapter.ItemViewHolder> {

    /**
     * Created in the constructor and never reassigned. setData clears and refills it, so the
     * caller's list object is never held.
     */
    private List<LearningWord> items;

    private Context context;

    private boolean showDetails;

    public TextBookHomeWorkAchievementsAdapter(Context context, boolean showDetails) {
        this.context = context;
        this.items = new ArrayList<>();
        this.showDetails = showDetails;
    }


    /////////////////////////////////////////////////////////////////////////
    // RecyclerView.Adapter
    /////////////////////////////////////////////////////////////////////////

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = createItemHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return  ListUtils.notEmpty(items) ? items.size() : 0;
    }

    /////////////////////////////////////////////////////////////////////////
    // Independent methods
    /////////////////////////////////////////////////////////////////////////

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework_achievement_cell, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public void bindItemHolder(ItemViewHolder holder, int position) {
        LearningWord data = items.get(position);
        holder.tvStudentlearningPhrase.setText(data.getPhrase());
        holder.tvStudentlearningWords.setText(data.getWord());

        // showDetails cannot change after construction, so every row shows or hides this view in
        // the same way.
        holder.view.setVisibility(showDetails ? View.VISIBLE : View.GONE);
    }

    /**
     * The list is cleared first, so empty input leaves no rows rather than keeping the old ones.
     */
    public void setData(List<LearningWord> data) {
        items.clear();
        if (ListUtils.notEmpty(data)) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_studentlearning_words)
        TextView tvStudentlearningWords;
        @BindView(R.id.tv_studentlearning_phrase)
        TextView tvStudentlearningPhrase;
        @BindView(R.id.view)
        View view;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
