package cn.alvodex.teacher.views.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the middle row is the selection, offset rows show above and
 * below it, and a drag or fling turns the wheel and settles on a row.
 * <p>
 * Indexes follow the list padded with offset blank rows at each end: the listener gets the
 * first item as index offset (2 with setOffset(2)), while setSeletion takes the plain item index.
 * The listener fires only when the user has turned the wheel to another item.
 */
public class WheelView extends View {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /** Plain index of the selected item. */
    private int selection = 0;
    private boolean loop;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xffbbbbbb;
    private int currentTextColor = 0xff0288ce;
    private final float textSize;
    private final int itemHeight;

    /** Scroll position in px: selection × itemHeight when at rest. */
    private float scrollPos;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean settling;
    private final int minFling;
    private final int maxFling;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        linePaint.setColor(currentTextColor);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    /** Rows shown above and below the selection. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    public int getOffset() {
        return offset;
    }

    /** Items are shown with toString; the selection is kept, limited to the new size. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        scroller.forceFinished(true);
        setSeletion(selection);
    }

    public List<String> getItems() {
        return new ArrayList<>(items);
    }

    /** Moves to the item at the plain index without notifying the listener. */
    public void setSeletion(int position) {
        scroller.forceFinished(true);
        settling = false;
        selection = items.isEmpty() ? Math.max(0, position) : Math.max(0, Math.min(items.size() - 1, position));
        scrollPos = selection * itemHeight;
        invalidate();
    }

    /** Plain index of the selected item. */
    public int getSeletedIndex() {
        return selection;
    }

    /** The selected item, or "" with no items. */
    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(Math.min(selection, items.size() - 1));
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        linePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** With loop the last item is followed by the first again. */
    public void setLoop(boolean loop) {
        this.loop = loop;
        setSeletion(selection);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = itemHeight * (2 * offset + 1) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) return;
        int first = (int) Math.floor(scrollPos / itemHeight) - offset - 1;
        int last = (int) Math.ceil(scrollPos / itemHeight) + offset + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (loop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > offset + 0.5f) continue;
            boolean current = distance < 0.5f;
            textPaint.setColor(current ? currentTextColor : textColor);
            // Rows shrink and fade with their distance from the middle.
            textPaint.setTextSize(textSize * Math.max(0.7f, 1f - 0.1f * distance));
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - 0.25f * distance)));
            float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(items.get(index), centerX, y + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(scrollPos + lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFling) {
                    fling((int) -velocity);
                } else {
                    settle();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollTo(float pos) {
        if (!loop) {
            pos = Math.max(0, Math.min((items.size() - 1) * itemHeight, pos));
        }
        scrollPos = pos;
        invalidate();
    }

    private void fling(int velocityY) {
        int minY = loop ? Integer.MIN_VALUE / 2 : 0;
        int maxY = loop ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight;
        scroller.fling(0, Math.round(scrollPos), 0, velocityY, 0, 0, minY, maxY);
        // The fling ends on a row boundary, so no second settle is needed.
        int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
        if (!loop) end = Math.max(0, Math.min(maxY, end));
        scroller.setFinalY(end);
        settling = true;
        invalidate();
    }

    private void settle() {
        int target = Math.round(scrollPos / itemHeight) * itemHeight;
        scroller.startScroll(0, Math.round(scrollPos), 0, target - Math.round(scrollPos), 200);
        settling = true;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!settling) return;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (!scroller.isFinished()) return;
        }
        settling = false;
        int count = items.size();
        if (count == 0) return;
        int row = Math.round(scrollPos / itemHeight);
        int previous = selection;
        selection = loop ? ((row % count) + count) % count : Math.max(0, Math.min(count - 1, row));
        scrollPos = (loop ? row : selection) * itemHeight;
        invalidate();
        // A tap or a turn back to the same row selects nothing new.
        if (listener != null && selection != previous) {
            listener.onSelected(selection + offset, items.get(selection));
        }
    }
}
