/*
 * Base class for work that runs on a pool thread and reports progress and its result to a UI
 * Handler. putProgress queues a value and sends a Message whose obj is the task and whose what is
 * a fresh id. The handler then calls getProgress and progressUpdate, so values arrive in the order
 * they were put. setUpdataHandler must run before putProgress, and clearProgress removes
 * still-pending messages by their ids once run() ends.
 */
package com.iflytek.dapian.app.task;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public abstract class BackgroundTask<Result, Progress> {
    /**
     * Shared by all tasks under the class lock. It starts at MIN_VALUE and wraps back there after
     * reaching MAX_VALUE, so the first id handed out is MIN_VALUE + 1.
     */
    private static int what_id = Integer.MIN_VALUE;
    private LinkedList<Integer> progressKey;
    private LinkedList<Progress> progresses;
    /**
     * Used when the no-argument constructor is called. Lower numbers are taken first from the
     * pool's waiting set.
     */
    private int priority = 10;
    private Handler uiHandler;

    public abstract Result run();

    public BackgroundTask(int priority) {
        this.priority = priority;
    }

    public BackgroundTask() {
    }

    protected void result(Result result) {
    }

    private final int getWhatId() {
        synchronized (BackgroundTask.class) {
            what_id++;
            if (what_id >= Integer.MAX_VALUE) {
                what_id = Integer.MIN_VALUE;
            }
            return what_id;
        }
    }

    public int getPriority() {
        return this.priority;
    }

    protected final void setUpdataHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    protected void progressUpdate(Progress progress) {
    }

    protected synchronized Progress getProgress() {
        Progress progress;
        // Returns null when no value is queued.
        if (this.progresses.size() == 0) {
            progress = null;
        } else {
            // Key and value are removed together so the two lists stay aligned.
            this.progressKey.remove(0);
            progress = this.progresses.remove(0);
        }
        return progress;
    }

    protected final boolean hashProgress() {
        return (this.progressKey == null || this.progressKey.size() == 0) ? false : true;
    }

    protected synchronized void clearProgress() {
        if (hashProgress()) {
            for (Integer key : this.progressKey) {
                this.uiHandler.removeMessages(key.intValue());
            }
            this.progressKey.clear();
            this.progresses.clear();
            this.progresses = null;
            this.progressKey = null;
        }
    }

    public synchronized void putProgress(Progress progress) {
        if (this.progresses == null) {
            this.progresses = new LinkedList();
            this.progressKey = new LinkedList();
        }
        Message msg = Message.obtain();
        msg.obj = this;
        msg.what = getWhatId();
        this.progressKey.add(Integer.valueOf(msg.what));
        this.progresses.add(progress);
        this.uiHandler.sendMessage(msg);
    }
}
