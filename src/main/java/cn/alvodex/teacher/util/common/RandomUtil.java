package cn.alvodex.teacher.util.common;

import cn.selvonia.commons.tools.RandomU;

/**
 * Random whole numbers, through {@link RandomU}.
 */
public class RandomUtil {

    /**
     * From 0 up to but not including bound; e.g. randomNum(4) gives 0 to 3.
     */
    public static int randomNum(int bound) {
        return RandomU.randomNum(bound);
    }

    /**
     * From min up to but not including max.
     */
    public static int nextInt(int min, int max) {
        return RandomU.randomNum(min, max);
    }

    /**
     * From min to max, both included; e.g. randomInt(0, 2) gives 0, 1 or 2.
     */
    public static int randomInt(int min, int max) {
        return RandomU.randomNum(min, max + 1);
    }
}
