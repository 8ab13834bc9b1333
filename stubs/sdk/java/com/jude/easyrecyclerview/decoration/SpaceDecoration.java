// Stand-in for Jude EasyRecyclerView (com.jude:easyrecyclerview), which is not served here.
// Holds only the members this app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even empty space between the items of a vertical list or grid: {@code space} pixels between
 * columns and below each row. Flags: {@link #setPaddingEdgeSide(boolean)} also puts space on the
 * outer left and right edges, {@link #setPaddingStart(boolean)} above the first row,
 * {@link #setPaddingHeaderFooter(boolean)} at the sides of the footer of a
 * {@link RecyclerArrayAdapter}.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    /** Space on the outer left and right edges. */
    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    /** Space above the first row. */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    /** Side space around the adapter footer. */
    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (position >= count) {
            if (paddingHeaderFooter) {
                outRect.left = paddingEdgeSide ? space : 0;
                outRect.right = paddingEdgeSide ? space : 0;
            }
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        if (paddingEdgeSide) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        if (position < spanCount && paddingStart) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
