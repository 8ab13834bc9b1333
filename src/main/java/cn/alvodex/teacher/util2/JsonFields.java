package cn.alvodex.teacher.util2;

import cn.selvonia.commons.tools.BaseJson;

/**
 * Reads one field of a JSON object text (getString, getInt, getLong, getJsonArray ...); a
 * missing field or bad JSON gives the default.
 */
public class JsonFields extends BaseJson {
}
