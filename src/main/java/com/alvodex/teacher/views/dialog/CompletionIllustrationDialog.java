/*
 * Builds a fixed five-row legend of completion grades from four parallel string arrays and shows
 * it in a vertical EasyRecyclerView with thin gray dividers. initView calls initData first, so
 * items is filled before it is handed to the adapter.
 */
package com.alvodex.teacher.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.views.base.BaseDialog;
import cn.selvonia.commons.tools.DensityU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.CompletionIllustrationAdapter;
import com.alvodex.teacher.model.CompletionItem;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成度对应颜色说明、区间说明
 *
 */
public class CompletionIllustrationDialog extends BaseDialog {

    @BindView(R.id.erv_illustration)
    EasyRecyclerView ervIllustration;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    /**
     * Filled only by initData; null until initView runs.
     */
    List<CompletionItem> items;
    Context context;

    public CompletionIllustrationDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ervIllustration.setLayoutManager(linearLayoutManager);
        // dip2px turns 1 dp and 22 dp into pixels for the screen density, so the divider scales
        // with the device.
        final DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#a9a9a9"),
                DensityU.dip2px(context, 1),
                DensityU.dip2px(context, 22),
                DensityU.dip2px(context, 22));
        // No divider is drawn below the fifth row.
        dividerDecoration.setDrawLastItem(false);
        ervIllustration.addItemDecoration(dividerDecoration);
        CompletionIllustrationAdapter adapter = new CompletionIllustrationAdapter(context);
        ervIllustration.setAdapter(adapter);
        adapter.setData(items);
    }

    private void initData() {
        // Entry i of each array describes row i, so all four arrays need at least five entries or
        // the loop throws ArrayIndexOutOfBoundsException; entries past the fifth are ignored.
        String[] types = context.getResources().getStringArray(R.array.completion_illustration_type);
        String[] titles = context.getResources().getStringArray(R.array.completion_illustration_title);
        String[] content = context.getResources().getStringArray(R.array.completion_illustration_content);
        String[] color = context.getResources().getStringArray(R.array.completion_illustration_color);
        items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CompletionItem item = new CompletionItem();
            item.setType(types[i]);
            item.setTitle(titles[i]);
            item.setContent(content[i]);
            // Each color entry must be a string Color.parseColor accepts, such as "#a9a9a9", or
            // this throws IllegalArgumentException.
            item.setColor(Color.parseColor(color[i]));
            if (i == 0) {
                // Only the first row gets a plus marker; the other four leave it unset.
                item.setPlus("+");
            }
            items.add(item);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_illustration_completion;
    }
}
