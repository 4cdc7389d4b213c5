/*
 * Posted after a successful upload, it scrolls MyMvsFragment's list back to the first row.
 */
package com.iflytek.dapian.app.fragment;

final class ScrollTopRunnable implements Runnable {

    final MyMvsCallback callback;

    ScrollTopRunnable(MyMvsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.listView.setSelectionFromTop(0, 0);
    }
}
