/*
 * Runnable posted to the resend button that shows the remaining seconds or, at zero, restores the
 * button's label, text color and clickability.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.R;

final class CountdownUiUpdater implements Runnable{

	final CountdownTimerTask task;
	/**
	 * Snapshot of the count at post time, because the task keeps decrementing its own field after
	 * posting.
	 */
	final int seconds;
	
	CountdownUiUpdater(final CountdownTimerTask task, final int seconds){
		this.task = task;
		this.seconds = seconds;
	}
	
	@Override
	public final void run() {
		if (seconds <= 0) {
			task.activity.resendButton.setText("重新获取");
			task.activity.resendButton.setTextColor(task.activity.getApplicationContext()
					.getResources().getColorStateList(R.drawable.countdown_text_color));
			task.activity.resendButton.setClickable(true);
		} else {
			// For example, a snapshot of 45 shows as 重新获取(45).
			task.activity.resendButton.setText(String.format("重新获取(%d)",seconds));
		}
	}

}
