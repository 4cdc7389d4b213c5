/*
 * Handler for an MvPlayerView that hides the bottom control bar on message 1, which
 * ControlsClickListener schedules two seconds after a tap; other message codes do nothing here.
 */
package com.iflytek.dapian.app.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayerHandler extends Handler {

    final MvPlayerView playerView;

    PlayerHandler(MvPlayerView view) {
        super();
        playerView = view;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            playerView.bottomBar.setVisibility(View.GONE);
        }
    }
}
