/*
 * Stand-in for the JSON codec library's encoder (com.json.codec.JsonEncoder).
 * encode turns an object into a JSON tree (fastjson's JSONObject/JSONArray, or the JSON text of a
 * plain value) whose toString() is the JSON text. Objects are written by their instance fields,
 * superclass fields included, leaving out static, transient and synthetic fields and fields marked
 * @Persist(enabled = false).
 */
package com.json.codec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.codec.annotation.Persist;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

public class JsonEncoder {

	public static Object encode(Object value) {
		Object tree = toTree(value);
		if (tree == null || !(tree instanceof JSONObject || tree instanceof JSONArray)) {
			// A plain value: its JSON text.
			return JSON.toJSONString(tree);
		}
		return tree;
	}

	static Object toTree(Object value) {
		if (value == null || value instanceof String || value instanceof Number
				|| value instanceof Boolean || value instanceof Character) {
			return value;
		}
		if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		}
		if (value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		if (value instanceof Map) {
			JSONObject object = new JSONObject(true);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
			}
			return object;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.add(toTree(item));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			int length = Array.getLength(value);
			for (int index = 0; index < length; index++) {
				array.add(toTree(Array.get(value, index)));
			}
			return array;
		}
		if (value instanceof java.util.Date) {
			return ((java.util.Date) value).getTime();
		}
		JSONObject object = new JSONObject(true);
		for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				Persist persist = field.getAnnotation(Persist.class);
				if (persist != null && !persist.enabled()) {
					continue;
				}
				if (object.containsKey(field.getName())) {
					// A subclass field of the same name wins.
					continue;
				}
				try {
					field.setAccessible(true);
					object.put(field.getName(), toTree(field.get(value)));
				} catch (Exception e) {
					// An unreadable field is left out.
				}
			}
		}
		return object;
	}
}
