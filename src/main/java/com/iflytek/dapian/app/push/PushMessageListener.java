/*
 * Callback that MyPushMessageReceiver invokes with each successfully parsed push message.
 */
package com.iflytek.dapian.app.push;

import com.iflytek.dapian.app.domain.PushBaseInfo;

public interface PushMessageListener {

	void onPushMessage(PushBaseInfo info);
}
