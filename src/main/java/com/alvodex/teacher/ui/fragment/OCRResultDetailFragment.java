/*
 * Shows a list of composition questions passed in as an argument. newInstance stores the list
 * under ocrQuestionData, readArguments reads it back, and initView gives it to the adapter in a
 * vertical list with thin grey dividers. Nothing is loaded afterwards and no listeners are set.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.alvodex.teacher.recyler.decoration.HorizontalDividerItemDecoration;
import cn.alvodex.teacher.ui.commons.BaseFragment;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.OCRResultDetailAdapter;
import com.alvodex.teacher.model.CompositionQuestion;

import java.util.ArrayList;

public class OCRResultDetailFragment extends BaseFragment {
    @BindView(R.id.rc_ocr_result_detail)
    RecyclerView rcOcrResultDetail;
    ArrayList<CompositionQuestion> questions;
    OCRResultDetailAdapter adapter;

    public static OCRResultDetailFragment newInstance(ArrayList<CompositionQuestion> questions) {

        Bundle args = new Bundle();
        args.putSerializable("ocrQuestionData", questions);
        OCRResultDetailFragment fragment = new OCRResultDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_ocr_result_detail;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Expects non-null arguments, which newInstance always sets.
        questions = (ArrayList<CompositionQuestion>) arguments.getSerializable("ocrQuestionData");
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcOcrResultDetail.setLayoutManager(llm);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(R.dimen.d1)
                .color(getResources().getColor(R.color.grey_light_3))
                .build();
        rcOcrResultDetail.addItemDecoration(horizontalDividerItemDecoration);
        adapter = new OCRResultDetailAdapter(context);
        rcOcrResultDetail.setAdapter(adapter);
        // The questions are given to the adapter once, when the view is built.
        adapter.setItems(questions);
    }

    @Override
    protected void loadData() {

    }
}
