package cn.alvodex.teacher.util2;

/**
 * Base of the static path and file helpers.
 */
public class BaseUtil {

    protected BaseUtil() {
    }
}
