/*
 * Handles a MediaPlayer error with the same cleanup as completion. It reports a positive position
 * to statistics, clears the flags and stops the simulated progress and the position timer. The
 * callback is told of an error with a null message.
 */
package com.iflytek.dapian.app.player;

import android.media.MediaPlayer;
import android.os.Build;

import com.iflytek.dapian.app.statistics.StatisticsAgent;

// Called when there is an error
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayer player;

	ErrorListener(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onError(final MediaPlayer player1, final int what,
			final int extra) {
		if (player.position > 0) {
			StatisticsAgent.reportEvent("T-0-00", player.position);
		}
		
		player.paused = false;
		player.playing = false;
		player.handler.removeMessages(101);
	

		// 捕获错误时，必须要对 progress进度条任务进行取消
		player.progressTimer.cancel();

		if (player.callback != null) {
			player.callback.onError(player, null);
		}

		if (Build.VERSION.SDK_INT >= 14) {
			if (player.surface != null) {
				player.surface = null;
			}
		}

		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
