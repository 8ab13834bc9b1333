/*
 * Renders schedule data as a scrolling list of month grids drawn straight onto a canvas. A private
 * MonthAdapter defines the list: its item count is monthCount and its item at position p is
 * firstMonth plus p months, so the range grows by changing those two fields and notifying the
 * adapter. Each MonthView binds one month by building a cell array from the days map, filling gaps
 * with fresh plain days, and reads selectedDate, the colours and the shared Paint while drawing.
 * Taps go from MonthView.onTouchEvent to onDayTapped, which updates the selection and redraws
 * every visible month. Scroll events drive both the scroll report and the load-more check.
 */
package cn.alvodex.teacher.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vertical list of month grids (weeks start on Sunday) over a range of consecutive months. Days
 * found in the calendar data show their schedule: a lesson count or a dot, locked days faded. A
 * tapped day is selected and handed to the {@link OnDayClickListener}. Reaching the last month
 * asks the {@link LoadMoreListener} for more, once until onLoadMoreComplete.
 */
public class LBCalendarView extends ListView {

    /** Reported to the {@link CalendarScrollListener} while the header view is on screen. */
    public static final int SCROLL_HEADER_VISIBLE = 99999;

    public interface CalendarScrollListener {
        /** The first month's distance scrolled past the top in px, or SCROLL_HEADER_VISIBLE. */
        void onScrollChanged(int scroll);
    }

    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** First day of the first month shown. */
    private LocalDate firstMonth = LocalDate.now().withDayOfMonth(1);
    /**
     * Together with firstMonth this fully defines the adapter's items; the shown setters never let
     * it drop below one.
     */
    private int monthCount = 1;
    /**
     * Keyed by date so that a LocalDate built in MonthView.bind finds its entry; a later entry
     * with the same date replaces an earlier one in setCalendarData.
     */
    private final Map<LocalDate, CalendarDay> days = new HashMap<>();
    private LocalDate selectedDate;
    private View headerView;
    private OnDayClickListener dayClickListener;
    private LoadMoreListener loadMoreListener;
    private CalendarScrollListener scrollListener;
    /**
     * Set when onLoadMore is called and cleared only by onLoadMoreComplete or setStartByNowMonth,
     * so the listener fires once each time the end is reached.
     */
    private boolean loadingMore;
    private final MonthAdapter adapter = new MonthAdapter();

    private final float density;
    /**
     * One Paint is shared by every MonthView, so onDraw sets colour, size and style before each
     * use; a cell drawn earlier may have left another text size or style behind.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int accentColor = 0xff00a0e9;
    private int scheduleColor = 0xffff8a00;

    public LBCalendarView(Context context) {
        this(context, null);
    }

    public LBCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        setDivider(null);
        setSelector(android.R.color.transparent);
        super.setAdapter(adapter);
        // This internal listener handles both the scroll report and load-more; a caller's
        // CalendarScrollListener is kept separately in scrollListener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                reportScroll(firstVisibleItem);
                int headers = getHeaderViewsCount();
                // totalItemCount > headers requires at least one month row, so a list holding only
                // header views never triggers loading. Example: 1 header and 3 months give a total
                // of 4; with firstVisibleItem 2 and 2 visible items, 2 + 2 >= 4 fires.
                if (loadMoreListener != null && !loadingMore && totalItemCount > headers
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Shows the given number of months (at least one) from the current month on. */
    public void setStartByNowMonth(int months) {
        // Resets the range and the loading flag; the day data in days is kept.
        firstMonth = LocalDate.now().withDayOfMonth(1);
        monthCount = Math.max(1, months);
        loadingMore = false;
        adapter.notifyDataSetChanged();
    }

    /** Adds months before the first one shown. */
    public void addPreviousMonths(int count) {
        if (count <= 0) return;
        // Moving firstMonth back shifts every adapter position, so months already on screen now
        // sit count positions later; the scroll position is not adjusted here.
        firstMonth = firstMonth.minusMonths(count);
        monthCount += count;
        adapter.notifyDataSetChanged();
    }

    /** Adds months after the last one shown. */
    public void addNextMonths(int count) {
        if (count <= 0) return;
        monthCount += count;
        adapter.notifyDataSetChanged();
    }

    /** Month (1-12) just before the first month shown. */
    public int getPreFirstMonth() {
        // With January as the first month, minusMonths rolls over to December, so read the year
        // from getPreYearOfFirstMonth.
        return firstMonth.minusMonths(1).getMonthOfYear();
    }

    public int getPreYearOfFirstMonth() {
        return firstMonth.minusMonths(1).getYear();
    }

    /** Month (1-12) just after the last month shown. */
    public int getPosLastMonth() {
        // firstMonth plus monthCount is one month past the last one shown: starting at March with
        // 3 months shows March to May and returns June.
        return firstMonth.plusMonths(monthCount).getMonthOfYear();
    }

    public int getPosYearOfLastMonth() {
        return firstMonth.plusMonths(monthCount).getYear();
    }

    /** The days with schedule information; days are matched by date. The list is not kept. */
    public void setCalendarData(List<CalendarDay> data) {
        // Clearing first means days missing from the new list fall back to plain days the next
        // time a month is bound.
        days.clear();
        if (data != null) {
            for (CalendarDay day : data) {
                // Empty cells and entries with no date are dropped, since they can't be matched to
                // a grid date.
                if (day != null && day.date != null && !day.isEmptyCell) days.put(day.date, day);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(OnDayClickListener listener) {
        this.dayClickListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Lets the load-more listener fire again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    public void setOnScrollListener(CalendarScrollListener listener) {
        this.scrollListener = listener;
    }

    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        invalidateViews();
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Before API 19 a header can't be added once an adapter is set, so the months are taken
        // off and put back around it.
        boolean reset = Build.VERSION.SDK_INT < 19 && getAdapter() != null;
        if (reset) super.setAdapter(null);
        super.addHeaderView(v, data, isSelectable);
        if (reset) super.setAdapter(adapter);
        headerView = v;
    }

    /** The last header view added, or null. */
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The months are the only content; another adapter would replace them.
        super.setAdapter(this.adapter);
    }

    /**
     * Sends the first visible child's top edge negated, so a month scrolled 30 px past the top
     * reports 30. Nothing is reported before any children are laid out.
     */
    private void reportScroll(int firstVisibleItem) {
        if (scrollListener == null || getChildCount() == 0) return;
        if (firstVisibleItem < getHeaderViewsCount()) {
            scrollListener.onScrollChanged(SCROLL_HEADER_VISIBLE);
        } else {
            scrollListener.onScrollChanged(-getChildAt(0).getTop());
        }
    }

    /**
     * Locked days that are not yet past are ignored; past locked days and all unlocked days become
     * the selection. invalidateViews redraws every month so the old selection ring disappears.
     */
    private void onDayTapped(CalendarDay day) {
        if (day == null || day.isEmptyCell) return;
        if (day.isLocked && !day.isPast) return;
        selectedDate = day.date;
        invalidateViews();
        if (dayClickListener != null) dayClickListener.onDayClick(day);
    }

    private float dp(float value) {
        return value * density;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public LocalDate getItem(int position) {
            return firstMonth.plusMonths(position);
        }

        @Override
        public long getItemId(int position) {
            LocalDate month = getItem(position);
            // year * 12 + month gives each month a distinct id, and consecutive months differ by
            // one, December to January included.
            return month.getYear() * 12L + month.getMonthOfYear();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Taps are handled by the day cells, not as list item clicks.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is rebound, so bind must rebuild its cells entirely from the month
            // and the days map.
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            view.bind(getItem(position));
            return view;
        }
    }

    /** The title, week names and day grid of one month. */
    private class MonthView extends View {
        private CalendarDay[] cells = new CalendarDay[0];
        private LocalDate month;
        private final float titleHeight = dp(44);
        private final float weekHeight = dp(28);
        private final float cellHeight = dp(52);
        private final int touchSlop;
        private float downX, downY;

        MonthView(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void bind(LocalDate month) {
            this.month = month;
            // Joda numbers Monday 1 to Sunday 7, so with Sunday first the 1st is preceded by
            // dayOfWeek % 7 empty cells.
            int leading = month.getDayOfWeek() % 7;
            int length = month.dayOfMonth().getMaximumValue();
            // Example: a month whose 1st is a Wednesday (Joda 3) with 31 days gives 3 + 31 = 34
            // cells.
            cells = new CalendarDay[leading + length];
            for (int i = 0; i < leading; i++) {
                cells[i] = CalendarDay.emptyCell();
            }
            for (int d = 1; d <= length; d++) {
                LocalDate date = month.withDayOfMonth(d);
                CalendarDay day = days.get(date);
                // A stored CalendarDay is used as it is, so its flags, including an isPast set by
                // the data, take precedence over computed ones.
                cells[leading + d - 1] = day != null ? day : new CalendarDay(date);
            }
            requestLayout();
            invalidate();
        }

        private int rows() {
            // Ceiling of cells / 7: 34 cells give 40 / 7 = 5 rows, and 36 cells give 6.
            return (cells.length + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height follows the row count, so months of 4, 5 or 6 rows differ in height,
            // while the width comes from the parent.
            int height = (int) (titleHeight + weekHeight + rows() * cellHeight + dp(8));
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (month == null) return;
            float cellWidth = getWidth() / 7f;
            LocalDate today = LocalDate.now();

            paint.setColor(0xff333333);
            paint.setFakeBoldText(true);
            paint.setTextSize(sp(17));
            canvas.drawText(month.getYear() + "年" + month.getMonthOfYear() + "月", getWidth() / 2f,
                    centerBaseline(titleHeight / 2f), paint);
            paint.setFakeBoldText(false);

            paint.setTextSize(sp(13));
            for (int i = 0; i < 7; i++) {
                paint.setColor(i == 0 || i == 6 ? 0xffff6666 : 0xff999999);
                canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), centerBaseline(titleHeight + weekHeight / 2f), paint);
            }

            for (int i = 0; i < cells.length; i++) {
                CalendarDay day = cells[i];
                if (day.isEmptyCell || day.date == null) continue;
                float cx = cellWidth * (i % 7 + 0.5f);
                float top = titleHeight + weekHeight + (i / 7) * cellHeight;
                float cy = top + cellHeight * 0.4f;
                float radius = Math.min(cellWidth, cellHeight) * 0.36f;
                boolean isToday = day.date.equals(today);
                boolean selected = day.date.equals(selectedDate);

                // Locked takes priority over past for the number colour; today's filled circle
                // then overrides both with white.
                int textColor = day.isLocked ? 0xffcccccc : day.isPast ? 0xff999999 : 0xff333333;
                if (isToday) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(accentColor);
                    canvas.drawCircle(cx, cy, radius, paint);
                    textColor = 0xffffffff;
                }
                if (selected) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1.5f));
                    paint.setColor(accentColor);
                    // On today the ring is pushed 2 dp outside the filled circle so that both stay
                    // visible.
                    canvas.drawCircle(cx, cy, radius + (isToday ? dp(2) : 0), paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setColor(textColor);
                paint.setTextSize(sp(15));
                canvas.drawText(String.valueOf(day.date.getDayOfMonth()), cx, centerBaseline(cy), paint);

                // A lesson count is shown as text in preference to the dot; the dot appears only
                // when hasSchedule is set and there are no lessons.
                if (day.hasSchedule || day.lessonCount > 0) {
                    paint.setColor(day.isPast ? 0xffbbbbbb : scheduleColor);
                    float markY = top + cellHeight * 0.85f;
                    if (day.lessonCount > 0) {
                        paint.setTextSize(sp(10));
                        canvas.drawText(day.lessonCount + "节", cx, centerBaseline(markY), paint);
                    } else {
                        canvas.drawCircle(cx, markY, dp(2.5f), paint);
                    }
                }
            }
        }

        private float centerBaseline(float centerY) {
            // ascent is negative and descent positive, so subtracting their mean places the text's
            // vertical centre at centerY.
            return centerY - (paint.descent() + paint.ascent()) / 2f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // Only touches below the title and week rows are claimed, so taps on the
                    // header area are left to the list.
                    return event.getY() >= titleHeight + weekHeight;
                case MotionEvent.ACTION_UP:
                    // Movement under the touch slop counts as a tap, so a drag that starts on a
                    // cell doesn't select it.
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                        // The column is clamped to 0..6 so that x equal to the width maps to the
                        // last column. The row is not clamped, so taps below the last row give an
                        // index past cells and are ignored. Example: width 700 and x 250 give
                        // column 2.
                        int column = (int) (event.getX() / (getWidth() / 7f));
                        int row = (int) ((event.getY() - titleHeight - weekHeight) / cellHeight);
                        int index = row * 7 + Math.max(0, Math.min(6, column));
                        if (row >= 0 && index < cells.length) {
                            playSoundEffect(android.view.SoundEffectConstants.CLICK);
                            onDayTapped(cells[index]);
                        }
                    }
                    return true;
                default:
                    // Returning true for move and cancel keeps this view on the gesture once its
                    // down event was accepted.
                    return true;
            }
        }
    }
}
