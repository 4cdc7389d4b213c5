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
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onBufferUpdate(percent);
        }
    }

    public final void onStarted(final VideoPlayer player) {
        if (MvPlayerView.access$3900(playerView)) {
            return;
        }
        MvPlayerView.reportPlay(playerView.mvInfo);
        MvPlayerView.access$4100(playerView);

        final MvPlayerView playerview = playerView;
        final VideoPlayer videoplayer = player;
        playerView.getVideoContainer().setVisibility(View.VISIBLE);
        playerView.seekBar.setMax(videoplayer.getDuration());
        playerView.durationText.setText((new StringBuilder("/")).append(DisplayHelper.formatTime((double) videoplayer.getDuration())).toString());
        playerview.bufferView.setPercent(0);
        MvPlayerView.access$3700(playerview, false);
        playerView.uiHandler.sendEmptyMessage(2);
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onStarted(player);
        }
        DisplayHelper.onPlaybackStarted();
    }

    public final void onProgress(VideoPlayer player, int progress) {
        playerView.bufferView.setPercent(progress);
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onProgress(player, progress);
        }
    }

    public final void onPosition(VideoPlayer player, int position,
                                int duration) {
        if (MvPlayerView.access$3900(playerView)) {
            return;
        }
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onPosition(player, position, duration);
        }
        playerView.seekBar.setProgress(position);
        playerView.positionText.setText(DisplayHelper.formatTime((double) position));
    }

    public final void onError(VideoPlayer player, String error) {
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onError(player, error);
        }
        MvPlayerView.access$4100(playerView);
        playerView.getVideoContainer().setVisibility(View.GONE);
        PlayerManager.getInstance().release();
        playerView.uiHandler.removeMessages(1);
        playerView.showStoppedState();
        DisplayHelper.onPlaybackStopped();
    }

    public final void onPlayingChanged(boolean flag) {
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onPlayingChanged(flag);
        }
    }

    public final void onStopped(VideoPlayer player) {
        if (MvPlayerView.playerCallback != null) {
            MvPlayerView.playerCallback.onStopped(player);
        }
        MvPlayerView.access$4100(playerView);
        playerView.getVideoContainer().setVisibility(View.GONE);
        PlayerManager.getInstance().release();
        playerView.uiHandler.removeMessages(1);
        playerView.showStoppedState();
        DisplayHelper.onPlaybackStopped();
    }

}
