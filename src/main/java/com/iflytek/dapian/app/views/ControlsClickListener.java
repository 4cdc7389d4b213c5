package com.iflytek.dapian.app.views;

import android.app.Activity;
import android.view.View;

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
            if (playerView.downloaded || StringUtils.isEmpty(playerView.mvUrl)) {
                flag = false;
            }
            if (flag) {
                MvPlayerView.access$5400(playerView);
                com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-02");
            }
        } else if (playerView.playPauseButton == view) {
            int resId = ((Integer) playerView.playPauseButton.getTag()).intValue();
            if (resId == 2130837737) {
                playerView.playController.pause();
                playerView.playStateListener.onPauseChanged(true);
                MvPlayerView.access$3700(playerView, true);
            } else if (resId == 2130837720) {
                playerView.playController.resume();
                playerView.playStateListener.onPauseChanged(false);
                MvPlayerView.access$3700(playerView, false);
            }
        } else if (playerView.fullScreenButton == view) {
            if (((Integer) view.getTag()).intValue() == 2130837603) {
                MvFullPlayActivity.start(playerView.getContext(), playerView.mvInfo, playerView.mvTitle,
                        playerView.mvUrl);
            } else if (playerView.getContext() instanceof Activity) {
                ((Activity) playerView.getContext()).finish();
            }
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-03");
        } else if (playerView.seekBar.getMax() != 0) {
            playerView.controlPanel.setVisibility(View.VISIBLE);
            playerView.downloadButton.setVisibility(View.VISIBLE);
            playerView.uiHandler.removeMessages(1);
            playerView.uiHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }
}
