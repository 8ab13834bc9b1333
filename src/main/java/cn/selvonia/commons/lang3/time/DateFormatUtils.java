package cn.selvonia.commons.lang3.time;

/**
 * Thread-safe date formats and formatting: commons-lang3's DateFormatUtils (ISO_DATE_FORMAT
 * "yyyy-MM-dd", ISO_TIME_NO_T_FORMAT "HH:mm:ssZZ", format(...) ...).
 */
public class DateFormatUtils extends org.apache.commons.lang3.time.DateFormatUtils {
}
