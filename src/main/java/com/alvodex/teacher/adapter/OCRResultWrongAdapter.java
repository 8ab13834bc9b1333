/*
 * Binds WrongItem rows, each showing the question, the English and Chinese type names, the right
 * answer and the given answer in the item_ocr_result_wrong layout. Each bind overwrites all five
 * texts, so a reused row shows only the current item, and the count is zero whenever ListU reports
 * the list empty.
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
import com.alvodex.teacher.model.WrongItem;

import java.util.List;

public class OCRResultWrongAdapter extends RecyclerView.Adapter<OCRResultWrongAdapter.ViewHolder> {
    private Context context;
    private List<WrongItem> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ocr_result_wrong, parent,
                false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WrongItem item = items.get(position);
        holder.question.setText(item.getQuestion());
        holder.typeEn.setText(item.getTypeEn());
        holder.typeCh.setText(item.getTypeCh());
        holder.rightAnswer.setText(item.getRightAnswer());
        holder.myAnswer.setText(item.getMyAnswer());
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder indexes, so bound positions
        // stay within its size.
        return ListU.isEmpty(items) ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_ocr_result_wrong_question)
        TextView question;
        @BindView(R.id.tv_item_ocr_result_wrong_type_en)
        TextView typeEn;
        @BindView(R.id.tv_item_ocr_result_wrong_type_ch)
        TextView typeCh;
        @BindView(R.id.tv_item_ocr_result_wrong_right)
        TextView rightAnswer;
        @BindView(R.id.tv_item_ocr_result_wrong_my)
        TextView myAnswer;
        @BindView(R.id.sdv_item_ocr_result_wrong_my_answer)
        ImageView myAnswerImg;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
