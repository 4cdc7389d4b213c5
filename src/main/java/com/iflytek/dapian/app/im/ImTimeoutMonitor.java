/*
 * Tracks requests that need a reply within a deadline. Each key maps to its start time and an
 * ExpiryCallback in two concurrent maps shared with TimeoutChecker. The first addCallback starts
 * the checker thread, and later calls wake it if it is waiting on an empty map. remove(id) drops
 * an entity once its reply is dispatched.
 */
package com.iflytek.dapian.app.im;

import java.util.HashMap;
import java.util.Map;

public final class ImTimeoutMonitor {

    private static ImTimeoutMonitor instance;

    public static ImTimeoutMonitor getInstance() {
        if (instance == null) {
            instance = new ImTimeoutMonitor();
        }
        return instance;
    }

    boolean running = false;

    private Runnable checker = new TimeoutChecker(this);

    Map<Object, Long> timestamps = new java.util.concurrent.ConcurrentHashMap<>();
    Map<Object, ExpiryCallback> callbacks = new java.util.concurrent.ConcurrentHashMap<>();

    final synchronized void waitForWork() {
        try {
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private synchronized void wakeUp() {
        notify();
    }

    public synchronized final void removeCallback(ExpiryCallback callback) {
        for (Object key : callbacks.keySet()) {
            if (callbacks.get(key) == callback) {
                callbacks.remove(key);
                timestamps.remove(key);
            }
        }
    }

    /**
     * 收到回复后取消对该id的超时监控
     */
    public final synchronized void remove(long id) {
        // Keys are matched by the id field of IMSessionEntity, and every entity with that id is
        // removed; keys of other types never match. Removing while iterating works because both
        // maps are ConcurrentHashMap.
        for (Object key : timestamps.keySet()) {
            if (key instanceof com.iflytek.dapian.app.domain.im.IMSessionEntity
                    && ((com.iflytek.dapian.app.domain.im.IMSessionEntity) key).id == id) {
                timestamps.remove(key);
                callbacks.remove(key);
            }
        }
    }

    /**
     * @param key 待添加超时监控的key
     * @param callback 超时后的行为
     */
    public final synchronized void addCallback(Object key, ExpiryCallback callback) {
        callbacks.put(key, callback);
        timestamps.put(key, System.currentTimeMillis());
        if (!running) {
            running = true;
            new Thread(checker).start();
        } else {
            wakeUp();
        }
    }

}
