/*
 * Runnable that triggers the fragment list view's autoRefresh when run, so a refresh can be
 * scheduled by posting it.
 */
package com.iflytek.dapian.app.fragment;

final class DynamicRefreshRunnable implements Runnable {
    final DynamicFragment fragment;

    DynamicRefreshRunnable(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void run() {
        this.fragment.listView.autoRefresh();
    }
}
