/*
 * Binds one legend entry of a completion chart: a grade letter in the entry's colour, an optional
 * plus mark, a title and a body text, all looked up once in the constructor and refilled by
 * setData on each bind.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.CompletionItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 完成度图例
 */

public class CompletionIllustrationViewHolder extends BaseViewHolder<CompletionItem> {
    private TextView typeView;
    private TextView plusView;
    private TextView titleView;
    private TextView contentView;

    public CompletionIllustrationViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_completion_illustration);
        typeView = (TextView) $(R.id.tv_type);
        plusView = (TextView) $(R.id.tv_plus);
        titleView = (TextView) $(com.alvodex.teacher.master.R.id.tv_title);
        contentView = (TextView) $(R.id.tv_content);
    }

    @Override
    public void setData(CompletionItem data) {
        typeView.setTextColor(data.getColor());
        // When a plus text is present the letter is forced to "A" and the entry's own type is not
        // shown; otherwise the plus view is INVISIBLE rather than GONE, so it keeps its space and
        // letters stay aligned across rows.
        if (StringHelper.isNotEmpty(data.getPlus())) {
            plusView.setVisibility(View.VISIBLE);
            plusView.setText(data.getPlus());
            typeView.setText("A");
        } else {
            plusView.setVisibility(View.INVISIBLE);
            typeView.setText(data.getType());
        }
        titleView.setText(data.getTitle());
        contentView.setText(data.getContent());
    }
}
