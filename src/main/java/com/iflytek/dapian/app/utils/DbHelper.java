package com.iflytek.dapian.app.utils;

import android.content.ContentValues;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.database.EntityDao;
import com.iflytek.dapian.app.database.SimpleDbManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The one holder of the application's entity database. Every call goes to the EntityDao that
 * SimpleDbManager hands out for the application context; the verbs here are the names the callers
 * use for the EntityDao operations.
 */
public final class DbHelper {

	public static final DbHelper db = new DbHelper();

	private DbHelper() {
	}

	private static EntityDao dao() {
		return SimpleDbManager.getDao(MiguMvApplication.getInstance());
	}

	/** Row of cls whose primary key is id, or null. */
	public static <T> T query(Class<T> cls, Serializable id) {
		return dao().findById(cls, id);
	}

	/** Every row of cls; null when there is none. */
	public static <T> List<T> findAll(Class<T> cls) {
		return dao().findAll(cls);
	}

	public boolean save(Object entity) {
		return dao().insert(entity);
	}

	/** An entity, or a List of entities in one transaction. */
	public boolean insert(Object entity) {
		return dao().insert(entity);
	}

	public boolean update(Object entity) {
		return dao().updateEntity(entity);
	}

	public boolean updateMv(Object mv) {
		return dao().updateEntity(mv);
	}

	public boolean update(Object entity, String where, String[] whereArgs) {
		return dao().updateWhere(entity, where, whereArgs);
	}

	public boolean update(Class<?> cls, ContentValues values, String where, String[] whereArgs) {
		return dao().update(cls, values, where, whereArgs);
	}

	public boolean delete(Object entity) {
		return dao().deleteEntity(entity);
	}

	public boolean delete(Class<?> cls, String where, String[] whereArgs) {
		return dao().deleteWhere(cls, where, whereArgs);
	}

	public boolean deleteWhere(Class<?> cls, String where, String[] whereArgs) {
		return dao().deleteWhere(cls, where, whereArgs);
	}

	public boolean deleteAll(Class<?> cls) {
		return dao().deleteWhere(cls, null, null);
	}

	public <T> List<T> query(Class<T> cls, String where, String[] whereArgs) {
		return dao().findWhere(cls, where, whereArgs);
	}

	public <T> List<T> findWhere(Class<T> cls, String where, String[] whereArgs) {
		return dao().findWhere(cls, where, whereArgs);
	}

	public <T> List<T> findAll(Class<T> cls, String where, String[] whereArgs) {
		return dao().findWhere(cls, where, whereArgs);
	}

	/** One page (of 30 rows, from 1) in orderBy order. */
	public <T> List<T> findWhere(Class<T> cls, String where, String[] whereArgs, String orderBy, int page) {
		return dao().queryList(cls, where, whereArgs, orderBy, page);
	}

	public <T> List<T> queryAll(Class<T> cls) {
		return dao().findAll(cls);
	}

	public <T> T findById(Class<T> cls, Serializable id) {
		return dao().findById(cls, id);
	}

	public <T> T findFirst(Class<T> cls, String where, String[] whereArgs) {
		return dao().findFirst(cls, where, whereArgs);
	}

	public int count(Class<?> cls, String where, String[] whereArgs) {
		return dao().count(cls, where, whereArgs);
	}

	/** Whether a row with the entity's primary key value is stored. */
	public boolean exists(Object entity) {
		for (Field field : entity.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(FieldBinding.class)) {
				try {
					field.setAccessible(true);
					Object id = field.get(entity);
					return id != null && dao().findById(entity.getClass(), (Serializable) id) != null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}
}
