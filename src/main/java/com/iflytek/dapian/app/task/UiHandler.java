/*
 * Handles progress messages on the main thread. Each message's obj is a BackgroundTask, and each
 * message delivers that task's oldest queued progress value.
 */
package com.iflytek.dapian.app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {
    final TaskExecutor manager;

    UiHandler(TaskExecutor manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        BackgroundTask task = (BackgroundTask) msg.obj;
        task.progressUpdate(task.getProgress());
    }
}
