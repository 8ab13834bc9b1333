package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.StringU;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lenient number parsing: text that is null, empty or not a number gives 0.
 */
public class ParseUtil {

    private static final Pattern DIGITS = Pattern.compile("-?\\d+");

    /**
     * The whole text as an int, surrounding blanks ignored; e.g. " 12 " gives 12, "12日" gives 0.
     */
    public static int toInt(String text) {
        if (StringU.isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A class group id as a long.
     */
    public static long toGroupId(String id) {
        if (StringU.isBlank(id)) {
            return 0L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A course difficulty ("3") as a number, for reports.
     */
    public static int parse(String difficulty) {
        return toInt(difficulty);
    }

    /**
     * A course difficulty as a number, taking the first number in the text; e.g. "3" and "L3"
     * give 3.
     */
    public static int convertDifficulty(String difficulty) {
        return firstNumber(difficulty);
    }

    /**
     * The number of a note key such as "1" in "[^1]"; the first number in the key, 0 without
     * one.
     */
    public static int parseIndex(String key) {
        return firstNumber(key);
    }

    /**
     * Rounds to two decimals, half up; e.g. 0.4249 gives 0.42 and 0.425 gives 0.43. Null gives 0.
     */
    public static float round(Float value) {
        if (value == null) {
            return 0f;
        }
        return new java.math.BigDecimal(Float.toString(value)).setScale(2, java.math.RoundingMode.HALF_UP).floatValue();
    }

    private static int firstNumber(String text) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = DIGITS.matcher(text);
        if (!matcher.find()) {
            return 0;
        }
        try {
            return Integer.parseInt(matcher.group());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
