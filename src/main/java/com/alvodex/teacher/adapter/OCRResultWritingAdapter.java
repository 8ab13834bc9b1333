/*
 * Lists writing advice for a composition, one row per issue. Each row is titled with its order and
 * a Chinese label for the issue category, and shows the original text and the suggested
 * replacement rendered from HTML. setItems refills the adapter's own list and redraws all rows,
 * and onBindViewHolder maps the category, builds the title, and shows or hides each text together
 * with its label.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.CompositionAdvice;

import java.util.ArrayList;
import java.util.List;

public class OCRResultWritingAdapter extends RecyclerView.Adapter<OCRResultWritingAdapter.ViewHolder> {
    private Context context;
    private List<CompositionAdvice> items;

    public OCRResultWritingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ocr_result_writing, parent,
                false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String type;
        CompositionAdvice item = items.get(position);
        // Any category other than the four listed gets the 逻辑 label; a null category makes the
        // string switch throw.
        switch (item.getWrong_type()) {
            case "grammar":
                type = "语法";
                break;
            case "clarity":
                type = "清晰";
                break;
            case "concision":
                type = "简明";
                break;
            case "spelling":
                type = "拼写";
                break;
            default:
                type = "逻辑";
                break;
        }
        // Positions start at zero, so the first grammar issue is titled 问题 1 (语法).
        holder.tvWritingTitle.setText(String.valueOf("问题 " + (position + 1) + " " + "(" + type + ")"));
        // The text and its label are shown or hidden as a pair, and the text is cleared when
        // hidden so a reused row keeps no earlier content.
        if (StringU.isNoneEmpty(item.getOriginal_text())) {
            // Html.fromHtml renders markup in the text as styled spans instead of showing the
            // tags.
            holder.tvWritingOriginalText.setText(Html.fromHtml(item.getOriginal_text()));
            holder.tvWritingOriginal.setVisibility(View.VISIBLE);
        } else {
            holder.tvWritingOriginalText.setText("");
            holder.tvWritingOriginal.setVisibility(View.GONE);
        }
        if (StringU.isNoneEmpty(item.getReplacements())) {
            holder.tvWritingRecommendText.setText(Html.fromHtml(item.getReplacements()));
            holder.tvWritingRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.tvWritingRecommendText.setText("");
            holder.tvWritingRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ListU.isEmpty(items) ? 0 : items.size();
    }

    public void setItems(List<CompositionAdvice> compositionAdvices) {
        this.items.clear();
        // Entries are copied into the owned list, which is only assigned in the constructor, so
        // the count and the binding read the same list object.
        this.items.addAll(compositionAdvices);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_writing_title)
        TextView tvWritingTitle;
        @BindView(R.id.tv_writing_original_text)
        TextView tvWritingOriginalText;
        @BindView(R.id.tv_writing_original)
        TextView tvWritingOriginal;
        @BindView(R.id.tv_writing_recommend)
        TextView tvWritingRecommend;
        @BindView(R.id.tv_writing_recommend_text)
        TextView tvWritingRecommendText;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
