/*
 * Single access point to the private preferences file "user_info_table", storing simple values
 * directly and objects as fastjson JSON strings. Writes use commit, so each put is written before
 * it returns.
 */
package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper {

    private static SharedPrefsHelper instance;
    private SharedPreferences prefs;

    private SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("user_info_table", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public final long getLong(String key) {
        // A missing key reads as Long.MAX_VALUE, not 0.
        return this.prefs.getLong(key, Long.MAX_VALUE);
    }

    /**
     * Keyed by the class's full name, matching putObject(Object), which keys by the value's
     * runtime class. A subclass instance stored that way is not found under its declared parent
     * class.
     */
    public final <T> T getObject(Class<T> cls) {
        return getObject(cls.getName(), cls);
    }

    public final <T> T getObject(String key, Class<T> clazz) {
        // A missing key, an empty string and a parse failure all give null; parse errors are
        // swallowed.
        String value = this.prefs.getString(key, "");
        Object result = null;
        if (!StringUtils.isEmpty(value)) {
            try {
                result = com.alibaba.fastjson.JSON.parseObject(value, clazz);
            } catch (Exception e) {
            }
        }
        return (T) result;
    }

    public final void putObject(Object value) {
        putObject(value.getClass().getName(), value);
    }

    public final void putLong(String key, long value) {
        this.prefs.edit().putLong(key, value).commit();
    }

    public final void putObject(String key, Object value) {
        // Null values are ignored, so this cannot clear a key; remove does that. Serialization and
        // write errors are swallowed.
        if (value != null) {
            try {
                String jsonValue = com.alibaba.fastjson.JSON.toJSONString(value);
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString(key, jsonValue);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    public final void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).commit();
    }

    public final void remove(String key) {
        this.prefs.edit().remove(key).commit();
    }
}
