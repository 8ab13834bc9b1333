/*
 * Converts between JSON text and Java objects with Gson, building a new lenient Gson on each call.
 * The key-based methods first pull the value under a key as text through BaseJson.getString.
 */
package cn.selvonia.commons.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonU {

	public static String string(Object obj) {
		Gson gson = new GsonBuilder().setLenient().create();
		String string = gson.toJson(obj);
		return string;
	}

	// json 对象转换成list
	public static <T> T getListByKey(String json, String key, Type type) {
		Gson gson = new GsonBuilder().setLenient().create();
		String array = BaseJson.getString(json, key);
		// Spaces are stripped before comparing, so a value of "[ ]" also counts as empty and gives
		// null rather than an empty list.
		if (StringU.isEmpty(array)
				|| StringU.equals("[]", array.replace(" ", ""))) {
			return null;
		}
		T list = gson.fromJson(array, type);
		return list;
	}

	// json 对象转换成bean
	public static <T> T getBeanByKey(String json, String key, Type type) {
		Gson gson = new GsonBuilder().setLenient().create();
		String object = BaseJson.getString(json, key);
		// A missing key, unparsable outer JSON or an empty value all give null here.
		if (StringU.isEmpty(object)) {
			return null;
		}
		T bean = gson.fromJson(object, type);
		return bean;
	}

	// json 字符串转换成bean返回
	public static <T> T convert(String json, Class<T> beanClass) {
		Gson gson = new GsonBuilder().setLenient().create();
		T bean = gson.fromJson(json, beanClass);
		return bean;
	}

	// json字符串转换成bean
	public static <T> T convert(String json, Type beanType) {
		Gson gson = new GsonBuilder().setLenient().create();
		T bean = gson.fromJson(json, beanType);
		return bean;
	}

}
