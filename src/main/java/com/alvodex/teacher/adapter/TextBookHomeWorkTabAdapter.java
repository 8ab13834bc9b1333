/*
 * Draws a horizontal row of tabs, one per name, with at most one tab highlighted in its
 * ClassInfo's colour and the rest in grey. setData loads the names and infos and selects the first
 * tab. The adapter itself is the click listener of every row. A tap marks the tapped position in
 * selected, redraws, then tells the registered OnItemClickListener. tabNames, selected and, when
 * non-empty, tabInfos are matched by position.
 */
package com.alvodex.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvodex.teacher.util2.ListUtils;
import cn.alvodex.teacher.util2.StringHelper;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.R;
import com.alvodex.teacher.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * @Description 教材作业的tab适配器
 *
 */

public class TextBookHomeWorkTabAdapter extends RecyclerView.Adapter<TextBookHomeWorkTabAdapter.ItemViewHolder> implements View.OnClickListener {

    /**
     * Indexed by position alongside selected and, when non-empty, tabInfos.
     */
    private List<String> tabNames;

    private List<ClassInfo> tabInfos;

    private Context context;

    /**
     * The screen width divided by 4.5, so a 1080-pixel screen gives 240-pixel tabs.
     */
    private int tabWidth;

    private OnItemClickListener listener;

    /**
     * Holds one flag per tab. setData and onClick keep its size equal to tabNames, and
     * bindItemHolder reads it by position.
     */
    Vector<Boolean> selected;

    public TextBookHomeWorkTabAdapter(Context context) {
        this.context = context;
        this.tabNames = new ArrayList();
        this.tabInfos = new ArrayList();
        tabWidth = (int) (ChineseApplication.getScreenWidth() / 4.5);
        selected = new Vector<>();
    }


    /////////////////////////////////////////////////////////////////////////
    // RecyclerView.Adapter
    /////////////////////////////////////////////////////////////////////////

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = createItemHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return  ListUtils.notEmpty(tabNames) ? tabNames.size() : 0;
    }

    /////////////////////////////////////////////////////////////////////////
    // Independent methods
    /////////////////////////////////////////////////////////////////////////

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework_textbook_tab, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public void bindItemHolder(ItemViewHolder holder, int position) {
        String tabName = tabNames.get(position);
        // The position is stored on the row so the shared onClick can tell which tab was tapped.
        // Rebinding refreshes it on recycled rows.
        holder.itemView.setTag(position);
        //设置字体颜色
        if (selected.get(position)) {
            holder.tvHomeworkDetailTab.setTextColor(context.getResources().getColor(R.color.white));
            //根据position设置tab的背景色
            holder.tvHomeworkDetailTab.setBackgroundColor(getTabColor(position));
        } else {
            holder.tvHomeworkDetailTab.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvHomeworkDetailTab.setBackgroundColor(context.getResources().getColor(R.color.grey_light));
        }

        ViewGroup.LayoutParams lp = holder.tvHomeworkDetailTab.getLayoutParams();
        // That one tab name gets half again the normal width, which is 360 pixels when tabWidth is
        // 240.
        if (StringHelper.equals(tabName, "本课讲授词句")) {
            lp.width = tabWidth + (tabWidth / 2);
        } else {
            lp.width = tabWidth;
        }
        holder.tvHomeworkDetailTab.setLayoutParams(lp);
        holder.tvHomeworkDetailTab.setText(tabName);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Returns 0 when no infos were given. Otherwise tabInfos needs an entry at this position whose
     * colour string Color.parseColor accepts, or the call throws.
     */
    public int getTabColor(int position) {
        if (ListUtils.isEmpty(tabInfos)) return 0;
        return Color.parseColor(tabInfos.get(position).getColor());
    }

    public void setData(List<String> data, List<ClassInfo> tabInfos) {
        this.tabInfos.clear();
        this.tabNames.clear();
        this.selected.clear();
        if (ListUtils.notEmpty(data)) {
            this.tabNames.addAll(data);
            //设置选中
            for (int i = 0; i < data.size(); i++) {
                // Only the first tab starts out selected.
                selected.add(i == 0);
            }
        }
        if (ListUtils.notEmpty(tabInfos)) {
            this.tabInfos.addAll(tabInfos);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clears every flag before setting the tapped one, so a single tab is highlighted. All
        // rows are redrawn before the listener runs.
        int position = (int) v.getTag();
        for (int i=0;i<getItemCount();i++){
            selected.set(i,false);
        }
        selected.set(position,true);
        notifyDataSetChanged();
        if (ListUtils.isEmpty(tabNames)) return;
        if (listener == null) return;
        listener.onItemClick(tabNames.get(position), position);
    }

    public interface OnItemClickListener {
        public void onItemClick(String tabName, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_homework_detail_tab)
        TextView tvHomeworkDetailTab;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
