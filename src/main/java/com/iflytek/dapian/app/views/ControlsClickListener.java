/*
 * Single click handler shared by an MvPlayerView's download, play and fullscreen buttons and any
 * other view it is set on, telling them apart by comparing the clicked view with the player view's
 * fields. Download runs only for an MV that is not yet downloaded and has a non-empty path. The
 * play button either requests a first start or toggles pause and play, based on the drawable id
 * stored in its tag. Any other tap, once playback has begun, shows the bottom bar and download
 * button and restarts a two-second timer whose message 1 makes PlayerHandler hide the bottom bar.
 */
package com.iflytek.dapian.app.views;

import android.app.Activity;
import android.view.View;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.main.MvFullPlayActivity;
import com.iflytek.dapian.app.utils.StringUtils;

final class ControlsClickListener implements View.OnClickListener {

    final MvPlayerView playerView;

    ControlsClickListener(MvPlayerView view) {
        playerView = view;
    }

    public final void onClick(View view) {
        boolean flag = true;
        if (playerView.downloadButton == view) {
            if (playerView.downloaded || StringUtils.isEmpty(playerView.mvPath)) {
                flag = false;
            }
            if (flag) {
                MvPlayerView.downloadMv(playerView);
                com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-02");
            }
        } else if (playerView.playButton == view) {
            // The tag holds a resource id: the first compared id leads to pause, the second to
            // play, and any other id does nothing.
            int resId = ((Integer) playerView.playButton.getTag()).intValue();
            // Nothing else starts the player on an MV's screen: until it has played (seek bar
            // max 0), the button asks to start, with the data traffic prompt first.
            if (playerView.seekBar.getMax() == 0) {
                MvPlayerView.requestPlay(playerView);
            } else if (resId == 2130837737) {
                playerView.videoPlayer.pause();
                playerView.playerCallback.onPlayingChanged(true);
                MvPlayerView.applyPlayingState(playerView, true);
            } else if (resId == 2130837720) {
                playerView.videoPlayer.play();
                playerView.playerCallback.onPlayingChanged(false);
                MvPlayerView.applyPlayingState(playerView, false);
            }
        } else if (playerView.fullscreenButton == view) {
            // A tag equal to the default full-screen drawable opens MvFullPlayActivity with this
            // MV's id, image and path; otherwise a host that is an Activity is finished.
            if (((Integer) view.getTag()).intValue() == R.drawable.bt_mv_full_screen_default) {
                MvFullPlayActivity.start(playerView.getContext(), playerView.mvId, playerView.imageUrl,
                        playerView.mvPath);
            } else if (playerView.getContext() instanceof Activity) {
                ((Activity) playerView.getContext()).finish();
            }
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-03");
        } else if (playerView.seekBar.getMax() != 0) {
            playerView.bottomBar.setVisibility(View.VISIBLE);
            playerView.downloadButton.setVisibility(View.VISIBLE);
            // Removing the pending message first restarts the delay, so the bar hides 2000 ms
            // after the last tap rather than the first.
            playerView.handler.removeMessages(1);
            playerView.handler.sendEmptyMessageDelayed(1, 2000L);
        }
    }
}
