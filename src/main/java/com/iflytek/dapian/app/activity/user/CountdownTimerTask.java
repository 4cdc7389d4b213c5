/*
 * Timer task that posts each remaining-seconds value to the resend button and cancels the
 * activity's timer once the count reaches zero.
 */
package com.iflytek.dapian.app.activity.user;

import java.util.TimerTask;

/**
 * 倒计时定时器任务
 */
public final class CountdownTimerTask extends TimerTask{

	final FindPassWordOrRegisterNextActivity activity;
	
	public int countdownTime = 60;
	
	public CountdownTimerTask(final FindPassWordOrRegisterNextActivity activity) {
		this.activity = activity;
		// Starts at 45, so successive runs post 45, 44, … 0, and the run that posts 0 also cancels
		// the timer.
		countdownTime = 60 - 15;
	}
	
	@Override
	public final void run() {
		final int seconds = countdownTime;
		activity.resendButton.post(new CountdownUiUpdater(this, seconds));
		if(countdownTime<=0)
			activity.countdownTimer.cancel();
		countdownTime--;
	}
}
