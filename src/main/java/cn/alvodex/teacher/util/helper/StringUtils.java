package cn.alvodex.teacher.util.helper;

import cn.selvonia.commons.tools.StringU;

/**
 * String helpers, as {@link StringU}.
 */
public class StringUtils extends StringU {
}
