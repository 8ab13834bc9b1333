// Stand-in for Jude EasyRecyclerView (com.jude:easyrecyclerview), which is not served here.
// Holds only the members this app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Draws a divider of the given colour and thickness after each item, in the layout manager's
 * scroll direction (below items of a vertical list, right of items of a horizontal one). In a grid,
 * columns (or rows) are separated as well. The divider is inset by the left and right padding.
 * The adapter footer of a {@link RecyclerArrayAdapter} never gets one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Whether the item(s) of the last line also get a divider after them. */
    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    private static int dataCount(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return 0;
        if (adapter instanceof RecyclerArrayAdapter) return ((RecyclerArrayAdapter) adapter).getCount();
        return adapter.getItemCount();
    }

    /** Fills {@code out} with {after, across}: the gap after the item and the gap beside it. */
    private boolean gaps(RecyclerView parent, int position, int[] out) {
        out[0] = 0;
        out[1] = 0;
        int count = dataCount(parent);
        if (position == RecyclerView.NO_POSITION || position >= count) return false;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int lastLineSize = count % span == 0 ? span : count % span;
        boolean lastLine = position >= count - lastLineSize;
        boolean lastInLine = span > 1 && (position % span == span - 1);
        out[0] = (!lastLine || drawLastItem) ? height : 0;
        out[1] = (span > 1 && !lastInLine) ? height : 0;
        return true;
    }

    private static boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] g = new int[2];
        outRect.set(0, 0, 0, 0);
        if (!gaps(parent, parent.getChildAdapterPosition(view), g)) return;
        if (vertical(parent)) {
            outRect.bottom = g[0];
            outRect.right = g[1];
        } else {
            outRect.right = g[0];
            outRect.bottom = g[1];
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() == 0) return;
        boolean vertical = vertical(parent);
        int[] g = new int[2];
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!gaps(parent, parent.getChildAdapterPosition(child), g)) continue;
            int after = g[0];
            int across = g[1];
            if (vertical) {
                if (after > 0) {
                    c.drawRect(child.getLeft() + paddingLeft, child.getBottom(),
                            child.getRight() + across - paddingRight, child.getBottom() + after, paint);
                }
                if (across > 0) {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + across, child.getBottom(), paint);
                }
            } else {
                if (after > 0) {
                    c.drawRect(child.getRight(), child.getTop() + paddingLeft,
                            child.getRight() + after, child.getBottom() + across - paddingRight, paint);
                }
                if (across > 0) {
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + across, paint);
                }
            }
        }
    }
}
