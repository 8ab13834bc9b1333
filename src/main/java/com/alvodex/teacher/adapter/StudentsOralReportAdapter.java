/*
 * Lists each student's oral-practice result as a row with a name cell and, depending on the row's
 * status, a not-finished or in-progress message or a bar scaled against maxScore. reportType picks
 * which OralReport score feeds the bar. setScoreType changes that choice, setData replaces the
 * list and maximum, and both redraw every row. Binding goes through createItemHolder and
 * bindItemHolder, and all widths derive from itemWidth.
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

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.OralReport;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 学生口语成绩
 */

public class StudentsOralReportAdapter extends RecyclerView.Adapter<StudentsOralReportAdapter.MyViewHolder> {

    /**
     * Stored as given, not copied. getItemCount calls size() on it directly, so it must not be
     * null.
     */
    private List<OralReport> items;

    private Context context;

    private LayoutInflater inflater;

    /**
     * The full bar length in pixels; the name cell, the text cell and the bar are all sized from
     * it.
     */
    private float itemWidth;

    private String reportType;

    /**
     * The score that fills the whole bar. The no-list constructor starts it at 1 until setData
     * supplies the real value.
     */
    private int maxScore;

    public StudentsOralReportAdapter(Context context, List<OralReport> items, float itemWidth, String reportType , int maxScore) {
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.reportType = reportType;
        this.maxScore = maxScore;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty list with the total score shown, and bars up to three fifths of the screen's width.
     * The maximum comes with the data.
     */
    public StudentsOralReportAdapter(Context context) {
        this(context, new ArrayList<>(), context.getResources().getDisplayMetrics().widthPixels * 3 / 5f, "TOTALSCORE", 1);
    }

    /**
     * Which score the bars show: TOTALSCORE, READSCORE, DIALOGSCORE, COMPOSITIONSCORE,
     * GAPFILLINGSCORE or MULTIPLECHOICESCORE.
     */
    public void setScoreType(String reportType) {
        this.reportType = reportType;
        notifyDataSetChanged();
    }

    /**
     * Shows these students, with bars measured against maxScore, the full mark of the score
     * shown.
     */
    public void setData(List<OralReport> items, int maxScore) {
        this.items = items;
        this.maxScore = maxScore;
        notifyDataSetChanged();
    }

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
        return items.size();
    }

    /////////////////////////////////////////////////////////////////////////
    // Independent methods
    /////////////////////////////////////////////////////////////////////////

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(inflater.inflate(R.layout.item_student_situation_cell, parent, false));
        return viewHolder;
    }

    public void bindItemHolder(MyViewHolder holder, int position) {
        OralReport data = items.get(position);
        //基础信息
        String userName = data.getUser_name();
        holder.tvStudentName.setText(userName);

        String status = data.getStatus();
        //口语特有
        float standardDegreePercent = 0f;
        // A reportType that matches no case leaves the value at 0.
        switch (reportType) {
            case "TOTALSCORE":
                standardDegreePercent = data.getReport();
                break;
            case "READSCORE":
                standardDegreePercent = data.getIntonationReport();
                break;
            case "DIALOGSCORE":
                standardDegreePercent = data.getDialogueReport();
                break;
            case "COMPOSITIONSCORE":
                standardDegreePercent = data.getCompositionReport();
                break;
            case "GAPFILLINGSCORE":
                standardDegreePercent = (data.getGapFillingReport());
                break;
            case "MULTIPLECHOICESCORE":
                standardDegreePercent = (data.getMultipleChoiceReport());
                break;
        }
        holder.tvStandardDegreePercent.setVisibility(View.GONE);
        // Built from a float, so a score of 80 is shown as "80.0".
        String standardDegreePercentStr = String.valueOf(standardDegreePercent);
        //设置姓名的宽度
        ViewGroup.LayoutParams layoutParams = holder.tvStudentName.getLayoutParams();
        // The name cell takes three eighths of itemWidth, which is 243 pixels when itemWidth is
        // 648.
        layoutParams.width = (int) (itemWidth / 4 + itemWidth / 4 / 2);
        holder.tvStudentName.setLayoutParams(layoutParams);

        // The text cell is reset to full width on every bind because the FINISHED branch narrows
        // it; otherwise a recycled holder could keep the shorter width in another state.
        ViewGroup.LayoutParams noFinishLp = holder.tvNoFinish.getLayoutParams();
        noFinishLp.width = (int) itemWidth;
        holder.tvNoFinish.setLayoutParams(noFinishLp);

        float progressWidth;
        // A switch on a String throws NullPointerException when status is null. Any status other
        // than the two named ones is shown as in progress.
        switch (status) {
            case "NOT_FINISHED":
                //未完成
                holder.tvNoFinish.setVisibility(View.VISIBLE);
                holder.tvNoFinish.setText(R.string.tv_no_finish);
                holder.tvStudentScoreProgress.setVisibility(View.GONE);
                break;
            case "FINISHED":
                //已完成
                progressWidth = (itemWidth / maxScore) * standardDegreePercent;
                ViewGroup.LayoutParams lp = holder.tvStudentScoreProgress.getLayoutParams();
                lp.width = (int) progressWidth;
                holder.tvStudentScoreProgress.setLayoutParams(lp);

                ViewGroup.LayoutParams lpa = holder.tvNoFinish.getLayoutParams();
                lpa.width = (int) (itemWidth - lp.width);

                holder.tvStudentScoreProgress.setLayoutParams(lp);
                holder.tvStudentScoreProgress.setBackgroundColor(context.getResources().getColor(R.color.shit_yellow));
                holder.tvStudentScoreProgress.setVisibility(View.VISIBLE);

                holder.tvNoFinish.setLayoutParams(lpa);
                // A bar shorter than a tenth of itemWidth carries no label. Its number moves into
                // the text cell beside it; a score of 5 out of 100 gives a 32-pixel bar, a ratio
                // of 0.05.
                if (progressWidth / itemWidth < 0.1) {
                    holder.tvNoFinish.setVisibility(View.VISIBLE);
                    holder.tvNoFinish.setText(standardDegreePercentStr);
                    holder.tvStudentScoreProgress.setText("");
                } else {
                    holder.tvStudentScoreProgress.setText(standardDegreePercentStr);
                    // INVISIBLE, unlike GONE, keeps the text cell's space in the row.
                    holder.tvNoFinish.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                //正在进行
                holder.tvNoFinish.setVisibility(View.VISIBLE);
                holder.tvNoFinish.setText(R.string.oraling);
                holder.tvStudentScoreProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the same four-view layout as the other score list; tvStandardDegreePercent is bound but
     * always hidden.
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

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
