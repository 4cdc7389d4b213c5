/*
 * Hands any task the pool refuses, for example when all 6 threads are busy and the one-slot queue
 * is full, to PriorityThreadPool's waiting set.
 */
package com.iflytek.dapian.app.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {
    final PriorityThreadPool manager;

    RejectedTaskHandler(PriorityThreadPool manager) {
        this.manager = manager;
    }

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        this.manager.enqueue(r);
    }
}
