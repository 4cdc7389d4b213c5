/*
 * A Runnable with a settable priority, 10 by default. compareTo gives -1 for a lower value or for
 * a non-PriorityRunnable argument, and 1 otherwise, including for equal values.
 */
package com.iflytek.dapian.app.task;

public abstract class PriorityRunnable implements Comparable, Runnable {
    private int priority = 10;

    public PriorityRunnable() {
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object other) {
        Runnable oArg = (Runnable) other;
        if (!(oArg instanceof PriorityRunnable) || this.priority < ((PriorityRunnable) oArg).priority) {
            return -1;
        }
        return 1;
    }
}
