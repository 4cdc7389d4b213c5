/*
 * Each run reads the clock and eases the elapsed fraction of DURATION. It then moves the pull
 * offset through scrollToOffset and posts itself again on the given handler after FRAME_DELAY ms.
 */
package com.iflytek.dapian.app.views.refresh.listview;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the pull offset from fromY to toY in about 190 ms, one frame per post, easing out. stop()
 * ends it where it is, so a newer animation can take over.
 */
final class SmoothScrollRunnable implements Runnable {
    private static final long DURATION = 190;
    private static final long FRAME_DELAY = 16;

    private final PullToRefreshBase pullToRefresh;
    private final Handler handler;
    private final int fromY;
    private final int toY;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private boolean running = true;
    private long startTime = -1;
    private int currentY;

    SmoothScrollRunnable(PullToRefreshBase pullToRefresh, Handler handler, int fromY, int toY) {
        this.pullToRefresh = pullToRefresh;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        this.currentY = fromY;
    }

    @Override
    public final void run() {
        if (!this.running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The clock starts at the first frame rather than at construction, so any wait before the
        // first post doesn't shorten the animation.
        if (this.startTime == -1) {
            this.startTime = now;
        }
        // For example, 95 ms in gives fraction 0.5. The decelerate curve maps that to 1 - 0.5²,
        // which is 0.75, so a move from 0 to -100 is at -75.
        float fraction = Math.min(1.0f, (now - this.startTime) / (float) DURATION);
        this.currentY = this.fromY + Math.round((this.toY - this.fromY) * this.interpolator.getInterpolation(fraction));
        this.pullToRefresh.scrollToOffset(this.currentY);
        // The animation stops once rounding already lands on toY. A fraction of 1 maps to 1, so
        // the last frame sits on toY in both cases.
        if (fraction < 1.0f && this.currentY != this.toY) {
            this.handler.postDelayed(this, FRAME_DELAY);
        } else {
            this.running = false;
        }
    }

    /**
     * Clearing running makes any later run return at once, even if this object gets posted again.
     */
    final void stop() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }
}
