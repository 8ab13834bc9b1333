/*
 * Shows the teacher's classes in a divided list and opens the OCR history screen for a tapped
 * class. The classes come from a ClassListProvider that loadData subscribes to, and each emission
 * passes through showClasses. An empty or null emission swaps the list for a no-data layout. A tap
 * sends the class's id, as a string, and its name to OCRHistoryActivity.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.alvodex.teacher.ui.commons.BaseFragment;
import cn.alvodex.teacher.ui.commons.ClassListProvider;
import cn.selvonia.commons.tools.DensityU;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.OCRAllClassAdapter;
import com.alvodex.teacher.ui.activity.OCRHistoryActivity;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class OCRAllClassFragment extends BaseFragment {
    OCRAllClassAdapter adapter;
    @BindView(R.id.rv_all_class)
    RecyclerView rvAllClass;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    ArrayList<ClassInfo> grades;
    ClassListProvider loader;

    public static OCRAllClassFragment newInstance() {
        return new OCRAllClassFragment();
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // grades is only set when arguments are present and stays null otherwise.
            this.grades = (ArrayList<ClassInfo>) arguments.getSerializable("grade");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_ocr_all_class;
    }

    @Override
    public void initView() {
        rvAllClass.setLayoutManager(new LinearLayoutManager(this.context));
        // Half-dp grey divider converted to pixels, with none drawn after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.c_b2b2b2), DensityU.dip2px(context, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        rvAllClass.addItemDecoration(itemDecoration);
        adapter = new OCRAllClassAdapter(this.activity);
        rvAllClass.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loader = new ClassListProvider();
        loader.observeClasses().subscribe(this::showClasses);
    }

    /**
     * A non-empty list shows the list view and adds its classes to the adapter; an empty or null
     * one shows only the no-data layout.
     */
    private void showClasses(List<ClassInfo> classList) {
        if (ListU.isEmpty(classList)) {
            rlNoData.setVisibility(View.VISIBLE);
            rvAllClass.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            rvAllClass.setVisibility(View.VISIBLE);
            adapter.addItems(classList);
        }
    }

    @Override
    public void bindListeners() {
        // adapter is created in initView, which must run before this.
        adapter.setListener(this::onClassClick);
    }

    private void onClassClick(int position, ClassInfo classInfo) {
        Bundle bundle = new Bundle();
        // The numeric class id is sent as a string.
        bundle.putString("ocr_group_id", String.valueOf(classInfo.getId()));
        bundle.putString("ocr_group_name", classInfo.getName());
        openActivity(OCRHistoryActivity.class, bundle);
    }
}
