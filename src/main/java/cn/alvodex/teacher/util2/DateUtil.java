package cn.alvodex.teacher.util2;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the server and of the screens. Server times without a zone are Beijing time.
 */
public class DateUtil {

    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private static final String[] ZONED_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ssZ"};
    private static final String[] PLAIN_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * Today in the device's zone, "yyyy-MM-dd".
     */
    public static String getToday() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * A class time for display, "yyyy-MM-dd HH:mm" in the device's zone; text that cannot be
     * read is returned as it is, null as "".
     */
    public static String formatDate(String time) {
        Date date = parse(time, SERVER_ZONE);
        return date == null ? (time == null ? "" : time) : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time in milliseconds since the epoch, "yyyy-MM-dd HH:mm" in the device's zone.
     */
    public static String formatDate(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss" in Beijing time, or ISO 8601 with a zone) in the
     * device's zone, "yyyy-MM-dd HH:mm:ss". Text that cannot be read is returned as it is.
     */
    public static String toLocalTime(String serverTime) {
        Date date = parse(serverTime, SERVER_ZONE);
        return date == null ? serverTime : format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A date-time as "yyyy-MM-dd HH:mm:ss" in the device's zone, dropping fractions and the
     * zone; e.g. "2018-05-02 09:30:00+08:00" on a Beijing device gives "2018-05-02 09:30:00".
     * Text without a zone is read in the device's zone. Text that cannot be read is returned as
     * it is.
     */
    public static String normalizeDateTime(String dateTime) {
        Date date = parse(dateTime, TimeZone.getDefault());
        return date == null ? dateTime : format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Reads a date text in one of the known forms; text without a zone is read in plainZone.
     * Null when no form fits the whole text.
     */
    static Date parse(String text, TimeZone plainZone) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : ZONED_PATTERNS) {
            Date date = parseWhole(value, pattern, null);
            if (date != null) {
                return date;
            }
        }
        for (String pattern : PLAIN_PATTERNS) {
            Date date = parseWhole(value, pattern, plainZone);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date parseWhole(String text, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (zone != null) {
            format.setTimeZone(zone);
        }
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
