/*
 * Runs once MediaPlayer is prepared and stops the simulated progress. If the shared player still
 * has this player's source, it starts position sampling every 500 ms, reports 100 percent and
 * queues message 102 to start playback 300 ms later. Otherwise it stops this player.
 */
package com.iflytek.dapian.app.player;

import android.media.MediaPlayer;

// Called when the mediaplayer is ready to play
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayer player;

	PreparedListener(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onPrepared(final MediaPlayer player1) {
		player.handler.removeMessages(101);

		// 如果正在播放的和将要播放的URL不同，则取消播放
		if (PlayerManager.getInstance().isSameSource(player)) {

			// 开启进度条任务
			player.progressTimer.schedule(new ProgressTask(player), 500, 500); // 延迟0.5秒开始执行该任务;每隔0.5秒执行一次
			
			if (player.callback != null) {
				player.callback.onProgress(player, 100);
			}

			player.handler.sendEmptyMessageDelayed(102, 300);

		} else {
			player.stop();
		}
	}
	

}
