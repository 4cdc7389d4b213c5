/*
 * Maps annotated entity classes to SQLite rows by reflection, on the handle in the database field,
 * which must be set before any call; the proxy built by SimpleDbManager sets it when missing.
 * Table names, column fields and SQL types come from EntitySqlBuilder and SchemaManager.
 * toContentValues turns an object into values for insert and update, and cursorToEntity turns a
 * row back into an object. Inserts first write each MemberBinding field's object as its own row
 * and store that rowid as a foreign key, then copy the new rowid into the key field when its
 * FieldBinding is marked required.
 */
package com.iflytek.dapian.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.MemberBinding;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dao的操作类
 */
public class SimpleDao implements EntityDao {

	/**
	 * Used by every method; when it is null or closed, the proxy swaps in a fresh handle before
	 * the call, not this class.
	 */
	protected SQLiteDatabase database;

	@Override
	public final SQLiteDatabase getDatabase() {
		return database;
	}

	@Override
	public final void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Relies on the SimpleDbManager instance already existing, because getInstance(null) only
	 * returns a stored instance and building a new one needs a context.
	 */
	@Override
	public final boolean createTable(Class<?> clazz) {
		// Creates the missing entity tables as the database's creation does, keeping stored rows;
		// true when the table for clazz is there.
		SchemaManager.createTables(SimpleDbManager.getInstance(null).context, SimpleDbManager.searchPackages, database);
		return DatabaseUtils.queryNumEntries(database, "sqlite_master", "type = 'table' and name = ?",
				new String[] { EntitySqlBuilder.getTableName(clazz) }) > 0;
	}

	/**
	 * 将cursor转换为实体对象
	 * 
	 * @param clazz
	 *            实体类型
	 * @param cursor
	 *            游标对象
	 * @return 返回对应的实体对象
	 */
	private static <T> T cursorToEntity(Class<T> clazz, Cursor cursor) {
		T object = null;
		try {
			// Needs a no-arg constructor that reflection can call; if it fails, the error is
			// printed and null is returned, which findById passes on and queryList skips.
			object = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (object != null) {
			Map<String, Field> columnFields = EntitySqlBuilder
					.getColumnFields(clazz);
			String sqlType;
			for (Map.Entry<String, Field> entry : columnFields.entrySet()) {
				// The SQL type picks the cursor getter; a type outside these six leaves the field
				// at its constructor value.
				sqlType = SchemaManager.getSqlType(clazz, entry.getValue());
				try {
					entry.getValue().setAccessible(true);
					if ("integer".equalsIgnoreCase(sqlType)) {
						Integer value = cursor.getInt(cursor
								.getColumnIndex(entry.getKey()));
						entry.getValue().set(object, value);
					} else if ("bigint".equalsIgnoreCase(sqlType)) {
						Long value = cursor.getLong(cursor.getColumnIndex(entry
								.getKey()));
						entry.getValue().set(object, value);
					} else if ("text".equalsIgnoreCase(sqlType)) {
						String value = cursor.getString(cursor
								.getColumnIndex(entry.getKey()));
						entry.getValue().set(object, value);
					} else if ("float".equalsIgnoreCase(sqlType)) {
						Float value = cursor.getFloat(cursor.getColumnIndex(entry
								.getKey()));
						entry.getValue().set(object, value);
					} else if ("double".equalsIgnoreCase(sqlType)) {
						Double value = cursor.getDouble(cursor.getColumnIndex(entry
								.getKey()));
						entry.getValue().set(object, value);
					} else if ("blob".equalsIgnoreCase(sqlType)) {
						byte[] value = cursor.getBlob(cursor
								.getColumnIndex(entry.getKey()));
						entry.getValue().set(object,  value);
					}
				} catch (Exception e) {
					// A failure on one column is printed and the loop goes on, so the object can
					// come back partly filled.
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	/**
	 * 查询数据表中一组数据
	 * 
	 * @param clazz
	 *            对应的数据对象
	 * @param limit
	 *            limit语句
	 * @return 返回对应的数据列表
	 */
	private <T> List<T> queryList(Class<T> clazz, String selection,
			String[] selectionArgs, String orderBy, String limit) {
		// Stays null, not an empty list, when no row matches; findFirst checks for both.
		List<T> result = null;
		String tableName = EntitySqlBuilder.getTableName(clazz);
		Cursor cursor = database.query(tableName, null, selection,
				selectionArgs, null, null, orderBy, limit);
		int count = cursor.getCount();
		if (count == 0) {
			cursor.close();
		} else {
			int index = 0;
			result = new ArrayList<T>();
			// Walks exactly count rows from the first; rows whose object cannot be built are
			// dropped, so the list can be shorter than count.
			cursor.moveToFirst();
			while (index < count) {
				T object = cursorToEntity(clazz, cursor);
				if (object != null) {
					result.add(object);
				}
				index++;
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}

	@Override
	public final <T> T findById(Class<T> clazz, Serializable id) {
		T object = null;
		String tableName = EntitySqlBuilder.getTableName(clazz);
		// 需要保证table的只有一个id列
		String idColumn = getPrimaryKeyName(clazz);
		if (idColumn != null) {
			Cursor cursor = database.query(tableName, null, idColumn + "=?",
					new String[] { id.toString() }, null, null, null);
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				cursor.moveToFirst();
				object = cursorToEntity(clazz, cursor);
				cursor.close();
			}
		}
		return object;
	}

	@Override
	public final <T> List<T> findAll(Class<T> clazz) {
		// Null selection and arguments select every row, and an empty table gives null.
		return findWhere(clazz, null, null);
	}

	@Override
	public final <T> List<T> findWhere(Class<T> clazz, String selection,
			String[] selectionArgs) {
		return queryList(clazz, selection, selectionArgs, null, null);
	}

	@Override
	public final <T> List<T> queryList(Class<T> clazz, String selection,
			String[] selectionArgs, String sortOrder, int pageNum) {
		// Pages are 1-based with 30 rows each, in SQLite's offset,count limit form: pageNum 3
		// gives 60,30, rows 61 to 90 in sortOrder.
		int pageSize = 30;
		String limit = (pageNum - 1) * pageSize + "," + pageSize;
		return queryList(clazz, selection, selectionArgs, sortOrder, limit);
	}

	/**
	 * 在一个事务中将列表插入到数据库中
	 * 
	 * @param examples
	 *            实体列表
	 * @return 执行成功返回true，否则返回false
	 */
	@SuppressWarnings("unchecked")
	private synchronized boolean insertList(List<?> examples) {
		try {
			// Every insert joins this transaction, including the member rows putForeignKeys writes
			// through the same handle.
			database.beginTransaction();
			for (Object object : examples) {
				String tableName = EntitySqlBuilder.getTableName(object
						.getClass());
				ContentValues contentValues = toContentValues(object);
				putForeignKeys(object, contentValues);
				long result = database.insert(tableName, null, contentValues);
				// Throwing sends control to the catch, which returns false; endTransaction,
				// without the success mark, then rolls back every row of the list already
				// inserted.
				if (result == -1) {
					throw new Exception("提交" + tableName + "失败");
				}
				// Must follow the insert directly, since it reads the rowid of the latest insert.
				setAutoIncrementId(object);
			}
			database.setTransactionSuccessful(); // 事务成功
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction(); // 结束事务
		}
		return true;
	}

	/**
	 * 生成 键值对Map
	 * 
	 * @param object
	 *            实体数据值
	 * @return 属性与值 键值对
	 */
	private static ContentValues toContentValues(Object object) {
		ContentValues contentValues = new ContentValues();
		Map<String, Field> columnFields = EntitySqlBuilder
				.getColumnFields(object.getClass());
		String sqlType;
		Class<?> clazz = object.getClass();
		// Only columns from getColumnFields are written here; foreign keys are added apart, by
		// putForeignKeys, and only on insert.
		for (Map.Entry<String, Field> entry : columnFields.entrySet()) {
			sqlType = SchemaManager.getSqlType(clazz, entry.getValue());
			try {
				entry.getValue().setAccessible(true);
				if ("integer".equalsIgnoreCase(sqlType)) {
					Integer value = (Integer) entry.getValue().get(object);
					// Null fields are left out, so an insert leaves those columns to the table's
					// default and an update keeps their stored values.
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				} else if ("bigint".equalsIgnoreCase(sqlType)) {
					Long value = (Long) entry.getValue().get(object);
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				} else if ("text".equalsIgnoreCase(sqlType)) {
					String value = (String) entry.getValue().get(object);
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				} else if ("float".equalsIgnoreCase(sqlType)) {
					Float value = (Float) entry.getValue().get(object);
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				} else if ("double".equalsIgnoreCase(sqlType)) {
					Double value = (Double) entry.getValue().get(object);
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				} else if ("blob".equalsIgnoreCase(sqlType)) {
					byte[] value = (byte[]) entry.getValue().get(object);
					if (value != null) {
						contentValues.put(entry.getKey(), value);
					}
				}
			} catch (Exception e) {
				// A cast or access failure skips only that field.
				e.printStackTrace();
			}

		}
		return contentValues;
	}

	/**
	 * 将外键添加到键值对中
	 * 
	 * @param object
	 *            实体对象
	 * @param contentValues
	 *            键值对
	 */
	private void putForeignKeys(Object object, ContentValues contentValues) {
		Map<String, Field> fields = EntitySqlBuilder.getColumnFields(object
				.getClass());
		Iterator<Field> it = fields.values().iterator();
		while (it.hasNext()) {
			Field field = it.next();
			// Each MemberBinding field's object is inserted as its own row before the owner, and
			// its new rowid goes under the column named by the binding; if that member gets rowid
			// 7, the owner's values get that name set to 7. Errors are printed and that key is
			// left out.
			if (field.isAnnotationPresent(MemberBinding.class)) {
				try {
					field.setAccessible(true);
					Integer result = getLastInsertId(field.get(object));
					if (result != null) {
						MemberBinding binding = field
								.getAnnotation(MemberBinding.class);
						contentValues.put(binding.name(), result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 得到实体类的主键的名称
	 * 
	 * @param clazz
	 *            实体对象类
	 * @return 主键的名称
	 */
	private static String getPrimaryKeyName(Class<?> clazz) {
		Map<String, Field> fields = EntitySqlBuilder.getColumnFields(clazz);
		Iterator<Field> it = fields.values().iterator();
		while (it.hasNext()) {
			Field field = it.next();
			// The first FieldBinding field met in the map's iteration is the key: its annotation
			// name is used, or the field name when that is empty. With no such field, null comes
			// back, and findById, deleteEntity and updateEntity then do nothing.
			if (field.isAnnotationPresent(FieldBinding.class)) {
				if (field.getAnnotation(FieldBinding.class).name().length() == 0) {
					return field.getName();
				} else {
					return field.getAnnotation(FieldBinding.class).name();
				}

			}
		}
		return null;
	}

	/**
	 * 得到数据库最后插入的主键id
	 * 
	 * @param object
	 *            实体对象
	 * @return id 键值
	 */
	private synchronized Integer getLastInsertId(Object object) {
		// Runs the insert statement for the object, then a rowid query, and returns that
		// rowid.
		Integer result = null;
		String sql = EntitySqlBuilder.buildInsertSql(object);
		if (SimpleDbManager.logEnabled) {
			System.out.println(sql);
		}
		database.execSQL(sql);
		// last_insert_rowid belongs to the connection, so this has to run right after execSQL on
		// the same handle.
		Cursor cursor = database.rawQuery("select last_insert_rowid();", null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 将id属性值设置到实体对中
	 * 
	 * @param object
	 *            实体对象
	 */
	private synchronized void setAutoIncrementId(Object object) {
		Map<String, Field> fields = EntitySqlBuilder.getColumnFields(object
				.getClass());
		Iterator<Field> it = fields.values().iterator();
		while (it.hasNext()) {
			Field field = it.next();
			if (field.isAnnotationPresent(FieldBinding.class)) {
				FieldBinding binding = field.getAnnotation(FieldBinding.class);
				// Only a required binding gets the rowid; otherwise the key field keeps the value
				// it had.
				if (binding.required() == true) {
					Cursor cursor = database.rawQuery(
							"select last_insert_rowid();", null);
					if (cursor != null) {
						try {
							cursor.moveToFirst();
							Integer result = cursor.getInt(0);
							field.setAccessible(true);
							field.set(object, result);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				}
				// Stops at the first FieldBinding field whether or not it was filled, so at most
				// one field gets the id.
				break;
			}
		}
	}

	@Override
	public final synchronized boolean deleteWhere(Class<?> clazz,
			String whereClause, String[] whereArgs) {
		String tableName = EntitySqlBuilder.getTableName(clazz);
		// True only when at least one row went; a null whereClause deletes every row of the table.
		long effect = database.delete(tableName, whereClause, whereArgs);
		return effect > 0L ? true : false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final synchronized boolean insert(Object object) {
		boolean result;
		// A List is inserted in one transaction, each element into its own class's table; any
		// other object goes in alone, outside a transaction.
		if (object instanceof List) {
			result = insertList((List<Object>) object);
		} else {
			String tableName = EntitySqlBuilder.getTableName(object.getClass());
			ContentValues contentValues = toContentValues(object);
			putForeignKeys(object, contentValues);
			long id = database.insert(tableName, null, contentValues);
			// insert returns -1 on failure, so only a stored row gets its id copied back.
			if (id >= 0) {
				setAutoIncrementId(object);
			}
			result = id >= 0 ? true : false;
		}
		return result;
	}

	@Override
	public final synchronized boolean deleteEntity(Object object) {
		boolean result = false;
		String tableName = EntitySqlBuilder.getTableName(object.getClass());
		// 需要保证table的只有一个id列
		String idColumn = getPrimaryKeyName(object.getClass());
		if (idColumn != null) {
			Map<String, Field> fields = EntitySqlBuilder
					.getColumnFields(object.getClass());
			try {
				// The key field is looked up by the name getPrimaryKeyName gave; an exception
				// while reading it is printed and false is returned.
				fields.get(idColumn).setAccessible(true);
				String id = fields.get(idColumn).get(object) + "";
				long tempResult = database.delete(tableName, idColumn + "=?",
						new String[] { id });
				result = tempResult > 0L ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final <T> T findFirst(Class<T> clazz, String selection,
			String[] selectionArgs) {
		// Loads every matching row and returns the first, or null when none match.
		List<T> result = findWhere(clazz, selection, selectionArgs);
		if (result == null || result.size() == 0) {
			return null;
		}
		return result.get(0);
	}

	@Override
	public final synchronized boolean updateWhere(Object object,
			String selection, String[] selectionArgs) {
		String tableName = EntitySqlBuilder.getTableName(object.getClass());
		// Foreign keys are not written here, and null fields are left out, so this update never
		// sets a column to null.
		ContentValues contentValues = toContentValues(object);
		long result = 0L;
		try {
			result = database.update(tableName, contentValues, selection,
					selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result > 0L ? true : false;
	}

	@Override
	public final boolean update(Class<?> clazz, ContentValues values,
			String whereClause, String[] whereArgs) {
		String tableName = EntitySqlBuilder.getTableName(clazz);
		long result = 0L;
		try {
			// Takes the caller's ContentValues as given, so nulls placed in them are written,
			// unlike updateWhere; this method is not synchronized.
			result = database.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result > 0L ? true : false;
	}

	@Override
	public final synchronized boolean updateEntity(Object object) {
		boolean result = false;
		String tableName = EntitySqlBuilder.getTableName(object.getClass());
		// 需要保证table的只有一个id列
		String idColumn = getPrimaryKeyName(object.getClass());
		if (idColumn != null) {
			// The row is matched by the object's key value; a non-null key is also in the values,
			// so it is rewritten with the same value.
			ContentValues contentValues = toContentValues(object);
			long tempResult = 0L;
			Map<String, Field> fields = EntitySqlBuilder
					.getColumnFields(object.getClass());
			try {
				fields.get(idColumn).setAccessible(true);
				String id = fields.get(idColumn).get(object) + "";
				tempResult = database.update(tableName, contentValues,
						idColumn + "=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = tempResult > 0L ? true : false;
		}
		return result;
	}

	@Override
	public final int count(Class<?> clazz, String whereClause,
			String[] whereArgs) {
		String tableName = EntitySqlBuilder.getTableName(clazz);
		// Counts by fetching all matching rows and reading the cursor's count; 0 when the cursor
		// is null.
		Cursor cursor = database.query(tableName, null, whereClause, whereArgs,
				null, null, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
}
