/*
 * Posted to the main-thread handler after a task's run() returns, and there passes the result to
 * the task's result method.
 */
package com.iflytek.dapian.app.task;

final class TaskResultRunnable implements Runnable {
    final TaskRunnable outer;
    final BackgroundTask task;
    final Object result;

    TaskResultRunnable(TaskRunnable outer, BackgroundTask task, Object result) {
        this.outer = outer;
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        this.task.result(this.result);
    }
}
