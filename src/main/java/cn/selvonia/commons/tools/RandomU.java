package cn.selvonia.commons.tools;

import java.util.Random;

/**
 * Random whole numbers.
 */
public class RandomU {

    private static final Random RANDOM = new Random();

    /**
     * A number from 0 up to but not including bound; e.g. randomNum(4) gives 0, 1, 2 or 3.
     */
    public static int randomNum(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * A number from min up to but not including max; max not above min gives min.
     */
    public static int randomNum(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }
}
