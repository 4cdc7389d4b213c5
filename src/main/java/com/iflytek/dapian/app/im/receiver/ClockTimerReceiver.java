/*
 * Keeps a repeating wall-clock alarm that, while a user is logged in, asks ImClient to reconnect
 * if needed. scheduleAlarm registers a broadcast PendingIntent aimed at this receiver with
 * ALARM_ACTION. onReceive acts only when the intent carries that action.
 */
package com.iflytek.dapian.app.im.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.utils.LogUtils;

public class ClockTimerReceiver extends BroadcastReceiver {
	public static String ALARM_ACTION = ClockTimerReceiver.class.getName();
	public static int REQUEST_CODE = 101;
	/**
	 * 1*60*1000 = 60000 ms: the first fire comes one minute after scheduling, then once every
	 * minute.
	 */
	private static final long TRIGGER_TIME =1*60*1000;

	public static void scheduleAlarm(Context context) {
		Intent intent = new Intent(context, ClockTimerReceiver.class);
		
		intent.setAction(ALARM_ACTION);

		// The same request code, intent and FLAG_UPDATE_CURRENT yield the same PendingIntent, so
		// calling scheduleAlarm again replaces the earlier alarm rather than adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// AlarmManager.RTC does not wake a sleeping device; an alarm that comes due while asleep
		// is delivered when the device next wakes.
		if (TRIGGER_TIME > 0)
			am.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + TRIGGER_TIME, TRIGGER_TIME,
					sender);
		else
			am.set(AlarmManager.RTC,
					System.currentTimeMillis() + TRIGGER_TIME, sender);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();		
		if (ALARM_ACTION.equals(action)) {
			LogUtils.logDebug();
			if (UserManager.getInstance().isLogin())
				ImClient.getInstance().reconnectIfNeeded();
		}
	}
}
