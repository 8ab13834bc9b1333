/*
 * Lays out one row per student score in a RecyclerView: a name cell, then either a coloured bar
 * whose length is the score read as a percentage of itemWidth, or a full-width text cell for zero
 * or negative scores. The constructor fixes itemWidth from the screen size and the expandWidth
 * flag. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItemHolder,
 * which read that width on every bind. setData and setItemWidth change the list, colour and width,
 * and only setData asks for a redraw.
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

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.util2.ListUtils;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.StudentScore;

import java.util.ArrayList;
import java.util.List;

public class StudentReportAdapter extends RecyclerView.Adapter<StudentReportAdapter.MyViewHolder> {

    /**
     * Holds the caller's list when it was non-empty at construction, so the clear and addAll in
     * setData change that list as well.
     */
    List<StudentScore> items;

    Context context;

    LayoutInflater inflater;

    /**
     * Two thirds of the screen height when expandWidth is set, otherwise two thirds of the screen
     * width; a 1080-pixel width gives 720. Every bar and text cell is sized against it.
     */
    private float itemWidth;

    private boolean expandWidth;

    private int color;


    public StudentReportAdapter(Context context, List<StudentScore> items, int color, boolean expandWidth) {
        this.context = context;
        // Empty input is replaced with a new list of the adapter's own. A non-empty list is kept
        // as it is, not copied.
        if (ListUtils.isEmpty(items)) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.color = color;
        this.expandWidth = expandWidth;
        inflater = LayoutInflater.from(context);
        itemWidth = (expandWidth ? CustomApplication.getScreenHeight() : CustomApplication.getScreenWidth()) / 3 * 2;

    }


    /////////////////////////////////////////////////////////////////////////
    // RecyclerView.Adapter
    /////////////////////////////////////////////////////////////////////////

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = createItemHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return  ListUtils.isEmpty(items) ? 0 : items.size();
    }

    /////////////////////////////////////////////////////////////////////////
    // Independent methods
    /////////////////////////////////////////////////////////////////////////

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(inflater.inflate(R.layout.item_student_situation_cell, parent, false));
        return viewHolder;
    }

    public void bindItemHolder(MyViewHolder holder, int position) {
        StudentScore data = items.get(position);
        String userName = data.getUser_name();
        //基础信息
        holder.tvStudentName.setText(userName);
        //标准程度
        int standardDegreePercent = data.getScore();
        // The separate percentage view stays hidden; the number appears in the bar or in the text
        // cell instead.
        holder.tvStandardDegreePercent.setVisibility(View.GONE);
        String standardDegreePercentStr = String.valueOf(standardDegreePercent);

        //设置姓名的宽度
        ViewGroup.LayoutParams layoutParams = holder.tvStudentName.getLayoutParams();
        // The name cell takes a quarter of itemWidth in expanded mode and three eighths otherwise,
        // so an itemWidth of 720 gives 180 or 270 pixels. It is set on every bind so recycled rows
        // match.
        if (expandWidth) {
            layoutParams.width = (int) (itemWidth / 4);
        } else {
            layoutParams.width = (int) (itemWidth / 4 + itemWidth / 4 / 2);
        }
        holder.tvStudentName.setLayoutParams(layoutParams);

        // A negative score shows the not-finished text across the full width and hides the bar.
        if (standardDegreePercent < 0) {
            ViewGroup.LayoutParams lp = holder.tvNoFinish.getLayoutParams();
            lp.width = (int) itemWidth;
            holder.tvNoFinish.setLayoutParams(lp);
            holder.tvNoFinish.setVisibility(View.VISIBLE);
            holder.tvNoFinish.setText(context.getString(R.string.tv_no_finish));
            holder.tvStudentScoreProgress.setVisibility(View.GONE);

        } else if (standardDegreePercent == 0) {
            // A score of exactly zero shows the digit 0 in the same full-width text cell, because
            // a bar of zero length would not be visible.
            ViewGroup.LayoutParams lp = holder.tvNoFinish.getLayoutParams();
            lp.width = (int) itemWidth;
            holder.tvNoFinish.setLayoutParams(lp);
            holder.tvNoFinish.setVisibility(View.VISIBLE);
            holder.tvNoFinish.setText(standardDegreePercentStr);
            holder.tvStudentScoreProgress.setVisibility(View.GONE);
        } else {
            float progressWidth;
            // The score is read as a percentage of itemWidth, so 50 with an itemWidth of 720 gives
            // a 360-pixel bar. The text cell is hidden here rather than resized.
            progressWidth = itemWidth / 100 * standardDegreePercent;
            ViewGroup.LayoutParams lp = holder.tvStudentScoreProgress.getLayoutParams();
            lp.width = (int) progressWidth;
            holder.tvStudentScoreProgress.setLayoutParams(lp);
            holder.tvStudentScoreProgress.setText(standardDegreePercentStr);
            holder.tvStudentScoreProgress.setBackgroundColor(color);
            holder.tvStudentScoreProgress.setVisibility(View.VISIBLE);
            holder.tvNoFinish.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the rows in place. The colour is updated only when the new data is non-empty, so an
     * empty update keeps the old colour and shows no rows.
     */
    public void setData(List<StudentScore> data, int color) {
        items.clear();
        if (ListUtils.notEmpty(data)) {
            items.addAll(data);
            this.color = color;
        }
        notifyDataSetChanged();
    }

    /**
     * Uses integer arithmetic, so 1000 becomes 333 * 2 = 666. No redraw is requested, so the new
     * width takes effect only as rows are next bound.
     */
    public void setItemWidth(int mWidth) {
        this.itemWidth = mWidth / 3 * 2;
    }

    /**
     * ButterKnife binds the four views of item_student_situation_cell, and every row uses that
     * same layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_student_name)
        TextView tvStudentName;
        @BindView(R.id.tv_no_finish)
        TextView tvNoFinish;
        @BindView(R.id.tv_student_score_progress)
        TextView tvStudentScoreProgress;
        @BindView(R.id.tv_standard_degree_percent)
        TextView tvStandardDegreePercent;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
