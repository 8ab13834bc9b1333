/*
 * Binds one grade group of a class's completion results: the grade label, how many students got
 * it, and a six-column grid of their avatars. The constructor builds the grid once with a
 * StudentAvatarAdapter and a transparent divider, and setData restyles the label by grade, refills
 * that same adapter and rebinds its click handler. A tapped avatar goes to the SubjectView
 * listener passed to the constructor, so the screen holding this row decides what happens next.
 */
package com.alvodex.teacher.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvodex.teacher.util2.StringHelper;
import cn.selvonia.commons.tools.DensityU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.StudentAvatarAdapter;
import com.alvodex.teacher.model.StudentCompletion;
import com.alvodex.teacher.model.StudentStudy;
import com.alvodex.teacher.ui.listener.SubjectView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

public class CompletionStudentInfoViewHolder extends BaseViewHolder<StudentCompletion> {
    TextView typeView;
    TextView plusView;
    TextView numView;
    EasyRecyclerView studentList;
    StudentAvatarAdapter avatarAdapter;
    SubjectView listener;
    Context context;

    public CompletionStudentInfoViewHolder(Context context, ViewGroup parent, SubjectView listener) {
        super(parent, R.layout.item_rv_student_info);
        typeView = (TextView) $(R.id.tv_type);
        plusView = (TextView) $(R.id.tv_plus);
        numView = (TextView) $(R.id.tv_num);
        studentList = (EasyRecyclerView) $(R.id.erv_student);
        avatarAdapter = new StudentAvatarAdapter(getContext());
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 6);
        studentList.setLayoutManager(mLayoutManager);
        // A fully transparent colour with a 5dp height gives spacing between avatar rows without
        // drawing a visible line.
        DividerDecoration itemDecoration = new DividerDecoration(0x00000000, DensityU.dip2px(context, 5), 0, 0);
        studentList.addItemDecoration(itemDecoration);
        studentList.setAdapter(avatarAdapter);
        this.listener = listener;
        this.context = context;

    }

    @Override
    public void setData(final StudentCompletion data) {
        if (data == null) {
            return;
        }
        if (StringHelper.isNotEmpty(data.getType())) {
            String grade = data.getType();
            // Matching is by substring: a type containing "A_PLUS" shows the text before its first
            // underscore, so "A_PLUS" becomes "A", with the plus mark and the letter in the same
            // red. Size 30 is set again in each letter branch because the unfinished branch
            // shrinks it to 15 on this reused view.
            if (StringHelper.indexOf(data.getType(), "A_PLUS") != -1) {
                plusView.setVisibility(View.VISIBLE);
                typeView.setText(StringHelper.substring(data.getType(), 0, StringHelper.indexOf(data.getType(), "_")));
                plusView.setTextColor(Color.parseColor("#ff3d32"));
                typeView.setTextSize(30);
                typeView.setTextColor(Color.parseColor("#ff3d32"));
            } else if (StringHelper.indexOf(data.getType(), "UNFINISHED") != -1) {
                plusView.setVisibility(View.INVISIBLE);
                typeView.setText("未完成");
                typeView.setTextSize(15);
                typeView.setTextColor(Color.parseColor("#c8c8c8"));
            } else {
                typeView.setTextSize(30);
                plusView.setVisibility(View.INVISIBLE);
                typeView.setText(data.getType());
                // Exact, case-sensitive match on the plain letters A to D; any other grade string
                // sets no colour here.
                switch (grade) {
                    case "A":
                        typeView.setTextColor(Color.parseColor("#ffcc24"));
                        break;
                    case "B":
                        typeView.setTextColor(Color.parseColor("#68b9fb"));
                        break;
                    case "C":
                        typeView.setTextColor(Color.parseColor("#717acb"));
                        break;
                    case "D":
                        typeView.setTextColor(Color.parseColor("#666666"));
                        break;
                }
            }
            // The count is the size of the info list, so a grade with no students shows 0 next to
            // an empty grid.
            numView.setText(data.getInfos().size() + "");

            avatarAdapter.clear();
            avatarAdapter.addAll(data.getInfos());

            // The listener is replaced on every bind so the lambda captures the current data;
            // without this, taps would be answered with the data of the row this holder showed
            // before.
            avatarAdapter.setOnItemClickListener(position -> onStudentClick(data, position));
        }
    }

    /**
     * The position from the avatar adapter indexes the same info list the adapter was filled from,
     * and that element is cast to StudentStudy before being handed to showSubject.
     */
    private void onStudentClick(StudentCompletion data, int position) {
        listener.showSubject((StudentStudy) data.getInfos().get(position));
    }

}
