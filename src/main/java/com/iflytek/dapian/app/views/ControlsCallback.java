/*
 * Data traffic answer for an MvPlayerView: when allowed it starts that view's playback, and a
 * denial does nothing.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.utils.DataTrafficListener;

final class ControlsCallback implements DataTrafficListener {

    final MvPlayerView playerView;

    ControlsCallback(MvPlayerView view) {
        playerView = view;
    }

    public final void onAllowed() {
        MvPlayerView.startPlayback(playerView);
    }

    public final void onDenied() {
    }

}
