/*
 * Draws the 27 index labels in equal-height cells down the view and maps each touch's y position
 * to one cell. When the touched cell changes, it repaints with that label highlighted, tells the
 * listener, and scrolls the attached ListView. The scroll target comes from findPosition, which
 * uses the unwrapped adapter's positions; scrollListTo then adds the header count back. Lifting or
 * cancelling the touch clears the highlight without scrolling.
 */
package com.alvodex.teacher.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A vertical A-Z index beside a list. Touching or sliding over a letter scrolls the list to the
 * first item of that letter: through the adapter's SectionIndexer when it has one, otherwise the
 * first item whose text starts with the letter ("#" for items that start with no letter).
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * Both drawing and touch divide the height by this array's length, so adding or removing a
     * label changes every cell's size; "#" must stay a label because findPosition matches
     * non-letter items only to it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private OnLetterChangedListener letterListener;
    /**
     * -1 means no finger is down, so onDraw paints no tint or highlight. Resetting it on up or
     * cancel makes the next press on the same letter fire the listener and scroll again.
     */
    private int touchedIndex = -1;
    private int textColor = 0xff666666;
    private int touchedColor = 0xff0288ce;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 11sp size goes through the display metrics, so the labels follow the user's font
        // scale; onMeasure's width derives from this size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is two "W" widths plus horizontal padding; for example a 10px "W" with
        // 4px padding on each side asks for 28px, which resolveSize then fits to the parent's
        // spec.
        int wanted = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        // super.onMeasure sets the height from the spec; only the width is replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, 540px of height with no padding gives 540 / 27 = 20px per label.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // ascent is negative, so this offset moves the baseline down to centre the glyph on the
        // cell's midpoint.
        float textOffset = -(paint.descent() + paint.ascent()) / 2f;
        if (touchedIndex >= 0) {
            canvas.drawColor(0x22000000);
        }
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? touchedColor : textColor);
            paint.setFakeBoldText(i == touchedIndex);
            // Cell i is centred at top padding + cellHeight × (i + 0.5); with 20px cells, "C" (i =
            // 2) is centred at 50px.
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * (i + 0.5f) + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            invalidate();
            return true;
        }
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // With 20px cells, y = 95 gives 4, which is "E". The clamp turns touches above or below
        // the labels into "A" or "#", so a slide past either end keeps the last cell selected.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the vertical drag once the finger is down
            // here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Acting only on a change keeps a slide within one cell from repeating the callback and
        // the scroll.
        if (index != touchedIndex) {
            touchedIndex = index;
            invalidate();
            if (letterListener != null) letterListener.onLetterChanged(LETTERS[index]);
            scrollListTo(LETTERS[index]);
        }
        return true;
    }

    private void scrollListTo(String letter) {
        if (listView == null || listView.getAdapter() == null) return;
        ListAdapter adapter = listView.getAdapter();
        // Positions are looked up in the wrapped adapter, which excludes header rows, so the
        // header count is added back before setSelection; for example, 2 headers and position 5
        // select row 7.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int position = findPosition(adapter, letter);
        if (position >= 0) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    private static int findPosition(ListAdapter adapter, String letter) {
        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            if (sections != null) {
                for (int i = 0; i < sections.length; i++) {
                    // Sections are compared through String.valueOf, ignoring case, so "a" or a
                    // Character 'A' section both match "A".
                    if (letter.equalsIgnoreCase(String.valueOf(sections[i]))) {
                        return indexer.getPositionForSection(i);
                    }
                }
            }
            // An indexer with no matching section gives -1, and the list stays where it is; the
            // text scan is not tried.
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // An item's text is its String.valueOf form, trimmed; a null item reads as "null" and
            // so counts under "N".
            String text = String.valueOf(adapter.getItem(i)).trim();
            char first = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
            boolean isLetter = first >= 'A' && first <= 'Z';
            // Items that start with A-Z match only their own letter, and every other item (digits,
            // other scripts, empty text) matches only "#". The first match in adapter order wins.
            if (isLetter ? letter.charAt(0) == first : letter.equals("#")) {
                return i;
            }
        }
        return -1;
    }
}
