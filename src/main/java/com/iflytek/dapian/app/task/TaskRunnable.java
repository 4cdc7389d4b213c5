package com.iflytek.dapian.app.task;

final class TaskRunnable extends PriorityRunnable {
    final TaskExecutor manager;
    final BackgroundTask task;

    TaskRunnable(TaskExecutor manager, BackgroundTask task) {
        this.manager = manager;
        this.task = task;
        setPriority(task.getPriority());
    }

    @Override
    public final void run() {
        BackgroundTask task = this.task;
        // The priority is copied from the task when the runnable is created, so queue ordering
        // follows it, and again when the run starts.
        setPriority(task.getPriority());
        // Must come before task.run(), because putProgress sends through this handler.
        task.setUpdataHandler(this.manager.uiHandler);
        Object result = task.run();
        // Drops progress messages still queued, so they are not shown after the result posted
        // next.
        task.clearProgress();
        this.manager.uiHandler.post(new TaskResultRunnable(this, task, result));
    }
}
