/*
 * Turns touch input into scroll callbacks for a wheel. Drags are reported directly from
 * ACTION_MOVE, while flings and snap-back are played by the Android Scroller and stepped by
 * ScrollHandler through message 0 (scroll) and message 1 (justify). A finished scroll leads to
 * justify, and a finished justification leads to endScroll, which reports onStop; the scrolling
 * flag keeps onStart and onStop paired.
 */
package com.iflytek.dapian.app.datepick.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class WheelScroller
{

    private final int scrollMsg = 0x0;
    private final int justifyMsg = 0x1;
    Scroller scroller;
    int lastScrollY;
    private GestureDetector gestureDetector;
    private Context context;
    ScrollListener listener;
    private boolean scrolling;

    /**
     * Field initializers run before this body, so gestureListener and handler already exist when
     * the detector is built.
     */
    public WheelScroller(Context context, ScrollListener scrollListener)
    {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        listener = scrollListener;
        this.context = context;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
    Handler handler = new ScrollHandler(this);

    /**
     * Both message kinds are cleared first, so only one step loop runs at a time.
     */
    final void postMessage(int msg)
    {
    	 removeMessages();
    	 handler.sendEmptyMessage(msg);
    }

    private void removeMessages()
    {
        handler.removeMessages(scrollMsg);
        handler.removeMessages(justifyMsg);
    }

    /**
     * onJustify may start a snap scroll that posts message 0; the postMessage below replaces it
     * with message 1, so that animation ends in endScroll rather than in another justify.
     */
    final void justify()
    {
        listener.onJustify();
        postMessage(justifyMsg);
    }

    private float lastTouchY;

    private void beginScroll()
    {
        if (!scrolling)
        {
            scrolling = true;
            listener.onStart();
        }
    }

    public final void stopScroll()
    {
        scroller.forceFinished(true);
    }

    public final void scrollBy(int dy)
    {
        scroller.forceFinished(true);
        // startScroll begins at Y 0, so lastScrollY is reset to match the handler's first delta.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, dy, 400);
        postMessage(scrollMsg);
        beginScroll();
    }

    public final boolean handleTouchEvent(MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case 0: // ACTION_DOWN
                lastTouchY = motionEvent.getY();
                scroller.forceFinished(true);
                removeMessages();
                break;

            case 2: // ACTION_MOVE
                // The delta is truncated to whole pixels, and lastTouchY only moves when dy is
                // nonzero, so small moves add up: starting from 100.0, Y 100.6 gives 0 and then
                // 101.2 gives 1.
                int dy = (int) (motionEvent.getY() - lastTouchY);
                if (dy != 0)
                {
                    beginScroll();
                    listener.onScroll(dy);
                    lastTouchY = motionEvent.getY();
                }
                break;

            default:
                break;
        }
        // ACTION_UP not consumed by a fling: snap to the nearest item
        if (!gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == 1)
            justify();
        return true;
    }

    final void endScroll()
    {
        if (scrolling)
        {
            listener.onStop();
            scrolling = false;
        }
    }
}
