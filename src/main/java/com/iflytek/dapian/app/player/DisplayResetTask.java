/*
 * Runnable that calls VideoPlayer.resetDisplay, so the display can be rebound on a thread other
 * than the caller's.
 */
package com.iflytek.dapian.app.player;

final class DisplayResetTask implements Runnable {
	final VideoPlayer player;

	DisplayResetTask(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		player.resetDisplay();
	}
}
