/*
 * Shows one row per composition question, with its number and a pass or fail icon. The adapter
 * owns a single list created in the constructor; setItems refills that list and redraws every row,
 * and onBindViewHolder reads the question at the bound position from it.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.CompositionQuestion;

import java.util.ArrayList;

public class OCRResultDetailAdapter extends RecyclerView.Adapter<OCRResultDetailAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CompositionQuestion> items;

    public OCRResultDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ocr_result_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompositionQuestion item = items.get(position);
        // The number gets a 题 suffix, so question 3 reads 3题.
        holder.question.setText(item.getNumber()+"题");
        // Both branches set the icon, so a reused row never keeps the previous question's result.
        if (item.isCorrect()) {
            holder.answer.setImageResource(R.drawable.icon_ocr_result_success);
        } else {
            holder.answer.setImageResource(R.drawable.icon_ocr_result_fail);
        }
    }

    @Override
    public int getItemCount() {
        return ListU.isEmpty(items) ? 0 : items.size();
    }

    public void setItems(ArrayList<CompositionQuestion> questions) {
        // The caller's entries are copied into the owned list, so later edits to the caller's list
        // do not reach the rows; a null argument makes addAll throw after the list has already
        // been cleared.
        this.items.clear();
        this.items.addAll(questions);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_ocr_result_detail_question)
        TextView question;
        @BindView(R.id.tv_item_ocr_result_detail_answer)
        ImageView answer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
