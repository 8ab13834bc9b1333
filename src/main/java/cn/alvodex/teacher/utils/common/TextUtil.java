package cn.alvodex.teacher.utils.common;

import cn.selvonia.commons.tools.StringU;

/**
 * String helpers, as {@link StringU}.
 */
public class TextUtil extends StringU {
}
