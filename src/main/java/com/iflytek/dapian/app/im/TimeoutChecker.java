/*
 * Background loop that fires the ExpiryCallbacks of ImTimeoutMonitor entries older than ten
 * seconds. It checks about once a second and waits while nothing is tracked.
 */
package com.iflytek.dapian.app.im;

import java.util.Iterator;
import java.util.Map;

final class TimeoutChecker implements Runnable {

    TimeoutChecker(ImTimeoutMonitor timeoutMonitor) {
        this.owner = timeoutMonitor;
    }

    final ImTimeoutMonitor owner;

    @Override
    public final void run() {
        while (owner.running) {

            if (owner.timestamps.size() == 0) {

                owner.waitForWork();
                continue;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            /* 防止线程睡眠等待期间队列空了 */
            if (owner.timestamps.size() == 0) {
                continue;
            }

            Iterator<Map.Entry<Object, Long>> iterator = owner.timestamps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Long> entry = iterator.next();
                final Object key = entry.getKey();
                Long time = entry.getValue();
                // An entry added at time 0 first counts as expired on the first scan at or after
                // 10000 ms, so its callback fires roughly 10 to 11 seconds after addCallback.
                if (System.currentTimeMillis() - time >= 10 * 1000) {
                    ExpiryCallback callback = owner.callbacks.get(key);
                    // The callback is removed before it runs and it runs on this thread, so a slow
                    // callback delays every later check.
                    owner.callbacks.remove(key);
                    if (callback != null) {
                        callback.onExpired(key);
                    }
                    iterator.remove();
                }
            }
        }
    }
}
