/*
 * Handles the end of playback. It reports the last sampled position to statistics when that
 * position is positive, clears the playing and paused flags, and stops position sampling and the
 * simulated progress. It then notifies the callback that playback stopped and, on API 14 and
 * later, drops the stored surface reference.
 */
package com.iflytek.dapian.app.player;

import android.media.MediaPlayer;
import android.os.Build;

import com.iflytek.dapian.app.statistics.StatisticsAgent;

// Called when playback is completed
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayer player;

	CompletionListener(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(final MediaPlayer player1) {
	
		if (player.position > 0) {
			StatisticsAgent.reportEvent("T-0-00", player.position);
		}
		player.paused = false;
		player.playing = false;
		// Cancelling is final for a java.util.Timer, which accepts no new tasks afterwards.
		player.progressTimer.cancel();
		player.handler.removeMessages(101);

		if (player.callback != null) {
			player.callback.onStopped(player);
		}

		if (Build.VERSION.SDK_INT >= 14) {
			if (player.surface != null) {
				player.surface = null;
			}
		}
	}
	
}
