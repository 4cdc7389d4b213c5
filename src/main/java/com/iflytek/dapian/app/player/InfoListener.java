/*
 * Makes a debug log call for each MediaPlayer info event and returns false, leaving the event
 * unhandled, without touching player state.
 */
package com.iflytek.dapian.app.player;

import android.media.MediaPlayer;

import com.iflytek.dapian.app.utils.LogUtils;

final class InfoListener implements MediaPlayer.OnInfoListener {
	final VideoPlayer player;

	InfoListener(final VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

		String debugStr = "what:" + what + " extra:" + extra;
		LogUtils.logDebug();
		return false;
	}

}
