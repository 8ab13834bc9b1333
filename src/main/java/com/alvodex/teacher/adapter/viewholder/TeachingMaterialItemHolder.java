/*
 * Binds one teaching-material row: background by type, knowledge point and course name, a
 * course-type label, a finished count and a square cover image. Every view is looked up with
 * findViewById on each bind rather than held in fields.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.model2.TeachingMaterial;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.views.textview.ContentTextView;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public final class TeachingMaterialItemHolder extends BaseViewHolder<TeachingMaterial> {

    public TeachingMaterialItemHolder(Context context, ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_teaching_material_item);
    }

    @Override public void setData(TeachingMaterial data) {
        // Type 3 gets the bottom-rounded background; every other type is set back to plain white
        // so a reused view loses the rounded one.
        switch (data.getType()) {
            case 3:
                itemView.setBackgroundResource(R.drawable.bg_radius_bottom_fff);
                break;
            default:
                itemView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                break;
        }
        String knowledge = data.getKnowledge();
        String courseName = CourseDataHelper.removeSpecialCharacters(data.getName());
        // Without a knowledge point, the course name moves into the knowledge line and the
        // course-name line is made INVISIBLE, which keeps its space in the layout.
        if (StringU.isEmpty(knowledge)) {
            ((TextView) itemView.findViewById(R.id.tv_zsd_content)).setText(getContext().getString(R.string.knowledge_course) + courseName);
            ((TextView) itemView.findViewById(R.id.tv_course_name)).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) itemView.findViewById(R.id.tv_zsd_content)).setText(getContext().getString(R.string.knowledge_str_split) + knowledge);
            ((TextView) itemView.findViewById(R.id.tv_course_name)).setText(getContext().getString(R.string.knowledge_course) + courseName);
            ((TextView) itemView.findViewById(R.id.tv_course_name)).setVisibility(View.VISIBLE);
        }
        ((TextView) itemView.findViewById(R.id.tv_course_type)).setText(CourseDataHelper.getTypeLabel(CourseDataHelper.getCourseType(data), false));
        int finishCnt = data.getFinished_count();
        // A zero count hides the badge, still keeping its space; any other value is shown as its
        // decimal text.
        if (finishCnt == 0) {
            ((ContentTextView) itemView.findViewById(R.id.tv_finish_count)).setVisibility(View.INVISIBLE);
        } else {
            ((ContentTextView) itemView.findViewById(R.id.tv_finish_count)).setContentText(String.valueOf(finishCnt));
            ((ContentTextView) itemView.findViewById(R.id.tv_finish_count)).setVisibility(View.VISIBLE);
        }
        String cover = data.getCover();
        // The same dimension is used for width and height, so the cover is requested as a square.
        int coverSize = getContext().getResources().getDimensionPixelOffset(R.dimen.d85);
        // An empty cover skips loading and clears any earlier image from a reused cover view.
        if (StringU.isNotEmpty(cover)) {
            ((SimpleDraweeView) itemView.findViewById(R.id.iv_cover)).setController(FrescoControllerFactory.create(
                    CourseDataHelper.getExerciseDataUrl(cover), coverSize, coverSize));
        } else {
            ((SimpleDraweeView) itemView.findViewById(R.id.iv_cover)).setImageURI((Uri) null);
        }


    }
}
