/*
 * Static helpers that read one top-level value from a JSON object string. Each getter returns
 * early with its default when json or key is empty, otherwise parses the whole text with org.json,
 * checks the key and reads it with the matching typed accessor. Any JSONException, whether from
 * bad syntax or a value of the wrong type, is swallowed, so callers get the default or null
 * instead of an error.
 */
package cn.selvonia.commons.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJson {

	/**
	 * Uses a null default, so a missing key and an unparsable document both come back as null.
	 */
	public static String getString(String json, String key) {
		return getString(json, key, null);
	}

	public static String getString(String json, String key, String defValue) {
		String retValue = defValue;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		// The text is parsed again on every call, so reading several keys from one document this
		// way parses it once per key.
		try {
			JSONObject obj = new JSONObject(json);
			// Absent keys are filtered before the typed read, e.g. getInt on {"a":1} with key b
			// and default 5 returns 5.
			if (!obj.has(key))
				return retValue;
			// A failed conversion also lands in the empty catch below and leaves retValue at the
			// default.
			retValue = obj.getString(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	/**
	 * Returns null rather than an empty array when the key is missing, the value is not an array
	 * or the text does not parse.
	 */
	public static JSONArray getJsonArray(String json, String key) {
		JSONArray retValue = null;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getJSONArray(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	public static long getLong(String json, String key) {
		// Default 0, so a stored 0 and a missing key look the same to the caller.
		return getLong(json, key, 0l);
	}

	public static long getLong(String json, String key, long defValue) {
		long retValue = defValue;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getLong(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	public static int getInt(String json, String key) {
		return getInt(json, key, 0);
	}

	public static int getInt(String json, String key, int defValue) {
		int retValue = defValue;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getInt(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	public static boolean getBoolean(String json, String key) {
		// Default false; as with the numeric getters, absence and a real false cannot be told
		// apart.
		return getBoolean(json, key, false);
	}

	public static boolean getBoolean(String json, String key, boolean defValue) {
		boolean retValue = defValue;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getBoolean(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	public static double getDouble(String json, String key) {
		return getDouble(json, key, 0.0);
	}

	public static double getDouble(String json, String key, double defValue) {
		double retValue = defValue;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getDouble(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	/**
	 * Null comes back both for an absent key and for a value that is not an object, so callers
	 * must null-check.
	 */
	public static JSONObject getJSONObject(String json, String key) {
		JSONObject retValue = null;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getJSONObject(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

	public static JSONArray getJSONArray(String json, String key) {
		JSONArray retValue = null;
		if (StringU.isEmpty(json)) {
			return retValue;
		}
		if (StringU.isEmpty(key)) {
			return retValue;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.has(key))
				return retValue;
			retValue = obj.getJSONArray(key);
		} catch (JSONException e) {

		}
		return retValue;
	}

}
