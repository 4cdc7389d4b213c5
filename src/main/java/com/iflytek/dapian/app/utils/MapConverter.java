package com.iflytek.dapian.app.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a plain data object into the string map an IM session body carries: one entry per
 * non-static field (the class's and its superclasses'), the value as text; null values are left
 * out. A Map is copied with its values as text.
 */
public final class MapConverter {

	public static Map<String, String> toMap(Object object) {
		if (object == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		if (object instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}
			return map;
		}
		for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(object);
					if (value != null) {
						map.put(field.getName(), String.valueOf(value));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
}
