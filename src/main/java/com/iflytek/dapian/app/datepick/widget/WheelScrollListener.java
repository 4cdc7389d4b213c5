/*
 * Applies WheelScroller events to a WheelView: it marks and announces the start, forwards each
 * delta to doScroll, snaps any leftover offset on justify, and on stop announces the finish and
 * resets the offset.
 */
package com.iflytek.dapian.app.datepick.widget;

final class WheelScrollListener implements ScrollListener
{

	final WheelView view;
	
    WheelScrollListener(WheelView wheelview)
    {
        super();
        view = wheelview;
    }

    public final void onStart()
    {
        view.scrollingPerformed = true;
        view.notifyScrollStart();
    }

    public final void onScroll(int dy)
    {
        view.doScroll(dy);
        int height = view.getHeight();
        // Clamps the offset to plus or minus the view height and cuts any running animation, so a
        // long fling cannot carry it further.
        if (view.scrollingOffset > height)
        {
            view.scrollingOffset = height;
            view.scroller.stopScroll();
            return;
        }
        if (view.scrollingOffset < -height)
        {
            view.scrollingOffset = -height;
            view.scroller.stopScroll();
        }
    }

    public final void onStop()
    {
        if (view.scrollingPerformed)
        {
            view.notifyScrollFinish();
            view.scrollingPerformed = false;
        }
        view.scrollingOffset = 0;
        view.invalidate();
    }

    public final void onJustify()
    {
        // Offsets of 1 or less are left alone. For example, an offset of 15 starts a 400 ms scroll
        // whose handler steps sum to -15.
        if (Math.abs(view.scrollingOffset) > 1)
            view.scroller.scrollBy(view.scrollingOffset);
    }
}
