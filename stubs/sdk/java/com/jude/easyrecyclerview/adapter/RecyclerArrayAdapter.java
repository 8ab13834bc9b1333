// Stand-in for Jude EasyRecyclerView (com.jude:easyrecyclerview), which is not served here.
// Holds only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items. Subclasses create their rows in
 * {@link #OnCreateViewHolder(ViewGroup, int)}; each row is bound through
 * {@link BaseViewHolder#setData(Object)}. Optionally a footer follows the items: a "more" view that
 * asks the {@link OnLoadMoreListener} for the next page when it is shown, a "no more" view, or an
 * error view. The footer is only shown while there is at least one item.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Called with the data position of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        /** The error footer came into view. */
        void onErrorShow();

        /** The error footer was tapped. */
        void onErrorClick();
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_MORE = 3;
    private static final int STATE_ERROR = 4;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private View moreView;
    private View noMoreView;
    private View errorView;
    private int footerState = STATE_NONE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Creates the holder of one row for the given view type. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at {@code position}; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Number of items, footer excluded. */
    public int getCount() {
        return objects.size();
    }

    /**
     * Appends the items. With a load-more listener set, a non-empty batch re-arms loading and an
     * empty batch shows the "no more" footer.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        if (loadMoreListener != null) {
            footerState = (collection == null || collection.isEmpty()) ? STATE_NO_MORE : STATE_MORE;
        }
        notifyDataSetChanged();
    }

    /** Removes every item; loading more is re-armed for the next batch. */
    public void clear() {
        objects.clear();
        if (loadMoreListener != null) {
            footerState = STATE_MORE;
        }
        notifyDataSetChanged();
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // ---- footer ----

    /** Footer shown while more items may follow; showing it calls {@code listener.onLoadMore()}. */
    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        this.moreLayout = layoutRes;
        this.moreView = null;
        this.loadMoreListener = listener;
        if (footerState == STATE_NONE) {
            footerState = STATE_MORE;
        }
        notifyDataSetChanged();
    }

    /** Footer shown once there is nothing more to load. */
    public void setNoMore(int layoutRes) {
        this.noMoreLayout = layoutRes;
        this.noMoreView = null;
        notifyDataSetChanged();
    }

    /** Uses the given view as the "no more" footer. */
    public void setNoMore(View view) {
        this.noMoreLayout = 0;
        this.noMoreView = view;
        notifyDataSetChanged();
    }

    /** Footer shown after {@link #pauseMore()}; the listener hears when it shows and when it is tapped. */
    public void setError(int layoutRes, OnErrorListener listener) {
        this.errorLayout = layoutRes;
        this.errorView = null;
        this.errorListener = listener;
        notifyDataSetChanged();
    }

    /** Stops loading more and shows the "no more" footer. */
    public void stopMore() {
        footerState = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    /** Stops loading more and shows the error footer. */
    public void pauseMore() {
        footerState = STATE_ERROR;
        notifyDataSetChanged();
    }

    /** Shows the "more" footer again, so the next page is asked for when it comes into view. */
    public void resumeMore() {
        footerState = loadMoreListener != null ? STATE_MORE : STATE_NONE;
        notifyDataSetChanged();
    }

    private View footerView(ViewGroup parent) {
        switch (footerState) {
            case STATE_MORE:
            case STATE_LOADING:
                if (moreView == null && moreLayout != 0) moreView = inflate(moreLayout, parent);
                return moreView;
            case STATE_NO_MORE:
                if (noMoreView == null && noMoreLayout != 0) noMoreView = inflate(noMoreLayout, parent);
                return noMoreView;
            case STATE_ERROR:
                if (errorView == null && errorLayout != 0) errorView = inflate(errorLayout, parent);
                return errorView;
            default:
                return null;
        }
    }

    private boolean hasFooter() {
        if (objects.isEmpty()) return false;
        switch (footerState) {
            case STATE_MORE:
            case STATE_LOADING:
                return moreView != null || moreLayout != 0;
            case STATE_NO_MORE:
                return noMoreView != null || noMoreLayout != 0;
            case STATE_ERROR:
                return errorView != null || errorLayout != 0;
            default:
                return false;
        }
    }

    private View inflate(int layoutRes, ViewGroup parent) {
        try {
            return LayoutInflater.from(context).inflate(layoutRes, parent, false);
        } catch (RuntimeException missingLayout) {
            return new View(context);
        }
    }

    private void bindFooter(FrameLayout frame) {
        View view = footerView(frame);
        frame.removeAllViews();
        if (view == null) return;
        ViewParent oldParent = view.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
        }
        frame.addView(view);
        if (footerState == STATE_MORE && loadMoreListener != null) {
            footerState = STATE_LOADING;
            final OnLoadMoreListener listener = loadMoreListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        } else if (footerState == STATE_ERROR && errorListener != null) {
            final OnErrorListener listener = errorListener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onErrorClick();
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorShow();
                }
            });
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= objects.size()) return TYPE_FOOTER;
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(frame);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
        } else {
            holder.setData(getItem(position));
        }
    }
}
