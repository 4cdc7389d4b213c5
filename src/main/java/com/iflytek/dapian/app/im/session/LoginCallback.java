/*
 * Handles the server's login reply. On success it resets the retry count, schedules the one-minute
 * ClockTimerReceiver alarm, stores the parsed jid as ImState.localEntity, marks the state logged
 * in and notifies ImClient listeners. On failure it posts a delayed retry to a LoginRetryHandler
 * on the main looper.
 */
package com.iflytek.dapian.app.im.session;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.im.IMEntityImpl;
import com.iflytek.dapian.app.domain.im.IMSessionEntity;
import com.iflytek.dapian.app.im.EntityHandler;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.im.ImState;
import com.iflytek.dapian.app.im.receiver.ClockTimerReceiver;
import com.iflytek.dapian.app.utils.LogUtils;

public final class LoginCallback implements EntityHandler {

	private Handler retryHandler;
	private int retryCount = 0;

	public LoginCallback() {
		retryHandler = new LoginRetryHandler(this, Looper.getMainLooper());
	}


	@Override
	public final void handle(IMSessionEntity sessionEntity) {
		if (sessionEntity.isSuccess()) {// 登录成功
			LogUtils.logDebug();
			retryCount = 0;
			ClockTimerReceiver.scheduleAlarm(MiguMvApplication.getInstance());
			String jid = sessionEntity.body.get("jid");
			IMEntityImpl entity = IMEntityImpl.parse(jid);
			ImState state = ImClient.getInstance().getState();
			state.loggedIn = true;
			state.localEntity = entity;
			ImClient.getInstance().notifyListener(state.loggedIn);
		} else { // 登录失败则发个延时消息进行重试
			// The delay grows with each failure: 10 s after the first, 20 s after the second,
			// capped at 200 s from the twentieth on. A success resets the count to 0.
			retryCount++;
			if (retryCount > 20)
				retryCount = 20;
			retryHandler.sendEmptyMessageDelayed(1, retryCount * 10 * 1000);
		}
	}
}
