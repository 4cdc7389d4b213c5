/*
 * Touch listener that finishes ShowLargeHeadImageActivity on the first touch event of any kind it
 * receives, and consumes that event by returning true.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.MotionEvent;
import android.view.View;

final class ShowLargeHeadImageTouchListener
    implements View.OnTouchListener
{
    final ShowLargeHeadImageActivity activity;

    ShowLargeHeadImageTouchListener(ShowLargeHeadImageActivity showlargeheadimageactivity)
    {
        activity = showlargeheadimageactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.finish();
        return true;
    }
}
