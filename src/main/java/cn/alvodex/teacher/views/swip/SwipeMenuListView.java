/*
 * Lets a list's rows slide left to reveal menu buttons. setAdapter wraps the caller's adapter in
 * MenuAdapter, which puts each item view into a SwipeRow beside a menu filled once by the
 * SwipeMenuCreator. dispatchTouchEvent sees each gesture first and decides whether it swipes a row
 * or only closes the open one; onInterceptTouchEvent and onTouchEvent then take those gestures
 * from the children and the list. openRow and openPosition are shared by the touch code, getView
 * and the data observer, so an open row survives scrolling and recycling.
 */
package cn.alvodex.teacher.views.swip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to reveal menu buttons from a {@link SwipeMenuCreator}. A row
 * left open past half its menu stays open; only one row is open at a time, and a touch anywhere
 * else closes it. The position given to the listener is the adapter position.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returning false closes the menu, true leaves it open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;

    private float downX, downY;
    /**
     * Row under the finger at the down, or null when the touch hit no row or hit a child that is
     * not a SwipeRow.
     */
    private SwipeRow touchRow;
    /**
     * getView points openRow at whichever view is bound to openPosition, so openPosition is the
     * open state that survives scrolling.
     */
    private SwipeRow openRow;
    private int openPosition = INVALID_POSITION;
    private boolean swiping;
    /** The gesture only closed an open row and is ignored until the finger lifts. */
    private boolean swallow;
    private boolean decided;
    private int startOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Closes the open row, if any. */
    public void closeMenu() {
        // The slide back takes 200 ms, but the state is cleared at once, so later touches and
        // getView already treat the row as closed.
        if (openRow != null) openRow.animateTo(0);
        openRow = null;
        openPosition = INVALID_POSITION;
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) return null;
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallow = false;
                decided = false;
                touchRow = rowAt(downX, downY);
                // Example: a 1080 px row opened by 270 px shows its buttons from x 810, so a down
                // at 810 or more counts as on the menu.
                if (openRow != null) {
                    // Touching the open row's buttons is a normal touch; anything else closes it.
                    boolean onMenu = touchRow == openRow && downX >= openRow.getRight() - openRow.offset;
                    if (!onMenu) {
                        closeMenu();
                        // onInterceptTouchEvent and onTouchEvent consume the rest of this gesture,
                        // so the tap that closes a row never also clicks or scrolls.
                        swallow = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!decided && !swallow) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        decided = true;
                        // A swipe needs more horizontal than vertical travel on a row with
                        // buttons; otherwise the gesture stays with the list, for example as a
                        // scroll.
                        if (Math.abs(dx) > Math.abs(dy) && touchRow != null && touchRow.menuWidth() > 0) {
                            swiping = true;
                            startOffset = touchRow.offset;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // Clears the list's own press and long-press tracking.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            // This calls ListView's own handler, not the override below, so the
                            // cancel only resets the list.
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Normal dispatch still runs; once swiping or swallow is set, onInterceptTouchEvent
        // returns true, so the child under the finger gets a cancel and later events come to
        // onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swiping || swallow || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallow) return true;
        if (!swiping) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offset follows the finger leftwards from startOffset, clamped to 0..menuWidth.
                // Example: menu 540, startOffset 0, finger from x 900 to 600 gives 300; a move
                // right of the start gives 0.
                touchRow.setOffset(Math.max(0, Math.min(touchRow.menuWidth(), startOffset + (int) (downX - ev.getX()))));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Integer half: with 540 px of buttons an offset of 271 settles open and 270
                // closes. Setting openRow and openPosition replaces any earlier open position.
                if (touchRow.offset > touchRow.menuWidth() / 2) {
                    touchRow.animateTo(touchRow.menuWidth());
                    openRow = touchRow;
                    openPosition = touchRow.position;
                } else {
                    touchRow.animateTo(0);
                    if (openRow == touchRow) {
                        openRow = null;
                        openPosition = INVALID_POSITION;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A list row: the adapter's view, with the menu laid out just right of it. Both slide left by
     * offset px.
     */
    private class SwipeRow extends FrameLayout {
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;
        int offset;
        private ValueAnimator animator;

        SwipeRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            menuView.setGravity(Gravity.CENTER_VERTICAL);
            int menuWidth = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                // Each button gets its own width and its own height, or the full row height when
                // that is 0; shorter buttons are centred vertically.
                menuView.addView(createItemView(item, i), new LinearLayout.LayoutParams(item.getWidth(),
                        item.getHeight() > 0 ? item.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
                // Menu width is the sum of item widths; a menu with no items is 0 wide and its row
                // cannot be swiped.
                menuWidth += item.getWidth();
            }
            addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            setContent(content);
        }

        private TextView createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setTextColor(item.getTitleColor());
            view.setBackground(item.getBackground());
            view.setOnClickListener(v -> {
                // No listener, or false, closes the open row. position is read at click time, so a
                // recycled row reports the position it is bound to now.
                boolean keepOpen = menuItemClickListener != null
                        && menuItemClickListener.onMenuItemClick(position, menu, index);
                if (!keepOpen) closeMenu();
            });
            return view;
        }

        void setContent(View view) {
            if (content != null) removeView(content);
            content = view;
            addView(view, 0);
            setOffset(offset);
        }

        int menuWidth() {
            return menuView.getLayoutParams().width;
        }

        void setOffset(int offset) {
            this.offset = offset;
            content.setTranslationX(-offset);
            menuView.setTranslationX(-offset);
        }

        void animateTo(int target) {
            // Cancelling the running animation first keeps two animators from fighting over
            // offset; the new one starts from the current offset.
            if (animator != null) animator.cancel();
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
            animator.start();
        }

        void stopAnimation() {
            if (animator != null) animator.cancel();
            animator = null;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            // FrameLayout places the menu at the left edge; it is moved to start just past the
            // right edge, hidden until translated left by offset.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** Wraps each view of the caller's adapter in a {@link SwipeRow}. */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Rows may now show other items, so nothing stays open.
                openRow = null;
                openPosition = INVALID_POSITION;
                // Forwarding makes the list rebind rows, and getView then sets every offset to 0
                // because openPosition is invalid.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                openRow = null;
                openPosition = INVALID_POSITION;
                notifyDataSetInvalidated();
            }
        };
        private int observerCount;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver o) {
            super.registerDataSetObserver(o);
            // Only the first observer hooks the inner one onto the caller's adapter, and only the
            // last to leave unhooks it, so it is registered once.
            if (observerCount++ == 0) adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver o) {
            super.unregisterDataSetObserver(o);
            if (--observerCount == 0) adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                View content = adapter.getView(position, row.content, parent);
                // The recycled row keeps its menu; a new content view is swapped in only when the
                // caller's adapter returns a different one.
                if (content != row.content) row.setContent(content);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                // The creator runs only for a new row and is not given the position, so a recycled
                // row keeps the buttons it was built with.
                if (menuCreator != null) menuCreator.create(menu);
                row = new SwipeRow(adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            row.stopAnimation();
            // Open state follows the position, not the view. Example: open row 5 scrolls off and
            // its view is reused for row 20, which shows closed and stops being openRow; when row
            // 5 returns, its new view snaps open.
            if (position == openPosition) {
                row.setOffset(row.menuWidth());
                openRow = row;
            } else {
                row.setOffset(0);
                if (openRow == row) openRow = null;
            }
            return row;
        }
    }
}
