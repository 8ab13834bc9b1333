package com.alvodex.teacher.tools;

import com.alvodex.teacher.model.HomeworkClass;

import java.util.Locale;

/**
 * Dates of the homework settings.
 */
public class DateUtils {

    /**
     * The picked day as "yyyy-MM-dd", its month counted from 1; e.g. year 2018, month 3, day 5
     * gives "2018-03-05". Null gives "".
     */
    public static String formatDate(HomeworkClass day) {
        if (day == null) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay());
    }
}
