/*
 * Timer task that samples MediaPlayer's current position while the player is flagged playing and
 * MediaPlayer really plays. It then posts message 1 so the handler reports the position on the
 * main thread.
 */
package com.iflytek.dapian.app.player;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
	final VideoPlayer player;

	ProgressTask(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.playing) {
			try {
				if (!player.mediaPlayer.isPlaying()) {
					return;
				}
				player.position = player.mediaPlayer.getCurrentPosition();

			} catch (IllegalStateException e) {
				// An IllegalStateException skips the post; any other exception still posts, with
				// the previous position.
				return;
			} catch (Exception e) {

			}

			player.handler.sendEmptyMessage(1);
		}
	}
}
