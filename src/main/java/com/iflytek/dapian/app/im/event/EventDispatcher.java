/*
 * Routes events by integer id: a lazily created singleton maps each id to a list of listeners.
 * register appends to that list, dispatch calls each listener of the id in registration order
 * while holding the dispatcher's lock, and unregister removes one entry.
 */
package com.iflytek.dapian.app.im.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件派发器
 */
public final class EventDispatcher {
	private static EventDispatcher instance;
	private SparseArray<List<EventListener>> listeners = new SparseArray<List<EventListener>>();

	public static EventDispatcher getInstance() {
		if (instance == null)
			instance = new EventDispatcher();
		return instance;
	}

	/**
	 * A listener registered twice for the same id is stored twice and called twice per dispatch.
	 */
	public final synchronized void register(int eventId, EventListener listener) {
		List<EventListener> list = listeners.get(eventId);
		if (list != null)
			list.add(listener);
		else {
			list = new ArrayList<EventListener>();
			list.add(listener);
			listeners.put(eventId, list);
		}
	}

	public final synchronized void dispatch(int eventId, Object data) {
		List<EventListener> list = listeners.get(eventId);
		if (list != null)
			for (EventListener listener : list)
				listener.onEvent(eventId, data);
	}

	/**
	 * Only the first matching entry is removed, and an emptied list stays in the map.
	 */
	public final synchronized void unregister(int eventId, EventListener listener) {
		List<EventListener> list = listeners.get(eventId);
		if (list != null)
			list.remove(listener);
	}
}
