/*
 * Runs one animation step per message: it reads the scroller's new Y, reports the change to the
 * listener, and re-posts the same message until the scroller finishes. Message 0 plays a scroll or
 * fling and then calls justify; message 1 plays the justification and then calls endScroll.
 */
package com.iflytek.dapian.app.datepick.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{
	
	final WheelScroller owner;

    ScrollHandler(WheelScroller wheelscroller)
    {
        super();
    	owner = wheelscroller;
    }

    public final void handleMessage(Message message)
    {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        // Each delta is measured from the previous position, so lastScrollY must be reset to the
        // animation's start Y before the loop begins.
        int dy = owner.lastScrollY - currY;
        owner.lastScrollY = currY;
        if (dy != 0)
            owner.listener.onScroll(dy);
        if (Math.abs(currY - owner.scroller.getFinalY()) <= 0)
        {
            owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished())
        {
            owner.handler.sendEmptyMessage(message.what);
            return;
        }
        // a finished scroll is followed by justification; a finished justification ends scrolling
        if (message.what == 0)
            owner.justify();
        else
            owner.endScroll();
    }
}
