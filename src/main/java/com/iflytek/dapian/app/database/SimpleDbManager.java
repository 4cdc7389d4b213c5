/*
 * Singleton that reads optional settings from simple_config.properties in the app's assets into
 * static fields, opens the database through a DatabaseHelper and hands out DAOs. getDao returns a
 * proxy around SimpleDao built by DatabaseProxyHandler and cached by class name, so every caller
 * shares one DAO whose handle is refreshed through getWritableDb when it is missing or closed.
 */
package com.iflytek.dapian.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 直接操作dao层
 */
public class SimpleDbManager {

	Context context;
	public static int dbVersion = 1;
	public static String dbName = "simple_sql.db";
	public static String searchPackages = null;
	public static String dbDir = null;
	public static boolean logEnabled = false;
	SchemaManager columnTypes;
	private DatabaseHelper openHelper;
	private static SimpleDbManager instance;
	private static Hashtable<String, Object> proxyCache = new Hashtable<String, Object>();

	private SimpleDbManager(Context context) {
		// 尝试获取properties配置
		this.context = context.getApplicationContext();
		InputStream in = null;
		try {
			in = this.context.getAssets().open("simple_config.properties");
			Properties props = new Properties();
			props.load(in);
			String simpleDbName = props.getProperty("simple_dbname", null);
			if (simpleDbName != null) {
				dbName = simpleDbName;
			}

			String simpleDbDir = props.getProperty("simple_dbdir", null);
			if (simpleDbDir != null) {
				dbDir = simpleDbDir;
			}

			String simpleDbVer = props.getProperty("simple_dbversion", null);
			if (simpleDbVer != null) {
				// A non-numeric version throws into the catch: settings read before it stay, while
				// the package and log settings after it are not applied.
				dbVersion = Integer.valueOf(simpleDbVer);
			}

			String simplePackages = props.getProperty("simple_search_packages",
					null);
			if (simplePackages != null) {
				searchPackages = simplePackages;
			}

			String isLog = props.getProperty("simple_log", null);
			if (isLog != null) {
				// Any value other than true, after trimming, turns logging off.
				if ("true".equals(isLog.trim())) {
					logEnabled = true;
				} else {
					logEnabled = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		columnTypes = new SchemaManager();
		openHelper = new DatabaseHelper(this, this.context);
	}

	public static SimpleDbManager getInstance(Context context) {
		// Only the first call builds the instance and needs a non-null context; later calls ignore
		// the argument.
		if (instance == null) {
			instance = new SimpleDbManager(context);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private static <T> T getProxy(Context context, Class<?> clazz) {
		// The context is used before the cache check, so it must be non-null even when the proxy
		// is already cached.
		Context con = context.getApplicationContext();
		T t;
		if (proxyCache.containsKey(clazz.getName())) {
			t = (T) proxyCache.get(clazz.getName());
		} else {
			try {
				t = (T) clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			if (!(t instanceof DatabaseHolder)) {
				throw new RuntimeException("必须实现:"
						+ DatabaseHolder.class.getName());
			}
			DatabaseProxyHandler databaseHandler = new DatabaseProxyHandler(con);
			t = (T) databaseHandler.createProxy(t);
			// Cached for the life of the process, so later calls get this same proxy and DAO
			// instance.
			proxyCache.put(clazz.getName(), t);
		}
		return t;
	}

	public static EntityDao getDao(Context context) {
		return getProxy(context, SimpleDao.class);
	}

	public final SQLiteDatabase getWritableDb() {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		if (logEnabled && !db.isOpen()) {
			System.out.println("打开WritableDatabase失败!");
		}
		return db;
	}

	/**
	 * 关闭数据库
	 */
	public final void closeDatabase() {
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			if (db.isOpen()) {
				openHelper.close();
			}
		}
	}

}
