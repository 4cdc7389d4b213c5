package com.iflytek.dapian.app.request;

import com.iflytek.dapian.app.domain.BaseResultJson;

/**
 * One answer to a request, as handed to the callbacks.
 */
public class ResponseResult {

	/** Never null: a network failure or an unreadable reply arrives with status -1. */
	public BaseResultJson resultJson;

	/** The tag passed to RequestDispatcher.send, or null. */
	public Object tag;

	/** True when the answer was read from the reply cache; the network answer follows with false. */
	public boolean keepAlive;

	public ResponseResult(BaseResultJson resultJson, Object tag, boolean keepAlive) {
		this.resultJson = resultJson;
		this.tag = tag;
		this.keepAlive = keepAlive;
	}
}
