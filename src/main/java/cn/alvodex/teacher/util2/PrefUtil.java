package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.BaseJson;

/**
 * Reads the values of the server's version information, a JSON object text with one object per
 * package: getString(info, packageName) gives that package's object, and getInt / getString on
 * it give its values ("new_version", "message", "<channel>_url" ...).
 */
public class PrefUtil extends BaseJson {
}
