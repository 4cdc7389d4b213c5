/*
 * Process-wide key-value store backed by a HashMap and created on the first getInstance call.
 * Entries live until the process ends, since nothing removes them.
 */
package com.iflytek.dapian.app.utils;

import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {

    private static MemoryCache instance;
    private Map<String, Object> map = new HashMap<String, Object>();

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public final <T> T get(String key) {
        // The cast is unchecked: a value of another type fails with ClassCastException where the
        // caller assigns it, and a missing key gives null.
        return (T) map.get(key);
    }

    public final void put(String key, Object value) {
        // put and putValue are the same operation.
        putValue(key, value);
    }

    public final void putValue(String key, Object value) {
        map.put(key, value);
    }
}
