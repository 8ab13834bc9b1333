package cn.selvonia.commons.lang3.time;

/**
 * Date arithmetic and comparison: commons-lang3's DateUtils (addDays, isSameDay, truncate ...),
 * for the app's date helpers to extend.
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {
}
