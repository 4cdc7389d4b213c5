/*
 * Lets a DAO expose and accept its SQLiteDatabase handle, so a proxy can check it and replace it.
 */
package com.iflytek.dapian.app.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库持有者 传入数据库对象，对其进行操作
 */
public interface DatabaseHolder {

	public SQLiteDatabase getDatabase();

	public void setDatabase(SQLiteDatabase database);
}
