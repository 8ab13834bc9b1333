// Stand-in for Jude EasyRecyclerView (com.jude:easyrecyclerview), which is not served here.
// Holds only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a {@link RecyclerArrayAdapter}. Subclasses inflate their row layout through
 * {@link #BaseViewHolder(ViewGroup, int)}, look views up with {@link #$(int)} and fill them in
 * {@link #setData(Object)}.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Wraps a view built in code (used for the adapter's footer). */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates {@code res} against {@code parent} without attaching it. */
    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Finds a view of this row by id; the result is cast to whatever the caller expects. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    /** Binds one item; the default binds nothing. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
