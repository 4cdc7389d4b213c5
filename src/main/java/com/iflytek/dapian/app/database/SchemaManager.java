/*
 * Derives table definitions from annotated entity classes and applies them to an SQLite database.
 * createTables runs createEntityTables, which takes candidate classes from scanEntityClasses and
 * builds a TableInfo for each ClassTag class. It then executes that table's create-if-not-exists
 * statement and calls upgradeTable. upgradeTable compares the live column count with the declared
 * one: more declared columns lead to addMissingColumns, fewer lead to rebuildTable, and equal
 * counts leave the table untouched even when the names differ. getSqlType supplies each column's
 * SQL type and is also used by EntitySqlBuilder to format values.
 */
package com.iflytek.dapian.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.EventBinding;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.MemberBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.StringUtils;

import dalvik.system.DexFile;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SchemaManager {
	protected SchemaManager() {
	}

	/**
	 * Maps a field's Java type to its column type: String to text; boolean, int, short and byte,
	 * boxed or not, to integer; long to bigint; double to double; float to float; byte[] and
	 * Byte[] to blob. Any other type throws a RuntimeException, which propagates out of
	 * createEntityTables and stops the remaining tables.
	 */
	public static String getSqlType(Class<?> cls, Field f) {
		String gettype = null;
		Class<?> clz = f.getType();
		f.setAccessible(true);
		if (clz == String.class) {
			gettype = "text";
		} else if (clz == Boolean.TYPE || clz == Boolean.class) {
			gettype = "integer";
		} else if (clz == Integer.TYPE || clz == Integer.class) {
			gettype = "integer";
		} else if (clz == Long.TYPE || clz == Long.class) {
			gettype = "bigint";
		} else if (clz == Double.TYPE || clz == Double.class) {
			gettype = "double";
		} else if (clz == Float.TYPE || clz == Float.class) {
			gettype = "float";
		} else if (clz == Short.TYPE || clz == Short.class) {
			gettype = "integer";
		} else if (clz == Byte.TYPE || clz == Byte.class) {
			gettype = "integer";
		} else if (clz.isArray()) {
			if (byte.class == f.getType().getComponentType()) {
				gettype = "blob";
			} else {
				Class<?> itemCls = f.getType().getComponentType();
				if (Byte.class == itemCls) {
					gettype = "blob";
				} else {
					throw new RuntimeException(cls.getName() + ":SimpleSQLManager 不支持该类型字段:" + clz.getName());
				}
			}
		} else {
			throw new RuntimeException(cls.getName() + ":SimpleSQLManager 不支持该类型字段:" + clz.getName());
		}
		return gettype;
	}

	private static String getCreateSql(String tableName, Map<String, String> columns) {
		StringBuilder SQLBUILD = new StringBuilder();
		// For table Song with id mapped to integer PRIMARY KEY autoincrement and name to text not
		// null, this yields create table if not exists Song(id integer PRIMARY KEY
		// autoincrement,name text not null);
		SQLBUILD.append("create table if not exists ").append(tableName).append("(");
		int count = columns.size();
		int col = 0;
		for (Map.Entry<String, String> set : columns.entrySet()) {
			col++;
			SQLBUILD.append(set.getKey());
			SQLBUILD.append(" ");
			SQLBUILD.append(set.getValue());
			if (col < count) {
				SQLBUILD.append(",");
			}
		}
		SQLBUILD.append(");");
		String message = "检查表是否已经创建:" + SQLBUILD.toString();
		LogUtils.logDebug();
		return SQLBUILD.toString();
	}

	private static List<Class<?>> scanEntityClasses(Context context) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		DexFile dx = null;
		try {
			// sourceDir is the installed APK path, and DexFile lists the class names it contains.
			String dir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
			dx = new DexFile(dir);
			Enumeration<String> dd = dx.entries();
			String pkg = context.getPackageName();
			
			while (dd.hasMoreElements()) {
				String element = dd.nextElement();
				// 过滤非本包部分
				if (element.startsWith(pkg)) {

					// Class.forName loads and initialises each class under the package name. If
					// one throws, the catch ends the scan with only the classes found so far.
					Class<?> theCls = Class.forName(element);
					classes.add(theCls);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dx != null) {
				try {
					dx.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Off a device (Robolectric, plain JVM) there is no dex file to read: take the entity classes by name.
		if (classes.isEmpty()) {
			// A name that fails to load is printed and skipped, so the list may hold fewer than
			// the 13 entries.
			for (String name : ENTITY_CLASSES) {
				try {
					classes.add(Class.forName(name));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return classes;
	}

	/**
	 * Used only when scanEntityClasses finds nothing in the dex file; classes without ClassTag are
	 * still skipped later.
	 */
	private static final String[] ENTITY_CLASSES = { "com.iflytek.dapian.app.domain.user.UserInfo",
			"com.iflytek.dapian.app.domain.user.User", "com.iflytek.dapian.app.domain.mv.LocalMv",
			"com.iflytek.dapian.app.domain.mv.Template", "com.iflytek.dapian.app.domain.mv.Song",
			"com.iflytek.dapian.app.download.Download", "com.iflytek.dapian.app.download.DownloadRequestHeader",
			"com.iflytek.dapian.app.domain.TableFace", "com.iflytek.dapian.app.domain.im.MessageEntity",
			"com.iflytek.dapian.app.domain.im.MessageGroup", "com.iflytek.dapian.app.domain.im.ImUserInfo",
			"com.iflytek.dapian.app.domain.im.MsgGuestbook", "com.iflytek.dapian.app.domain.im.PushMessageEntity" };

	private static void createEntityTables(Context context, SQLiteDatabase sqLiteDatabase) {
		List<Class<?>> list = SchemaManager.scanEntityClasses(context);
		if (list != null && list.size() != 0) {
			for (Class<?> entityClass : list) {
				if (entityClass.isAnnotationPresent(ClassTag.class)) {
					Field fields[] = entityClass.getDeclaredFields();
					TableInfo tableInfo = new TableInfo();
					ClassTag classTag = entityClass.getAnnotation(ClassTag.class);
					// Same table-name rule as EntitySqlBuilder.getTableName: a non-empty label,
					// else the simple class name.
					if (classTag.label().length() != 0)
						tableInfo.tableName = classTag.label();
					else
						tableInfo.tableName = entityClass.getSimpleName();
					for (Field field : fields) {
						int modifier = field.getModifiers();
						if ((modifier & Modifier.FINAL) == Modifier.FINAL || (modifier & Modifier.TRANSIENT) == Modifier.TRANSIENT
								|| (modifier & Modifier.STATIC) == Modifier.STATIC) {
							continue;
						}
						if (field.isAnnotationPresent(FieldBinding.class)) {
							FieldBinding fieldBinding = field.getAnnotation(FieldBinding.class);
							String columnName = fieldBinding.name().length() == 0 ? field.getName() : fieldBinding.name();
							// A FieldBinding column is always the primary key. An int field with
							// required true becomes integer PRIMARY KEY autoincrement; with
							// required false it becomes integer PRIMARY KEY.
							String columnType = String.format("%1$s PRIMARY KEY%2$s", new Object[] {
									getSqlType(entityClass, field), fieldBinding.required() ? " autoincrement" : "" });
							tableInfo.columns.put(columnName, columnType);
						} else if (field.isAnnotationPresent(ViewInject.class)) {
							ViewInject viewInject = field.getAnnotation(ViewInject.class);
							String columnName = viewInject.viewName().length() == 0 ? field.getName() : viewInject.viewName();
							String columnType = getSqlType(entityClass, field);
							// required true leaves the column nullable and false adds not null. A
							// non-empty label replaces the whole type text and is used verbatim,
							// yet getSqlType has already run and can still throw.
							String afterFix = viewInject.required() ? "" : " not null";
							columnType = viewInject.label().length() == 0 ? columnType + afterFix : viewInject.label();
							tableInfo.columns.put(columnName, columnType);
						} else if (field.isAnnotationPresent(EventBinding.class)) {
							Map<String, String> columns = tableInfo.columns;
							String columnType = getSqlType(entityClass, field);
							String afterFix = null;
							if (field.isAnnotationPresent(MemberBinding.class)) {
								EventBinding eventBinding = field.getAnnotation(EventBinding.class);
								MemberBinding memberBinding = field.getAnnotation(MemberBinding.class);
								afterFix = (memberBinding.enabled() || eventBinding.enabled()) ? "" : " not null";
								columns.put(memberBinding.name(), columnType + afterFix);
							} else {
								EventBinding eventBinding = field.getAnnotation(EventBinding.class);
								afterFix = eventBinding.enabled() ? "" : " not null";
								columns.put(eventBinding.name(), columnType + afterFix);
							}
						}
					}
					// The statement is kept on tableInfo because rebuildTable runs it again after
					// renaming the old table.
					tableInfo.createSql = getCreateSql(tableInfo.tableName, tableInfo.columns);
					LogUtils.logDebug();
					sqLiteDatabase.execSQL(tableInfo.createSql);
					// Runs after the create, so the query in upgradeTable always finds the table.
					upgradeTable(tableInfo, sqLiteDatabase);
				}
			}
		}
	}

	/**
	 * An empty str runs one pass. Otherwise createEntityTables runs once per comma-separated
	 * entry, so a,b gives two passes over the same scanned classes.
	 */
	public static void createTables(Context context, String str, SQLiteDatabase sqLiteDatabase) {

		if (StringUtils.isEmpty(str)) {
			context.getPackageName();
			createEntityTables(context, sqLiteDatabase);
		} else {
			String pkgs[] = str.split(",");
			if (pkgs != null) {
				for (int i = 0, len = pkgs.length; i < len; i++) {
					createEntityTables(context, sqLiteDatabase);
				}
			}
		}

	}

	private static void upgradeTable(TableInfo tableInfo, SQLiteDatabase sqLiteDatabase) {
		// A query with every argument null selects all columns. The names come from the cursor's
		// metadata, so this also works on an empty table.
		Cursor cursor = sqLiteDatabase.query(tableInfo.tableName, null, null, null, null, null, null);
		int columnCount = cursor.getColumnCount();
		List<String> oldColumns = new ArrayList<String>();
		for (int i = 0; i < columnCount; i++) {
			oldColumns.add(cursor.getColumnName(i));
		}
		cursor.close();
		// For a live table (id,name) and declared (id,name,age), 3 > 2, so age is added. For
		// declared (id) alone, 1 < 2, so the table is rebuilt.
		if (oldColumns.size() != tableInfo.columns.size()) {
			String message = tableInfo.tableName + " 表已经发生了改变!";
			LogUtils.logDebug();
			int count = tableInfo.columns.size();
			if (count > columnCount) {
				addMissingColumns(oldColumns, tableInfo, sqLiteDatabase);
			} else {
				rebuildTable(oldColumns, tableInfo, sqLiteDatabase);
			}
		}
	}

	/**
	 * Each declared column absent from the table is added with its full type text, including any
	 * not-null or definition text; a not-null column also gets its type's empty value as default.
	 */
	private static void addMissingColumns(List<String> oldColumns, TableInfo tableInfo, SQLiteDatabase sqLiteDatabase) {
		StringBuilder addColumn = new StringBuilder();
		Map<String, String> currentColumns = tableInfo.columns;
		Set<String> currentNames = currentColumns.keySet();
		for (String currentName : currentNames) {
			if (!oldColumns.contains(currentName)) {
				// One builder is reused, so it is cleared before each missing column's statement.
				addColumn.delete(0, addColumn.length());
				addColumn.append("ALTER TABLE ").append(tableInfo.tableName).append(" ADD COLUMN ");
				addColumn.append(currentName).append(" ");
				addColumn.append(currentColumns.get(currentName));
				// SQLite adds a not-null column only with a default, which the rows already there take.
				String type = currentColumns.get(currentName);
				if (type.endsWith(" not null")) {
					// For a missing column name text not null, the statement becomes ALTER TABLE T
					// ADD COLUMN name text not null default ''. Blob columns get an empty blob
					// literal and other types get 0.
					addColumn.append(type.startsWith("text") ? " default ''" : type.startsWith("blob") ? " default x''" : " default 0");
				}
				sqLiteDatabase.execSQL(addColumn.toString());
				String message = "addColumn:" + addColumn.toString();
				LogUtils.logDebug();
			}
		}
	}

	private static void rebuildTable(List<String> oldColumns, TableInfo tableInfo, SQLiteDatabase sqLiteDatabase) {
		// Renames the old table to _temp_<name>, creates the new one, copies the shared columns,
		// then drops the temp table. For old (id,name,age) and new (id,name), the copy is "INSERT
		// INTO T ( id ,name  ) SELECT id ,name  FROM _temp_T;". Shared columns are named on both
		// sides, so their order does not matter.
		String tempName = "_temp_" + tableInfo.tableName;
		// Renaming first frees the table name, so the stored create statement can run unchanged.
		sqLiteDatabase.execSQL("ALTER TABLE " + tableInfo.tableName + " RENAME TO " + tempName + ";");
		sqLiteDatabase.execSQL(tableInfo.createSql);
		StringBuilder SQLBUILD = new StringBuilder();
		SQLBUILD.append("INSERT INTO ");
		SQLBUILD.append(tableInfo.tableName);
		// The column list is known only after the loop, so its insertion point after the table
		// name is remembered here.
		int insertAt = SQLBUILD.length();
		SQLBUILD.append(" SELECT");
		
		int index = 0;
		StringBuilder kept = new StringBuilder();
		Map<String, String> columns = tableInfo.columns;
		for (String name : oldColumns) {
			// A space is added for every old column, kept or not, which is why both lists in the
			// example carry extra spaces.
			kept.append(" ");
			if (columns.containsKey(name)) {
				// separate the kept columns with commas
				if (index > 0) {
					kept.append(",");
				}
				kept.append(name);
				index++;
			}
		}
		SQLBUILD.append(kept);
		SQLBUILD.insert(insertAt, " (" + kept + ")");
		SQLBUILD.append(" FROM ");
		SQLBUILD.append(tempName);
		SQLBUILD.append(";");
		String message = "subtractColumn:" + SQLBUILD.toString();
		LogUtils.logDebug();
		sqLiteDatabase.execSQL(SQLBUILD.toString());
		// Dropped only after the copy, so the old rows are already in the new table before the
		// originals go.
		sqLiteDatabase.execSQL("DROP TABLE " + tempName);
	}
}
