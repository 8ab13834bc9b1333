/*
 * Supplies one collapsible block of a sectioned list for a single wrong-answer category. The
 * header shows the English type name and an optional Chinese one. Each item shows a question, its
 * recommended answers, the recognized answer and thumbnails of the recognized answer images. The
 * library inflates the layouts named in the constructor and calls the holder factories and binders
 * here. On every item bind the thumbnail group is rebuilt and collapsed; the arrow toggles it
 * through a throttled click stream, and tapping a thumbnail opens ShowBigActivity at that image.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.CompositionPart;
import com.alvodex.teacher.ui.activity.ShowBigActivity;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OCRResultWrongSection extends Section {
    private Context context;
    String typeEnglish;
    String typeChinese;
    /**
     * Held as given; its size sets getContentItemsTotal, and its order maps item positions to
     * questions.
     */
    List<CompositionPart.PartQuestion> questions;
    boolean expanded = true;

    public OCRResultWrongSection(Context context, String typeEnglish, String typeChinese,
                                 List<CompositionPart.PartQuestion> wrongItems) {
        // The first layout is inflated for each item and the second for the header; the library
        // passes those views to getItemViewHolder and getHeaderViewHolder.
        super(new SectionParameters.Builder(R.layout.item_ocr_result_wrong)
                .headerResourceId(R.layout.item_ocr_result_wrong_title).build());
        this.context = context;
        this.typeEnglish = typeEnglish;
        this.typeChinese = typeChinese;
        this.questions = wrongItems;
    }

    // 条目数量，收起时为0
    @Override
    public int getContentItemsTotal() {
        return expanded ? questions.size() : 0;
    }

    // 创建条目ViewHolder
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    // 绑定条目
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Pixel sizes for the thumbnail request, read once per bind and shared by every image of
        // the item.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.d257);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.d56);
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final CompositionPart.PartQuestion item = questions.get(position);
        holder.question.setText(item.getQuestionContent());
        if (ListU.notEmpty(item.getAnswersRecommendContent())) {
            // Starting from null keeps a leading newline off the first entry, so two entries a and
            // b join as a, newline, b.
            String recommends = null;
            for (String s : item.getAnswersRecommendContent()) {
                if (recommends == null) {
                    recommends = s;
                } else {
                    recommends += ("\n" + s);
                }
            }
            holder.rightAnswer.setText(recommends);
        } else {
            holder.rightAnswer.setText("No answer");
        }
        if (StringU.isNoneEmpty(item.getAnswerRecognizedContent())) {
            holder.myAnswer.setText(item.getAnswerRecognizedContent());
        } else {
            // The answer is cleared rather than left alone, so a reused holder shows no earlier
            // answer.
            holder.myAnswer.setText("");
        }
        // Each bind resets the group to collapsed with the up arrow and removes the old thumbnails
        // first; without the removal, a reused holder would pile the previous item's images in
        // front of this item's.
        holder.llImageGroup.setVisibility(View.GONE);
        holder.ivArrow.setImageResource(R.drawable.icon_arrow_homework_up);
        holder.llImageGroup.removeAllViews();
        // 识别出的答题图片放入图片区，默认收起，点击箭头展开
        if (ListU.notEmpty(item.getAnswerRecognizedImage())) {
            for (int index = 0; index < item.getAnswerRecognizedImage().size(); index++) {
                // Image paths are on the assets server of the chosen server set.
                String path = ImageUrls.resolveUrl(item.getAnswerRecognizedImage().get(index));
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the root's layout_ attributes, so addView
                // gives each thumbnail the group's default layout params.
                View v = inflater.inflate(R.layout.view_img, null);
                SimpleDraweeView sdvImg = (SimpleDraweeView) v.findViewById(R.id
                        .sdv_item_ocr_result_wrong_my_answer);
                DraweeController controller = FrescoControllerFactory.buildController(path,
                        width, height);
                sdvImg.setController(controller);
                holder.llImageGroup.addView(v);
                // A copy of the index made in each iteration for the listener, so the third
                // thumbnail opens the viewer at position 2.
                final int position1 = index;
                sdvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, ShowBigActivity.class);
                        Bundle bundle = new Bundle();
                        // The viewer receives the whole image list as stored, without the server
                        // address, plus the index of the tapped image.
                        bundle.putSerializable("ocr_img_path", item.getAnswerRecognizedImage());
                        bundle.putInt("ocr_img_path_position", position1);
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
                });
            }
        }

        // throttleFirst passes the first tap and drops any others for 500 ms, so a quick double
        // tap does not open and close the group at once.
        RxView.clicks(holder.ivArrow)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> toggleImageGroup(holder, aVoid));
    }

    /**
     * The expanded state lives only in the view's visibility: GONE means collapsed with the up
     * arrow, and VISIBLE means expanded with the down arrow.
     */
    private static void toggleImageGroup(ItemViewHolder holder, Void aVoid) {
        if (holder.llImageGroup.getVisibility() == View.GONE) {
            holder.llImageGroup.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrow_homework_down);
        } else {
            holder.llImageGroup.setVisibility(View.GONE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrow_homework_up);
        }
    }

    // 创建标题ViewHolder
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    // 绑定标题
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.typeEn.setText(typeEnglish);
        // The English name is always set; the Chinese name is hidden when empty, so the header
        // shows no blank label.
        if (StringU.isNoneEmpty(typeChinese)) {
            holder.typeCh.setText(typeChinese);
            holder.typeCh.setVisibility(View.VISIBLE);
        } else {
            holder.typeCh.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by ButterKnife against the item layout, which must contain every id listed here,
     * including iv_arrow and img_group.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_ocr_result_wrong_question)
        TextView question;
        @BindView(R.id.tv_item_ocr_result_wrong_right)
        TextView rightAnswer;
        @BindView(R.id.tv_item_ocr_result_wrong_my)
        TextView myAnswer;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.img_group)
        LinearLayout llImageGroup;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound against the header layout, whose two text views hold the type names.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_ocr_result_wrong_type_en)
        TextView typeEn;
        @BindView(R.id.tv_item_ocr_result_wrong_type_ch)
        TextView typeCh;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
