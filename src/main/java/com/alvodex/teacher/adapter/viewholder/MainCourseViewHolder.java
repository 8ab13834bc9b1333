/*
 * Binds one course tile in a catalog grid: a square cover image, a display name, the first word of
 * a teacher alias and a learned count. setData first sizes the tile from the screen width, then
 * looks up each child view by id on every bind, since the holder keeps no view fields. A null item
 * still binds, with no alias set and a cover URL built from the text "null".
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model2.CourseCatalogItem;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.views.textview.AdjustTextView;
import cn.selvonia.commons.fresco.FrescoFactory;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

import kotlin.text.StringsKt;

public final class MainCourseViewHolder extends BaseViewHolder<CourseCatalogItem> {

    public MainCourseViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_main_course);

    }

    @Override
    public void setData(CourseCatalogItem data) {

        // Half the screen width minus 20dp, used both as the tile height and as the square size
        // passed for the cover; for example a 1080px screen at density 3 gives 540 - 60 = 480px.
        int containerSize = CustomApplication.getScreenWidth() / 2 - DensityU.dip2px(getContext(), 20);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = containerSize;
        itemView.setLayoutParams(layoutParams);

        String typeAlias = null;
        Long courseLearned = null;
        if (data != null) {
            typeAlias = data.getTeacher_alias();
            courseLearned = data.getCount();
        }

        AdjustTextView tv = (AdjustTextView) itemView.findViewById(R.id.tv_name);
        tv.setText(CourseDataHelper.getTypeDisplayName(data != null ? data.getName() : null));
        if (typeAlias != null) {
            // Kotlin split on single spaces with no limit, case-sensitive; the first token is
            // shown, so "X Y" shows "X", and the whole alias is used only if the list comes back
            // empty.
            List<String> spilitAlias = StringsKt.split(typeAlias, new String[]{" "}, false, 0);
            AdjustTextView aliasView = (AdjustTextView) itemView.findViewById(R.id.tv_alias_name);
            aliasView.setText(ListU.notEmpty(spilitAlias) ? spilitAlias.get(0) : typeAlias);
        }
        // a missing item yields the text "null" as id
        String coverId = ImageUrls.getCoverUrl(String.valueOf(data != null ? Long.valueOf(data.getId()) : null));
        SimpleDraweeView courseConver = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_course_catalog_background);
        courseConver.setController(FrescoFactory.resize(coverId, containerSize, containerSize));


        // A count of exactly 0 hides both the label and the value with INVISIBLE, so the tile's
        // layout does not shift; every other case shows both and writes the count as text.
        if (courseLearned != null && courseLearned == 0) {
            TextView learned = (TextView) itemView.findViewById(R.id.tv_item_course_catalog_learned_text);
            learned.setVisibility(View.INVISIBLE);
            TextView learnedValue = (TextView) itemView.findViewById(R.id.tv_item_course_catalog_learned_value);
            learnedValue.setVisibility(View.INVISIBLE);
        } else {
            TextView learned = (TextView) itemView.findViewById(R.id.tv_item_course_catalog_learned_text);
            learned.setVisibility(View.VISIBLE);
            TextView learnedValue = (TextView) itemView.findViewById(R.id.tv_item_course_catalog_learned_value);
            learnedValue.setVisibility(View.VISIBLE);
            TextView valueText = (TextView) itemView.findViewById(R.id.tv_item_course_catalog_learned_value);
            valueText.setText(String.valueOf(courseLearned));

        }
    }
}
