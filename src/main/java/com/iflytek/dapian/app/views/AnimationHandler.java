/*
 * Drives a fade animation for an IndexScrollOverlay: each message moves the overlay's alpha one
 * frame according to its state, redraws its list and asks for the next frame. The states run 1
 * fading in, 2 shown, 3 fading out and 0 hidden.
 */
package com.iflytek.dapian.app.views;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
    final IndexScrollOverlay view;

    AnimationHandler(IndexScrollOverlay indexScrollOverlay) {
        this.view = indexScrollOverlay;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (this.view.state) {
            case 1:
                // Closes a fifth of the gap to 1 each frame, e.g. 0, 0.2, 0.36, 0.488. Starting
                // from zero, alpha passes 0.9 on the 11th frame.
                this.view.alpha += (1.0f - this.view.alpha) * 0.2d;
                if (((double) this.view.alpha) > 0.9d) {
                    this.view.alpha = 1.0f;
                    this.view.setState(2);
                }
                this.view.listView.invalidate();
                this.view.postFrame();
                return;
            case 2:
                this.view.setState(3);
                return;
            case 3:
                // Drops a fifth each frame. Starting from 1, alpha falls below 0.1 on the 11th
                // frame and then snaps to 0.
                this.view.alpha -= (double) this.view.alpha * 0.2d;
                if (((double) this.view.alpha) < 0.1d) {
                    this.view.alpha = 0.0f;
                    this.view.setState(0);
                }
                this.view.listView.invalidate();
                this.view.postFrame();
                return;
            default:
                return;
        }
    }
}
