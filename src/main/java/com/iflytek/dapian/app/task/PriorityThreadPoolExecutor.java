package com.iflytek.dapian.app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool with 2 core threads and at most 6, and a keep-alive of 3000 in the given unit, that works
 * with PriorityThreadPool's waiting set.
 */
final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    final PriorityThreadPool manager;

    PriorityThreadPoolExecutor(PriorityThreadPool manager, TimeUnit unit, BlockingQueue workQueue, RejectedExecutionHandler handler) {
        super(2, 6, 3000L, unit, workQueue, handler);
        this.manager = manager;
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        // Each finished task starts one waiting task, if there is one.
        Runnable p = this.manager.poll();
        if (p != null) {
            super.execute(p);
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.manager) {
            // While any tasks are waiting, new tasks join the set rather than going to the pool
            // ahead of them.
            if (this.manager.taskQueue.isEmpty()) {
                super.execute(command);
            } else {
                this.manager.taskQueue.add(command);
            }
        }
    }
}
