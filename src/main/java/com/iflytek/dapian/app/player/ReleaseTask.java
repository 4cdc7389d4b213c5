/*
 * Frees the MediaPlayer on its own thread. It stops and resets the player only if it is still
 * playing, then always releases it.
 */
package com.iflytek.dapian.app.player;

final class ReleaseTask implements Runnable {
	final VideoPlayer player;

	ReleaseTask(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.mediaPlayer.isPlaying()) {
			player.mediaPlayer.stop();
			player.mediaPlayer.reset();
		}
		player.mediaPlayer.release();
	}
}
