package com.alvodex.teacher.adapter;

import android.content.Context;
import android.view.View;

import com.alvodex.teacher.model.StudentScore;

import java.util.List;

/**
 * The oral practice tab's rows: StudentReportAdapter's cells, with a finished recording's score
 * (its standard degree) also written as a percentage beside the bar.
 */
public class StudentRecordingAdapter extends StudentReportAdapter {

    public StudentRecordingAdapter(Context context, List<StudentScore> items, int color, boolean expandWidth) {
        super(context, items, color, expandWidth);
    }

    @Override
    public void bindItemHolder(MyViewHolder holder, int position) {
        super.bindItemHolder(holder, position);
        int score = items.get(position).getScore();
        if (score > 0) {
            holder.tvStandardDegreePercent.setText(score + "%");
            holder.tvStandardDegreePercent.setVisibility(View.VISIBLE);
        }
    }
}
