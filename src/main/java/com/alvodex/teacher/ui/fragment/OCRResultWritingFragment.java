/*
 * Shows a writing-advice title above a list of advice items, both passed in as arguments.
 * newInstance stores them, readArguments reads them back, and initView fills the views. A
 * non-empty title is shown in the description text; otherwise the heading, the description and two
 * spacer views are hidden, leaving only the list. Advice items reach the adapter only when the
 * list is non-empty.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.recyler.decoration.HorizontalDividerItemDecoration;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.OCRResultWritingAdapter;
import com.alvodex.teacher.model.CompositionAdvice;

import java.util.ArrayList;

public class OCRResultWritingFragment extends BaseFragment {
    @BindView(R.id.rc_ocr_result_writing)
    RecyclerView rcOcrResultWriting;
    @BindView(R.id.tv_writing)
    TextView tvWriting;
    @BindView(R.id.tv_writing_desc)
    TextView tvWritingDesc;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.view_empty2)
    View viewEmpty2;

    private ArrayList<CompositionAdvice> advices;
    private String adviceTitle;
    OCRResultWritingAdapter adapter;

    public static OCRResultWritingFragment newInstance(String title, ArrayList<CompositionAdvice> ocrAdvises) {

        Bundle args = new Bundle();
        args.putSerializable("ocr_advises_data", ocrAdvises);
        args.putSerializable("advice_title", title);
        OCRResultWritingFragment fragment = new OCRResultWritingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Expects non-null arguments, which newInstance always sets.
        adviceTitle = arguments.getString("advice_title");
        advices = (ArrayList<CompositionAdvice>) arguments.getSerializable("ocr_advises_data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_ocr_result_writing;
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcOcrResultWriting.setLayoutManager(llm);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(R.dimen.d8)
                .color(getResources().getColor(R.color.c_f5f5f5))
                .build();
        rcOcrResultWriting.addItemDecoration(horizontalDividerItemDecoration);
        adapter = new OCRResultWritingAdapter(context);
        rcOcrResultWriting.setAdapter(adapter);
        // Example: a null or empty title hides the heading, its description and both spacer views.
        if (StringU.isNoneEmpty(adviceTitle)) {
            tvWritingDesc.setText(adviceTitle);
        } else {
            tvWriting.setVisibility(View.GONE);
            tvWritingDesc.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            viewEmpty2.setVisibility(View.GONE);
        }
        // A null or empty list leaves the adapter without items.
        if (ListU.notEmpty(advices)) {
            adapter.setItems(advices);
        }
        rcOcrResultWriting.setNestedScrollingEnabled(false);

    }

    @Override
    protected void loadData() {

    }
}
