/*
 * Receives MediaPlayer buffering updates for a VideoPlayer. The percentage is only put into a
 * local string and a debug log call is made, so no player state changes.
 */
package com.iflytek.dapian.app.player;

import android.media.MediaPlayer;

import com.iflytek.dapian.app.utils.LogUtils;

// Called when the buffering progress changes
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoPlayer player;

	BufferingListener(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void onBufferingUpdate(final MediaPlayer player1,
			final int percent) {
		String debugStr = "percent:" + percent;
		LogUtils.logDebug();

	}
}
