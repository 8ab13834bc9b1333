package cn.alvodex.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the items of a linear RecyclerView. Orientation 1 (vertical list) draws a
 * line under each item, 0 (horizontal list) one right of each item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final int orientation;
    /** When true the last item gets no divider. */
    private final boolean skipLast;
    /** Either a drawable divider or a colored line of size px. */
    private Drawable divider;
    private Paint paint;
    private int size;

    /**
     * The theme's list divider (android:listDivider), drawn after every item but the last.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        this.skipLast = true;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        if (divider == null) {
            setColor(0xffe5e5e5, 1);
        } else {
            size = orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
            if (size <= 0) size = 1;
        }
    }

    /**
     * A plain line of the given color, size px thick.
     */
    public DividerItemDecoration(boolean skipLast, int orientation, int color, int size) {
        this.orientation = orientation;
        this.skipLast = skipLast;
        setColor(color, size);
    }

    protected DividerItemDecoration(int orientation, int color, int size) {
        this(true, orientation, color, size);
    }

    private void setColor(int color, int size) {
        divider = null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // A size under one pixel (0.5 dp on low density) still shows a hairline.
        this.size = Math.max(1, size);
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        if (!skipLast) return true;
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == VERTICAL_LIST) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                bottom = top + size;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                right = left + size;
            }
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
