/*
 * Receives player events: start after preparation, stop, preparation progress in percent, sampled
 * position with duration, and errors.
 */
package com.iflytek.dapian.app.player;

public interface PlayerCallback {

	void onStarted(VideoPlayer player);

	void onStopped(VideoPlayer player);

	void onProgress(VideoPlayer player, int percent);

	void onPosition(VideoPlayer player, int position, int duration);

	void onError(VideoPlayer player, String message);

	void onBufferUpdate(int percent);

	void onPlayingChanged(boolean playing);
}
