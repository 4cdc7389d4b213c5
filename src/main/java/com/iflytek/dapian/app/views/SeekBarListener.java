/*
 * Seek bar listener for an MvPlayerView that acts only when a drag ends, handing the final
 * progress, in the units of the duration set as the maximum, to videoPlayer.onBufferUpdate.
 */
package com.iflytek.dapian.app.views;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MvPlayerView playerView;

    SeekBarListener(MvPlayerView view) {
        playerView = view;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress,
                                        boolean fromUser) {

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (playerView.videoPlayer != null) {
            playerView.videoPlayer.onBufferUpdate(seekBar.getProgress());
        }
    }
}
