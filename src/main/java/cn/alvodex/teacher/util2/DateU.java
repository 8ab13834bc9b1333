package cn.alvodex.teacher.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Chinese date labels of dates such as "2018-03-05" or "2018-03-05 18:30:00" (read in the
 * device's zone). Text that cannot be read is returned as it is, null as "".
 */
public class DateU {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * e.g. "2018年03月05日".
     */
    public static String formatDate(String date) {
        Date parsed = DateUtil.parse(date, TimeZone.getDefault());
        return parsed == null ? raw(date) : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(parsed);
    }

    /**
     * The time of day, "18:30", when the text has one; otherwise the weekday, e.g. "周一".
     */
    public static String formatTime(String date) {
        Date parsed = DateUtil.parse(date, TimeZone.getDefault());
        if (parsed == null) {
            return raw(date);
        }
        if (date.trim().length() > 10) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(parsed);
        }
        return weekday(parsed);
    }

    /**
     * A title: month, day and weekday, e.g. "03月05日 周一".
     */
    public static String formatHeaderDate(String date) {
        Date parsed = DateUtil.parse(date, TimeZone.getDefault());
        if (parsed == null) {
            return raw(date);
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parsed) + " " + weekday(parsed);
    }

    private static String weekday(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    private static String raw(String date) {
        return date == null ? "" : date;
    }
}
