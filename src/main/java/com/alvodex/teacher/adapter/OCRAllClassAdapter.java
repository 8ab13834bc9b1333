/*
 * Shows a list of classes by name and reports taps. addItems appends classes to the adapter's own
 * list and redraws. Each bound row sends its position and ClassInfo to the ItemViewClickListener
 * that is set at the time of the tap.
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

import cn.alvodex.teacher.model2.ClassInfo;
import cn.selvonia.commons.tools.ListU;

import com.alvodex.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class OCRAllClassAdapter extends RecyclerView.Adapter {

    /**
     * Created empty in the constructor and only ever added to, so it is never null.
     */
    private ArrayList<ClassInfo> items;
    private Context context;

    public OCRAllClassAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list and appends them after the existing
     * ones. A null argument throws.
     */
    public void addItems(List<ClassInfo> camps) {
        this.items.addAll(camps);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_grade_name)
        TextView tvGradeName;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the constructor's context rather than the parent's, and with
        // attachToRoot false.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ocr_all_class, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final ClassInfo info = items.get(position);
        holder.tvGradeName.setText(info.getName());
        // The listener is read when the tap happens, so a listener set after binding still
        // receives the taps. The position and info are the ones captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemViewClick(position, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this amounts to items.size().
        return ListU.isEmpty(items) ? 0 : items.size();
    }

    ItemViewClickListener listener;

    public void setListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public interface ItemViewClickListener {
        public void onItemViewClick(int position, ClassInfo info);
    }

}
