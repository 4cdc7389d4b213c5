/*
 * Builds a literal SQL insert statement for an entity object by reflection. getTableName takes the
 * table name from the ClassTag annotation. getColumnFields gathers and caches the FieldBinding and
 * ViewInject fields keyed by column name. buildInsertSql writes those names, then each field's
 * value formatted by its SchemaManager.getSqlType type. Names and values are read from the same
 * LinkedHashMap, so their order matches.
 */
package com.iflytek.dapian.app.database;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;

import com.json.codec.JsonEncoder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntitySqlBuilder {
	/**
	 * Keyed by class name and filled once per class; read and written only inside the synchronized
	 * getColumnFields.
	 */
	private static Map<String, Map<String, Field>> fieldCache = new HashMap<String, Map<String, Field>>();

	/**
	 * @param entity
	 * @return the insert statement, or null if nothing was built
	 */
	public static String buildInsertSql(Object entity) {
		Class<?> cls = entity.getClass();
		String tableName = getTableName(cls);
		StringBuffer sqlBuffer = new StringBuffer();
		Map<String, Field> columnFields = getColumnFields(entity.getClass());
		sqlBuffer.append("insert into ").append(tableName).append(" (");
		Iterator<String> set = columnFields.keySet().iterator();
		while (set.hasNext()) {
			sqlBuffer.append(set.next());
			sqlBuffer.append(",");
		}
		// A class with no mapped fields yields null rather than an empty column list.
		if (columnFields.isEmpty()) {
			return null;
		}
		sqlBuffer.delete(sqlBuffer.length() - 1, sqlBuffer.length());
		sqlBuffer.append(") values (");
		Collection<Field> colls = columnFields.values();
		for (Field f : colls) {
			try {
				f.setAccessible(true);
				String gettype = SchemaManager.getSqlType(cls, f);
				// Booleans are written as 1 or 0; a null value of any type becomes the empty
				// string literal ''.
				if ("integer".equalsIgnoreCase(gettype)) {
					Object value = f.get(entity);
					if (value == null)
						value = "''";
					else if (value instanceof Boolean)
						value = ((Boolean) value) ? 1 : 0;
					sqlBuffer.append(value);
				} else if ("bigint".equalsIgnoreCase(gettype)) {
					Object value = (Long) f.get(entity);
					if (value == null)
						value = "''";
					sqlBuffer.append(value);
				} else if ("text".equalsIgnoreCase(gettype)) {
					String value = (String) f.get(entity);
					if (value == null)
						value = "''";
					else
						value = "'" + value.replace("'", "''") + "'";
					sqlBuffer.append(value);
				} else if ("float".equalsIgnoreCase(gettype)) {
					Object value = (Float) f.get(entity);
					if (value == null)
						value = "''";
					sqlBuffer.append(value);
				} else if ("blob".equalsIgnoreCase(gettype)) {
					Object raw = f.get(entity);
					// A Byte[] field is unboxed into a byte[] first, so both array forms take the
					// same path.
					byte[] value = raw instanceof Byte[] ? toPrimitive((Byte[]) raw) : (byte[]) raw;
					if (value == null)
						sqlBuffer.append("''");
					else {
						sqlBuffer.append(JsonEncoder.encode(value).toString());
					}
				} else if ("double".equalsIgnoreCase(gettype)) {
					Object value = f.get(entity);
					if (value == null)
						value = "''";
					sqlBuffer.append(value);
				}
				sqlBuffer.append(",");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Drops the comma after the last value. For fields id=1 and name=a the result is insert
		// into T (id,name) values (1,'a'); followed by a space.
		sqlBuffer.delete(sqlBuffer.length() - 1, sqlBuffer.length());
		sqlBuffer.append("); ");
		return sqlBuffer.toString();
	}

	public synchronized static Map<String, Field> getColumnFields(Class<?> cls) {
		String key = cls.getName();
		Map<String, Field> map = null;
		// A cached map is returned as is, so every caller shares one instance per class.
		if (fieldCache.containsKey(key)) {
			map = fieldCache.get(key);
			return map;
		}
		map = new LinkedHashMap<String, Field>();
		Field fields[] = cls.getDeclaredFields();
		for (Field f : fields) {
			int modifiers = f.getModifiers();
			// Final, transient and static fields never become columns, matching the filter in
			// SchemaManager.createEntityTables.
			if ((modifiers & Modifier.FINAL) == Modifier.FINAL || (modifiers & Modifier.TRANSIENT) == Modifier.TRANSIENT
					|| (modifiers & Modifier.STATIC) == Modifier.STATIC) {
				continue;
			}
			if (f.isAnnotationPresent(FieldBinding.class)) {
				f.setAccessible(true);
				FieldBinding fieldBinding = f.getAnnotation(FieldBinding.class);

				// An empty annotation name falls back to the field name; the ViewInject branch
				// below follows the same rule with viewName.
				map.put(fieldBinding.name().length() == 0 ? f.getName() : fieldBinding.name(), f);
			} else if (f.isAnnotationPresent(ViewInject.class)) {
				f.setAccessible(true);
				ViewInject viewInject = f.getAnnotation(ViewInject.class);
				map.put(viewInject.viewName().length() == 0 ? f.getName() : viewInject.viewName(), f);
			}
		}

		fieldCache.put(key, map);
		return map;
	}

	private static byte[] toPrimitive(Byte[] arr) {
		byte[] out = new byte[arr.length];
		for (int i = 0; i < arr.length; i++) {
			out[i] = arr[i];
		}
		return out;
	}

	public static String getTableName(Class<?> cls) {
		// A class without ClassTag throws a RuntimeException. Otherwise a non-empty label wins
		// over the simple class name, the same rule createEntityTables uses, so inserts target the
		// table it created.
		if (!cls.isAnnotationPresent(ClassTag.class)) {
			throw new RuntimeException(cls.getName() + " 未实现Entity");
		}
		ClassTag classTag = cls.getAnnotation(ClassTag.class);
		String tableName;
		if (classTag.label().length() != 0)
			tableName = classTag.label();
		else
			tableName = cls.getSimpleName();

		return tableName;
	}
}
