/*
 * Callback that EventDispatcher invokes with the event id and its untyped payload.
 */
package com.iflytek.dapian.app.im.event;

/**
 * 事件监听
 */
public interface EventListener {
	public void onEvent(int eventId, Object data);
}
