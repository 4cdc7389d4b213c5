package com.iflytek.dapian.app.datepick.widget;

/**
 * Callbacks WheelScroller raises to start, move by a delta, stop and snap.
 */
public interface ScrollListener
{
    void onStart();
    void onScroll(int i);
    void onStop();
    void onJustify();
}
