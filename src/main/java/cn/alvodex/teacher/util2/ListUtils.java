/*
 * Two static wrappers that pass a collection straight to ListU and return its answer unchanged.
 */
package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.ListU;

import java.util.Collection;

/**
 * Null-safe collection checks, as {@link ListU}.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return ListU.isEmpty(list);
    }

    /**
     * Delegates to ListU.notEmpty rather than negating isEmpty above.
     */
    public static boolean notEmpty(Collection<?> list) {
        return ListU.notEmpty(list);
    }
}
