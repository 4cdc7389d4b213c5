/*
 * Posted by MyMvsPushListener, it scrolls the fragment's list to the first row and then shows its
 * loading state.
 */
package com.iflytek.dapian.app.fragment;

final class PushScrollRunnable implements Runnable {

    final MyMvsPushListener pushListener;

    PushScrollRunnable(MyMvsPushListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public final void run() {
        pushListener.fragment.listView.setSelectionFromTop(0, 0);
        pushListener.fragment.showLoading();
    }
}
