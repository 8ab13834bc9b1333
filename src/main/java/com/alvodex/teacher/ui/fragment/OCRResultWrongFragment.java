/*
 * Shows the composition parts that have wrong questions as a vertical sectioned list. newInstance
 * packs the parts into the arguments, and readArguments casts them back into wrongQuestions.
 * initView turns each part into one OCRResultWrongSection headed by its two titles, then attaches
 * the adapter. The fragment loads nothing and listens to nothing else.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.OCRResultWrongSection;
import com.alvodex.teacher.model.CompositionPart;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

public class OCRResultWrongFragment extends BaseFragment {
    @BindView(R.id.rc_ocr_result_wrong)
    RecyclerView rcOcrResultWrong;

    SectionedRecyclerViewAdapter sectionAdapter;

    ArrayList<CompositionPart> wrongQuestions;

    /**
     * Stores the list as a Serializable under "ocrQuestionData"; readArguments must read it back
     * with the same key.
     */
    public static OCRResultWrongFragment newInstance(ArrayList<CompositionPart> wrongQuestions) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ocrQuestionData",wrongQuestions);
        OCRResultWrongFragment fragment = new OCRResultWrongFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_ocr_result_wrong;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // The cast is unchecked, so wrongQuestions holds whatever list newInstance stored.
        // initView iterates it, so it must be set before initView runs.
        wrongQuestions = (ArrayList<CompositionPart>) savedInstanceState.getSerializable("ocrQuestionData");
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcOcrResultWrong.setLayoutManager(layoutManager);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // A part whose question list fails ListU.notEmpty gets no section, so no empty header
        // appears. The rest keep their list order: parts A (2 questions), B (none) and C (1) give
        // sections A and C.
        for (CompositionPart question:wrongQuestions)
            if(ListU.notEmpty(question.getQuestionList()))
                sectionAdapter.addSection(new OCRResultWrongSection(context, question.getTitle(), question.getChinese_title(), question.getQuestionList()));
        rcOcrResultWrong.setAdapter(sectionAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void injectDependencies() {

    }
}
