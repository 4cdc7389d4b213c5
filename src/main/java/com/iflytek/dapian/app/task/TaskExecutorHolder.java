/*
 * Holds one TaskExecutor for the whole process, created when this class is first loaded.
 */
package com.iflytek.dapian.app.task;

public final class TaskExecutorHolder {
    public static TaskExecutor instance = TaskExecutor.create();
}
