/*
 * Binds one row of a grade distribution legend from a PieChartInfo: a coloured dot, the grade
 * label, an optional plus mark and a count. The constructor records the count view's original
 * start margin, and setData picks one of three layouts by the grade string, each setting text
 * size, plus visibility, dot colour and that margin. Rows are recycled, which is why each branch
 * sets the margin and size explicitly instead of relying on the inflated defaults.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.views.imageview.CircleImageView;
import cn.selvonia.commons.tools.DensityU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.PieChartInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 完成度选项
 */

public class CompletionViewHolder extends BaseViewHolder<PieChartInfo> {
    private CircleImageView colorView;
    private TextView typeView;
    private TextView plusView;
    private TextView numView;
    private Context context;
    private int numMarginStart;

    public CompletionViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_rv_distribution);
        colorView = (CircleImageView) $(R.id.tv_color);
        typeView = (TextView) $(R.id.tv_type);
        plusView = (TextView) $(R.id.tv_plus);
        numView = (TextView) $(R.id.tv_num);
        // Read once from the freshly inflated layout so the A_PLUS branch can restore it after the
        // other branches have replaced it with fixed dp values.
        numMarginStart = ((RelativeLayout.LayoutParams) numView.getLayoutParams()).getMarginStart();
        this.context = context;
    }

    @Override
    public void setData(PieChartInfo data) {
        if (data == null) {
            return;
        }
        if (StringHelper.isNotEmpty(data.getType())) {
            String grade = data.getType();
            // A type containing "A_PLUS" shows the part before the first underscore, so "A_PLUS"
            // gives "A", with the plus view visible and the layout's own margin before the count.
            if (StringHelper.indexOf(grade, "A_PLUS") != -1) {
                plusView.setVisibility(View.VISIBLE);
                typeView.setTextSize(18);
                typeView.setText(StringHelper.substring(grade, 0, StringHelper.indexOf(grade, "_")));
                colorView.setImageResource(R.color.grade_a_plus);
                RelativeLayout.LayoutParams scorelp = (RelativeLayout.LayoutParams) numView.getLayoutParams();
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
                scorelp.setMarginStart(numMarginStart);
                numView.setLayoutParams(scorelp);
            } else if (StringHelper.indexOf(grade, "UNFINISHED") != -1) {
                plusView.setVisibility(View.INVISIBLE);
                typeView.setText("未完成");
                typeView.setTextSize(14);
                colorView.setImageResource(R.color.grade_unfinished);
                RelativeLayout.LayoutParams scorelp = (RelativeLayout.LayoutParams) numView.getLayoutParams();
                scorelp.setMarginStart(DensityU.dip2px(context, 5));
                numView.setLayoutParams(scorelp);
            } else {
                typeView.setTextSize(18);
                plusView.setVisibility(View.INVISIBLE);
                typeView.setText(grade);
                // Only the exact strings A to D pick a dot colour; any other value leaves the
                // image as it was.
                switch (grade) {
                    case "A":
                        colorView.setImageResource(R.color.grade_a);
                        break;
                    case "B":
                        colorView.setImageResource(R.color.grade_b);
                        break;
                    case "C":
                        colorView.setImageResource(R.color.grade_c);
                        break;
                    case "D":
                        colorView.setImageResource(R.color.grade_d);
                        break;
                }
                // A single grade letter gets an 18dp gap before the count.
                RelativeLayout.LayoutParams scorelp = (RelativeLayout.LayoutParams) numView.getLayoutParams();
                scorelp.setMarginStart(DensityU.dip2px(context, 18));
                numView.setLayoutParams(scorelp);
            }
            // The number is appended to an empty string so setText receives text; an int passed
            // directly would be taken by TextView as a resource id.
            numView.setText(data.getNum() + "");
        }
    }
}
