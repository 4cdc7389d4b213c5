package com.iflytek.dapian.app.activity.main;

final class MvsOfTagRefreshTask implements Runnable {
    final MvsOfTagActivity activity;

    MvsOfTagRefreshTask(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void run() {
        // Starts a pull refresh over the cached list. As a Runnable, it can be posted to run after
        // the current UI work.
        activity.refreshListView.autoRefresh();
    }
}
