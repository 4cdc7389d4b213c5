/*
 * Orders waiting runnables in PriorityThreadPool's TreeSet. It never returns 0: lower priority
 * values sort first, and a new element with an equal value sorts after those already present. When
 * only one argument is a PriorityRunnable, the first argument sorts first.
 */
package com.iflytek.dapian.app.task;

import java.util.Comparator;

final class PriorityComparator implements Comparator {

    PriorityComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Runnable r1 = (Runnable) o1;
        Runnable r2 = (Runnable) o2;
        if ((r1 instanceof PriorityRunnable) && (r2 instanceof PriorityRunnable)) {
            if (((PriorityRunnable) r1).getPriority() < ((PriorityRunnable) r2).getPriority()) {
                return -1;
            }
        } else if ((r1 instanceof PriorityRunnable) || (r2 instanceof PriorityRunnable)) {
            return -1;
        }
        return 1;
    }
}
