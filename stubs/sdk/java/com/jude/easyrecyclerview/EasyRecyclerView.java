// Stand-in for Jude EasyRecyclerView (com.jude:easyrecyclerview), which is not served here.
// Holds only the members this app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress, an empty and an error view laid over
 * it. Exactly one of the four is visible. Once an adapter is set, every data change shows the list,
 * or the empty view when the adapter has no items and an empty view was given.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout progressFrame;
    private final FrameLayout emptyFrame;
    private final FrameLayout errorFrame;
    private boolean emptyViewSet;
    private RecyclerView.Adapter observedAdapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showByCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showByCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showByCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showByCount();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            showByCount();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.setEnabled(false);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        progressFrame = new FrameLayout(context);
        emptyFrame = new FrameLayout(context);
        errorFrame = new FrameLayout(context);
        content.addView(recyclerView, matchParent());
        content.addView(progressFrame, matchParent());
        content.addView(emptyFrame, matchParent());
        content.addView(errorFrame, matchParent());
        swipeLayout.addView(content, matchParent());
        addView(swipeLayout, matchParent());
        // The pull gesture starts only when the list is at its top (or is not the visible view).
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        progressFrame.addView(new ProgressBar(context), centered());
        emptyFrame.addView(message(context, "No data"), centered());
        errorFrame.addView(message(context, "Load failed"), centered());
        show(recyclerView);
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static LayoutParams centered() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Puts the layout into {@code frame}, keeping the default content if it cannot be inflated. */
    private void replaceContent(FrameLayout frame, int layoutRes) {
        View view;
        try {
            view = LayoutInflater.from(getContext()).inflate(layoutRes, frame, false);
        } catch (RuntimeException missingLayout) {
            return;
        }
        frame.removeAllViews();
        frame.addView(view);
    }

    private void show(View which) {
        recyclerView.setVisibility(which == recyclerView ? VISIBLE : INVISIBLE);
        progressFrame.setVisibility(which == progressFrame ? VISIBLE : GONE);
        emptyFrame.setVisibility(which == emptyFrame ? VISIBLE : GONE);
        errorFrame.setVisibility(which == errorFrame ? VISIBLE : GONE);
    }

    private void showByCount() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        show(count == 0 && emptyViewSet ? emptyFrame : recyclerView);
    }

    private void attach(RecyclerView.Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
            observedAdapter = null;
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            observedAdapter = adapter;
        }
    }

    // ---- list ----

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Sets the adapter and shows the list (or the empty view if it has no items). */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showByCount();
    }

    /** Sets the adapter and shows the progress view until the adapter first reports a change. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        show(progressFrame);
    }

    // ---- state views ----

    /** Layout shown when the adapter has no items; also shown by {@link #showEmpty()}. */
    public void setEmptyView(int layoutRes) {
        // A layout that cannot be inflated leaves the plain "No data" text in place.
        replaceContent(emptyFrame, layoutRes);
        emptyViewSet = true;
    }

    /** Layout shown while {@link #setAdapterWithProgress} waits for data. */
    public void setProgressView(int layoutRes) {
        replaceContent(progressFrame, layoutRes);
    }

    /** Shows the empty view (a plain "No data" text unless {@link #setEmptyView(int)} gave one). */
    public void showEmpty() {
        setRefreshing(false);
        show(emptyFrame);
    }

    /** Shows the error view. */
    public void showError() {
        setRefreshing(false);
        show(errorFrame);
    }

    // ---- pull to refresh ----

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeLayout.setEnabled(listener != null);
        swipeLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
    }

    // ---- passed on to the inner list ----

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recyclerView != null) { // null while the View constructor applies XML attributes
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (recyclerView != null) {
            recyclerView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * With a height that is not fixed (wrap_content, e.g. inside a list row) the SwipeRefreshLayout
     * cannot size itself, so the visible child is measured first and its height is used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(
                        Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding), widthMode);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(
                        Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding), MeasureSpec.AT_MOST);
        View visible = recyclerView;
        if (progressFrame.getVisibility() == VISIBLE) visible = progressFrame;
        else if (emptyFrame.getVisibility() == VISIBLE) visible = emptyFrame;
        else if (errorFrame.getVisibility() == VISIBLE) visible = errorFrame;
        visible.measure(childWidthSpec, childHeightSpec);
        int height = visible.getMeasuredHeight() + verticalPadding;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
