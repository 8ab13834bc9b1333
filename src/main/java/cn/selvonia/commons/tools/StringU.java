package cn.selvonia.commons.tools;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers: the null-safe checks, comparisons and edits of commons-lang3's StringUtils.
 */
public class StringU extends StringUtils {
}
