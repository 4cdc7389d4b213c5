package com.iflytek.dapian.app.views;

import android.app.Activity;
import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.main.MvFullPlayActivity;
import com.iflytek.dapian.app.R;

final class ControlsClickListener implements View.OnClickListener {

    final MvPlayerView playerView;

    ControlsClickListener(MvPlayerView view) {
        playerView = view;
    }

    public final void onClick(View view) {
        if (playerView.playButton == view) {
            int resId = ((Integer) playerView.playButton.getTag()).intValue();
            if (playerView.seekBar.getMax() == 0) {
                MvPlayerView.requestPlay(playerView);
            } else if (resId == R.drawable.video_play_btn) {
                playerView.videoPlayer.pause();
                if (MvPlayerView.sPlayerCallback != null) {
                    MvPlayerView.sPlayerCallback.onPlayingChanged(false);
                }
                MvPlayerView.applyPlayingState(playerView, true);
            } else if (resId == R.drawable.video_pause_btn) {
                playerView.videoPlayer.play();
                if (MvPlayerView.sPlayerCallback != null) {
                    MvPlayerView.sPlayerCallback.onPlayingChanged(true);
                }
                MvPlayerView.applyPlayingState(playerView, false);
            }
        } else if (playerView.fullscreenButton == view) {
            if (((Integer) view.getTag()).intValue() == R.drawable.bt_mv_full_screen_default) {
                MvFullPlayActivity.start(playerView.getContext(), playerView.mvId, playerView.imageUrl,
                        playerView.mvPath);
            } else if (playerView.getContext() instanceof Activity) {
                ((Activity) playerView.getContext()).finish();
            }
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-03");
        } else if (playerView.seekBar.getMax() != 0) {
            playerView.bottomBar.setVisibility(View.VISIBLE);
            playerView.handler.removeMessages(1);
            playerView.handler.sendEmptyMessageDelayed(1, 2000L);
        }
    }
}
