/*
 * Runnable that places the item at activity.position flush with the top of the list.
 */
package com.iflytek.dapian.app.activity.main;

final class MvsOfTagScrollToTopTask implements Runnable {
    final MvsOfTagActivity activity;

    MvsOfTagScrollToTopTask(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void run() {
        activity.listView.setSelectionFromTop(activity.position, 0);
    }
}
