/*
 * Wraps a DatabaseHolder in a dynamic proxy that checks the database handle before every call.
 * When the holder's handle is null or closed, it asks SimpleDbManager for a writable one and
 * stores it on the holder, then forwards the call by reflection. If no open handle can be had, the
 * call is not forwarded, and a default matching the return type comes back instead.
 */
package com.iflytek.dapian.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * 数据库代理处理类 为数据库对象进行一次包装
 */
public final class DatabaseProxyHandler implements InvocationHandler {
	private Context context;
	private Object target;

	public DatabaseProxyHandler(Context context) {
		this.context = context;
	}

	/**
	 * 创建代理对象，被代理对象须实现DatabaseHolder
	 * 
	 * @param target
	 *            被代理对象
	 * @return 代理对象
	 */
	public final Object createProxy(Object target) {
		if (!(target instanceof DatabaseHolder)) {
			throw new RuntimeException("请实现:DatabaseHandler接口");
		}
		// One handler keeps one target, so a second createProxy call would redirect proxies this
		// handler already made.
		this.target = target;
		// getInterfaces lists only the interfaces the target's own class declares, so the proxy
		// can be cast to those alone.
		return Proxy.newProxyInstance(target.getClass().getClassLoader(),
				target.getClass().getInterfaces(), this);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		DatabaseHolder databaseHolder = ((DatabaseHolder) target);
		SQLiteDatabase db = databaseHolder.getDatabase();
		if (db == null || !db.isOpen()) {
			db = SimpleDbManager.getInstance(context).getWritableDb();
			if (db == null || !db.isOpen()) {
				// 数据库不可用时按返回类型给出默认值
				Type retType = method.getGenericReturnType();
				if (retType == Void.TYPE || retType == Void.class) {
					return null;
				} else if (retType == Boolean.TYPE || retType == Boolean.class) {
					return Boolean.FALSE;
				} else if (retType == Integer.TYPE
						|| retType == Integer.class) {
					// Numeric results become -1 of the matching type, booleans false, and void or
					// any other type null.
					return -1;
				} else if (retType == Long.TYPE || retType == Long.class) {
					return -1L;
				} else if (retType == Double.TYPE || retType == Double.class) {
					return -1d;
				} else if (retType == Float.TYPE || retType == Float.class) {
					return -1f;
				} else if (retType == Short.TYPE || retType == Short.class) {
					return (short) -1;
				} else if (retType == Byte.TYPE || retType == Byte.class) {
					return (byte) -1;
				}
				return null;
			} else {
				databaseHolder.setDatabase(db);
			}
		}
		Object result = method.invoke(target, args);
		return result;
	}

}
