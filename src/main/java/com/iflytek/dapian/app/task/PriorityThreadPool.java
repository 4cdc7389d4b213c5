/*
 * Builds an executor that keeps tasks the pool rejects in a priority-ordered TreeSet instead of
 * failing them. RejectedTaskHandler adds the overflow to taskQueue through enqueue. The executor's
 * afterExecute takes the first entry with poll and runs it, so waiting tasks start in priority
 * order as threads free up.
 */
package com.iflytek.dapian.app.task;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool {
    private ExecutorService executor = null;
    private RejectedExecutionHandler rejectHandler;
    /**
     * Read and changed under this object's lock by enqueue, poll and the executor's execute.
     */
    TreeSet<Runnable> taskQueue = new TreeSet(new PriorityComparator());

    private PriorityThreadPool() {
        this.rejectHandler = new RejectedTaskHandler(this);
        this.executor = new PriorityThreadPoolExecutor(this, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), this.rejectHandler);
    }

    public static ExecutorService newExecutor() {
        return new PriorityThreadPool().executor;
    }

    final synchronized void enqueue(Runnable r) {
        if (!this.taskQueue.contains(r)) {
            this.taskQueue.add(r);
        }
    }

    final synchronized Runnable poll() {
        Runnable r = null;
        if (!this.taskQueue.isEmpty()) {
            Iterator<Runnable> e = this.taskQueue.iterator();
            if (e.hasNext()) {
                r = (Runnable) e.next();
                e.remove();
            }
        }
        return r;
    }
}
