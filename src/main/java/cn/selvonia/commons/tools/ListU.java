/*
 * Null-safe emptiness checks for any collection: null counts as empty, so notEmpty needs elements.
 */
package cn.selvonia.commons.tools;

import java.util.Collection;

public class ListU {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
