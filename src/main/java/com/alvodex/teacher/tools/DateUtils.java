package com.alvodex.teacher.tools;

import com.alvodex.teacher.model.HomeworkClass;

import java.util.Locale;

/**
 * Dates of the homework settings.
 */
public class DateUtils {

    /**
     * The picked day as "yyyy-MM-dd"; its month is counted from 0, as Calendar.MONTH gives it, e.g.
     * year 2018, month 2, day 5 gives "2018-03-05". Null gives "".
     */
    public static String formatDate(HomeworkClass day) {
        if (day == null) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d", day.getYear(), day.getMonth() + 1, day.getDay());
    }
}
