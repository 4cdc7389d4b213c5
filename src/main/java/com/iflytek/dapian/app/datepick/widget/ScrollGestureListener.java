/*
 * Starts a scroller fling for its WheelScroller when a fling is detected; drags are consumed
 * without effect, as WheelScroller handles ACTION_MOVE itself.
 */
package com.iflytek.dapian.app.datepick.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{

	final WheelScroller owner;

    ScrollGestureListener(WheelScroller wheelscroller)
    {
        super();
        owner = wheelscroller;
    }

    public final boolean onFling(MotionEvent motioneevent, MotionEvent motioneevent1, float f, float f1)
    {
        owner.lastScrollY = 0;
        // The negated velocity, combined with the handler's dy = lastScrollY - currY, keeps a
        // downward fling's steps positive, the same sign as a downward drag.
        owner.scroller.fling(0, owner.lastScrollY, 0, (int) -f1, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        owner.postMessage(0);
        return true;
    }

    public final boolean onScroll(MotionEvent motioneevent, MotionEvent motioneevent1, float f, float f1)
    {
        return true;
    }
}
