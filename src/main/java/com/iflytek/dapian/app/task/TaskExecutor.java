/*
 * Runs BackgroundTask instances on a priority pool, wrapping each in a TaskRunnable that copies
 * its priority. The uiHandler on the main looper receives progress messages and the posted result
 * callbacks.
 */
package com.iflytek.dapian.app.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {
    @SuppressLint({"HandlerLeak"})
    Handler uiHandler = new UiHandler(this, Looper.getMainLooper());
    private ExecutorService executor;

    private TaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public static TaskExecutor create() {
        return new TaskExecutor(PriorityThreadPool.newExecutor());
    }

    public final void execute(BackgroundTask<?, ?> task) {
        this.executor.execute(new TaskRunnable(this, task));
    }
}
