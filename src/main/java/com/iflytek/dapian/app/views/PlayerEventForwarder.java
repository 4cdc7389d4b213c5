/*
 * Player callback for one MvPlayerView that updates its seek bar, time labels, loading bar and
 * video surface, then passes each event to the static MvPlayerView.sPlayerCallback when one is
 * set. Start and position events are dropped when MvPlayerView.stopOtherPlayback returns true for
 * this view. A start sets the seek bar's maximum to the duration, which is what
 * ControlsClickListener reads to tell a playing MV from one not yet started. Errors and stops
 * share one teardown: clear the starting state, hide the video view, release the PlayerManager
 * instance, cancel the pending bar-hiding message and reset the UI.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

import com.iflytek.dapian.app.player.PlayerCallback;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.player.VideoPlayer;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class PlayerEventForwarder implements PlayerCallback {

    final MvPlayerView playerView;

    PlayerEventForwarder(MvPlayerView view) {
        playerView = view;
    }

    public final void onBufferUpdate(int percent) {
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onBufferUpdate(percent);
        }
    }

    public final void onStarted(final VideoPlayer player) {
        if (MvPlayerView.stopOtherPlayback(playerView)) {
            return;
        }
        // Counted only after the stopOtherPlayback check, so a start that is dropped for this view
        // adds no play.
        MvPlayerView.incrementPlayCount(playerView.mvId);
        MvPlayerView.clearStarting(playerView);

        final MvPlayerView playerview = playerView;
        final VideoPlayer videoplayer = player;
        playerView.getVideoView().setVisibility(View.VISIBLE);
        playerView.seekBar.setMax(videoplayer.getDuration());
        // The label is "/" plus the formatted duration, placed to follow positionText.
        playerView.durationText.setText((new StringBuilder("/")).append(DisplayHelper.formatDuration(videoplayer.getDuration())).toString());
        playerview.loadingProgress.setProgress(0);
        // Passing false puts the controls in the same state as the play branch of
        // ControlsClickListener, which also passes false after play().
        MvPlayerView.applyPlayingState(playerview, false);
        playerView.handler.sendEmptyMessage(2);
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onStarted(player);
        }
        DisplayHelper.onPlaybackStarted();
    }

    public final void onProgress(VideoPlayer player, int progress) {
        playerView.loadingProgress.setProgress(progress);
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onProgress(player, progress);
        }
    }

    public final void onPosition(VideoPlayer player, int position,
                                int duration) {
        if (MvPlayerView.stopOtherPlayback(playerView)) {
            return;
        }
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onPosition(player, position, duration);
        }
        playerView.seekBar.setProgress(position);
        playerView.positionText.setText(DisplayHelper.formatDuration(position));
    }

    public final void onError(VideoPlayer player, String error) {
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onError(player, error);
        }
        MvPlayerView.clearStarting(playerView);
        playerView.getVideoView().setVisibility(View.GONE);
        PlayerManager.getInstance().release();
        // Message 1 would hide the bottom bar later; it is cancelled so no delayed hide fires
        // after the reset.
        playerView.handler.removeMessages(1);
        playerView.resetUi();
        DisplayHelper.onPlaybackStopped();
    }

    public final void onPlayingChanged(boolean flag) {
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onPlayingChanged(flag);
        }
    }

    public final void onStopped(VideoPlayer player) {
        if (MvPlayerView.sPlayerCallback != null) {
            MvPlayerView.sPlayerCallback.onStopped(player);
        }
        MvPlayerView.clearStarting(playerView);
        playerView.getVideoView().setVisibility(View.GONE);
        PlayerManager.getInstance().release();
        playerView.handler.removeMessages(1);
        playerView.resetUi();
        DisplayHelper.onPlaybackStopped();
    }

}
