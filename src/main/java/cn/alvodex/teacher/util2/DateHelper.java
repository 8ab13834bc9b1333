/*
 * Date helpers on top of the DateUtils base class. They format the current moment, dates and
 * playback durations, derive a day key, and compare or age-check parsed date strings. The
 * formatters are static fields shared by all callers, and getIsoDate and getIsoTimeNoT store the
 * moment they format in the shared currentDate field.
 */
package cn.alvodex.teacher.util2;

import cn.selvonia.commons.lang3.time.DateFormatUtils;
import cn.selvonia.commons.lang3.time.DateUtils;

import cn.alvodex.teacher.log.Logger;
import cn.alvodex.teacher.util.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper extends DateUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    static Date currentDate = null;

    /**
     * 获取ISO类型时间
     */
    public static String getIsoDate() {
        currentDate = new Date();
        return DateFormatUtils.ISO_DATE_FORMAT.format(currentDate);
    }

    /**
     * 获取ISO类型时间
     */
    public static String getIsoTimeNoT() {
        currentDate = new Date();
        return DateFormatUtils.ISO_TIME_NO_T_FORMAT.format(currentDate);
    }

    /**
     * 获取日期时间
     */
    public static String getDateTimeString() {
        // The date part and the time part come from two separate Date instances, joined by a space
        // before DateUtil.normalizeDateTime.
        return DateUtil.normalizeDateTime(getIsoDate() + " " + getIsoTimeNoT());
    }


    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * 将播放时长的毫秒转换为指定格式字符串
     */
    public static String formatDuration(Long ms) {
        // Seconds come from truncating division, and minutes are not capped at 59: 125000 ms gives
        // "02:05" and 3700000 ms gives "61:40". ms must not be null, since unboxing it throws.
        Long time = new Long(ms / 1000);
        Long max = new Long(60);

        Long minute = time / max;
        Long second = time - minute * max;
        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            sb.append((minute > 9 ? "" : "0") + minute + ":");
            if (second > 9) {
                sb.append(second);
            } else {
                sb.append("0" + second);
            }
        } else {
            if (second > 9) {
                sb.append("00:" + second);
            } else {
                sb.append("00:0" + second);
            }
        }
        return sb.toString();
    }

    /**
     * 获取当前日期的上一天
     */
    public static String getTodayKey(int dayLine) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Before hour dayLine the key is yesterday's: with dayLine 4, a call at 02:30 formats the
        // previous day and one at 04:00 formats today. The local yyyyMMdd formatter shadows the
        // static one.
        if (calendar.get(Calendar.HOUR_OF_DAY) < dayLine) {
            now = addDays(now, -1);
            Logger.logDate(now);
        }
        return dateFormat.format(now);
    }

    /**
     * 判断当前日期与给定日期相差是否超三分钟以上
     */
    public static boolean isDateStale(String dateStr) {
        try {
            // Expects an English date such as "EEE, dd MMM yyyy HH:mm:ss zzz" from an HTTP Date
            // header. Returns true when it differs from the device clock by more than 180000 ms
            // either way, and false when parsing fails.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                    Locale.ENGLISH);
            Date date = format.parse(dateStr);
            Date now = new Date();
            long diff = now.getTime() - date.getTime();
            boolean diffThanThree = Math.abs(diff) > 60 * 1000 * 3;
            return diffThanThree;
        } catch (Exception e) {
            Logger.logParseError();
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * 判断日期的大小
     */
    public static int compareDates(String DATE1, String DATE2) {
        try {
            // Both strings are parsed as yyyy-MM-dd by the shared formatter; a parse failure
            // returns 0, the same as equal dates.
            Date dateOne = dateFormat.parse(DATE1);
            Date dateTwo = dateFormat.parse(DATE2);
            if (dateOne.getTime() > dateTwo.getTime()) {
                Logger.log(" dateOne 大于 dateTwo");
                return 1;
            } else if (dateOne.getTime() < dateTwo.getTime()) {
                Logger.log(" dateOne 小于 dateTwo");
                return -1;
            } else {
                Logger.log(" dateOne 等于 dateTwo");
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
}
