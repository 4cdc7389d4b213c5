/*
 * Declares the data-access contract over entity classes and extends DatabaseHolder. Read methods
 * are generic in the Class passed in and return an instance or a list of that type. Write methods
 * return boolean, and count returns int. The filtering methods take a string together with a
 * String array of values, and queryList also takes an ordering string and an int size.
 */
package com.iflytek.dapian.app.database;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.List;

public interface EntityDao extends DatabaseHolder {

	public abstract <T> T findById(Class<T> cls, Serializable serializable);

	public abstract <T> List<T> queryList(Class<T> cls, String strWhere, String whereVal[], String orderBy, int size);

	public abstract boolean createTable(Class<?> cls);

	public abstract boolean update(Class<?> cls, ContentValues con, String strTable, String whereVal[]);

	public abstract boolean deleteWhere(Class<?> cls, String strTable, String whereVal[]);

	public abstract boolean insert(Object jTable);

	public abstract boolean updateWhere(Object jTable, String strTable, String whereVal[]);

	public abstract <T> List<T> findAll(Class<T> cls);

	public abstract <T> List<T> findWhere(Class<T> cls, String strTable, String whereVal[]);

	public abstract boolean updateEntity(Object obj);

	public abstract boolean deleteEntity(Object obj);

	public abstract int count(Class<?> cls, String strTable, String whereVal[]);

	public abstract <T> T findFirst(Class<T> cls, String strTable, String whereVal[]);

}
