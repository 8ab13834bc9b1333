/*
 * Shows the open work orders in a list, one row each, with the start date and time and a grab
 * button. setData swaps in a new list of orders. A tap disables the button and passes the row's
 * position to the OnGrabListener. The button's text and enabled state come from each order's flag
 * on every bind, so the outcome appears once the screen sets a flag and calls setData again.
 */
package cn.alvodex.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model.GrabOrderInfo;
import cn.alvodex.teacher.util2.DateU;
import cn.selvonia.commons.tools.StringU;

import java.util.ArrayList;
import java.util.List;

/**
 * The work orders open to grab, one row each: the lesson's start and a grab button, which shows
 * the outcome once the order's flag is set ("1" grabbed, "2" taken by someone else).
 */
public class GrabOrdersItemAdapter extends RecyclerView.Adapter<GrabOrdersItemAdapter.OrderRow> {

    public interface OnGrabListener {
        void onGrab(int position);
    }

    private final Context context;
    private final List<GrabOrderInfo.WorkOrder> orders = new ArrayList<>();
    private OnGrabListener grabListener;

    public GrabOrdersItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnGrabListener(OnGrabListener listener) {
        this.grabListener = listener;
    }

    /**
     * Shows these orders in place of the ones before.
     */
    public void setData(List<GrabOrderInfo.WorkOrder> data) {
        // The orders are copied into this adapter's own list, so a null list leaves no rows.
        orders.clear();
        if (data != null) {
            orders.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public OrderRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderRow(LayoutInflater.from(context).inflate(R.layout.item_grab_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderRow holder, int position) {
        GrabOrderInfo.WorkOrder order = orders.get(position);
        holder.tvDate.setText(DateU.formatDate(order.getStartTime()) + " " + DateU.formatTime(order.getStartTime()));
        String flag = order.getFlag();
        if (StringU.equals(flag, "1")) {
            holder.btGrab.setText(R.string.grab_order_success);
        } else if (StringU.equals(flag, "2")) {
            holder.btGrab.setText(R.string.grab_order_failed);
        } else {
            holder.btGrab.setText(R.string.grab_order);
        }
        // Only an order with no flag at all can be grabbed; a flag other than "1" or "2" still
        // shows the grab text but leaves the button disabled.
        holder.btGrab.setEnabled(flag == null);
        holder.btGrab.setOnClickListener(v -> {
            // The position is read at tap time because rows may have moved since binding;
            // NO_POSITION means the row is being removed.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && grabListener != null) {
                // Disabling before the callback stops a second tap from starting a second grab
                // while the first is pending.
                v.setEnabled(false);
                grabListener.onGrab(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderRow extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final Button btGrab;

        OrderRow(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_grab_order_date);
            btGrab = (Button) itemView.findViewById(R.id.bt_grab_order);
        }
    }
}
