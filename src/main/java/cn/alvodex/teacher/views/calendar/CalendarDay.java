package cn.alvodex.teacher.views.calendar;

import org.joda.time.LocalDate;

/**
 * One cell of the {@link LBCalendarView} month grid. Days the schedule data brings are shown with
 * their flags; the calendar makes plain days for the rest and empty cells before the 1st.
 */
public class CalendarDay {

    /** Null for an empty cell. */
    public LocalDate date;
    /** A blank cell before the first day of the month. */
    public boolean isEmptyCell;
    /** The day can't be booked; only past locked days react to taps. */
    public boolean isLocked;
    /** Before today. */
    public boolean isPast;
    /** The teacher has a schedule on this day. */
    public boolean hasSchedule;
    /** Lessons on this day. */
    public int lessonCount;

    public CalendarDay() {
    }

    /** A plain day; isPast is worked out from today's date. */
    public CalendarDay(LocalDate date) {
        this.date = date;
        this.isPast = date.isBefore(LocalDate.now());
    }

    static CalendarDay emptyCell() {
        CalendarDay day = new CalendarDay();
        day.isEmptyCell = true;
        return day;
    }

    @Override
    public String toString() {
        return isEmptyCell ? "CalendarDay{empty}" : "CalendarDay{" + date + ", lessons=" + lessonCount
                + (hasSchedule ? ", schedule" : "") + (isLocked ? ", locked" : "") + (isPast ? ", past" : "") + "}";
    }
}
