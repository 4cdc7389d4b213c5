/*
 * Runs on the main looper and serves three message codes sent by VideoPlayer and its helpers. Code
 * 1 forwards the sampled position and the duration while playing. Code 101 drives a simulated
 * preparation progress bar. Code 102 starts playback, only if not already playing, and notifies
 * the callback.
 */
package com.iflytek.dapian.app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PlayerHandler extends Handler {
	final VideoPlayer player;

	PlayerHandler(final VideoPlayer player, Looper looper) {
		super(looper); // 在主线程的Handler中发送消息;
		this.player = player;
	}

	@Override
	public final void handleMessage(final Message message) {

		if (message.what == 1 && player.playing) {
			if (player.position > 0 && player.callback != null) {
				player.callback.onPosition(player, this.player.position,
						player.getDuration());

			}
		} else if (message.what == 101 && !player.released) {
			final int currentProgress = message.arg1;
			int delayMillis = 100;

			final Message newMessage = Message.obtain();
			newMessage.what = 101;
			// Progress climbs by 4 per tick from prepare's 1. Values 5 to 57 are each followed by
			// the next tick after 100 ms, 61 to 69 after 200 ms, 73 and 77 after 300 ms, 81 to 89
			// after 1 s, and 93 and the capped 95 after 5 s. At 95 the tick repeats every 5 s
			// until message 101 is removed or the player is released.
			newMessage.arg1 = currentProgress + 4;

			if (newMessage.arg1 > 60) {
				delayMillis = 200;
			}

			// 如果进度条的进度超过70%,则延迟300毫秒再次调用
			if (newMessage.arg1 > 70) {
				delayMillis = 300;
			}

			// 如果进度的进度超过80%,则延迟1秒再次调用
			if (newMessage.arg1 > 80) {
				delayMillis = 1000;
			}

			// 如果进度的进度超过90%,则延迟5秒再次调用
			if (newMessage.arg1 > 90) {
				delayMillis = 5000;
			}
			// 进度最高保持在95%
			if (newMessage.arg1 >= 95) {
				newMessage.arg1 = 95;
			}

			// 保持在进度条的百分比
			if (player.callback != null) {
				player.callback.onProgress(player, newMessage.arg1);
			}

			// 延迟后继续更新进度
			this.sendMessageDelayed(newMessage, delayMillis);
		} else if (message.what == 102 && !player.playing) {
			player.play();
			if (player.callback != null) {
				player.callback.onStarted(player);
			}
		}

	}
}
