/*
 * Opens the app database as a file inside SimpleDbManager.dbDir and otherwise defers to
 * SQLiteOpenHelper's own location. Both getter methods call openDatabase first. It creates the
 * directory and file, runs onCreate or onUpgrade itself inside a transaction when the stored
 * version differs from dbVersion, and caches the handle until close(). onCreate and onUpgrade both
 * hand the whole schema to SchemaManager.createTables.
 */
package com.iflytek.dapian.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.SDCardManager;
import com.iflytek.dapian.app.utils.StringUtils;

import java.io.File;

/**
 * 数据库的支持,能够取得读写的数据库实例
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	final SimpleDbManager config;
	// Handle opened inside dbDir; reused until close()
	private SQLiteDatabase externalDb;

	public DatabaseHelper(SimpleDbManager config, Context context) {
		// Name and version come from SimpleDbManager statics, so every helper gets the same ones
		// whatever config is passed.
		super(context, SimpleDbManager.dbName, null, SimpleDbManager.dbVersion);
		this.config = config;
	}

	// Opens the database file inside dbDir directly; returns null when it could not be opened there
	private synchronized SQLiteDatabase openDatabase() {
		if (StringUtils.hasLength(SimpleDbManager.dbDir)) {
			if (externalDb != null && externalDb.isOpen()) {
				return externalDb;
			}
			File externalStorageDirectory = new File(SimpleDbManager.dbDir);
			if (!externalStorageDirectory.isDirectory()) {
				externalStorageDirectory.mkdirs();
			}

			if (!SDCardManager.isMounted()) {
				LogUtils.logDebug();
			}

			SQLiteDatabase db = null;
			SQLiteDatabase openedDb = null;
			try {
				File database = new File(externalStorageDirectory.getPath() + "/" + SimpleDbManager.dbName);
				if (!database.exists())
					database.createNewFile();
				if (database.exists()) {
					openedDb = SQLiteDatabase.openDatabase(database.getPath(), null,
							SQLiteDatabase.CREATE_IF_NECESSARY);
					// A newly created file reports version 0, which selects onCreate; any other
					// mismatch selects onUpgrade.
					int currentVersion = openedDb.getVersion();
					if (currentVersion != SimpleDbManager.dbVersion) {
						// Schema work and setVersion commit together. If either throws,
						// endTransaction rolls back and the version stays unchanged. The catch
						// below then closes the handle and returns null, so the caller falls back
						// to the default location.
						openedDb.beginTransaction();
						try {
							if (currentVersion == 0)
								onCreate(openedDb);
							else
								onUpgrade(openedDb, currentVersion, SimpleDbManager.dbVersion);
							openedDb.setVersion(SimpleDbManager.dbVersion);
							openedDb.setTransactionSuccessful();
						} finally {
							openedDb.endTransaction();
						}
					}
					onOpen(openedDb);
					db = openedDb;
					// The handle is cached only after every step succeeded, so the early return
					// above never hands out a half-initialised handle.
					externalDb = openedDb;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (openedDb != null) {
					openedDb.close();
				}
			}
			return db;
		}

		return null;
	}

	@Override
	public final synchronized void close() {
		if (externalDb != null) {
			externalDb.close();
			// Cleared along with closing, so openDatabase builds a fresh handle on the next call.
			externalDb = null;
		}
		super.close();
		LogUtils.logDebug();
	}

	@Override
	public final SQLiteDatabase getReadableDatabase() {
		// Falls back to the helper's default location when dbDir is empty or the file there could
		// not be opened. The handle opened through openDatabase is reused until close().
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return super.getReadableDatabase();
		} else {
			return database;
		}
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return super.getWritableDatabase();
		} else {
			return database;
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		SchemaManager.createTables(config.context, SimpleDbManager.searchPackages, db);
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		String message = "数据库已经打开:" + db.getPath();
		LogUtils.logDebug();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs the same full pass as onCreate, so existing tables are brought to their declared
		// columns whatever oldVersion was.
		SchemaManager.createTables(config.context, SimpleDbManager.searchPackages, db);
	}

}
