package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.views.StringFilter;

/**
 * Serves as the tag view's filter: it reports each tag string to the listener's onTagClick and
 * always returns true, even when no listener is set.
 */
final class TagClickListener2 implements StringFilter {
	
	final MvListAdapter2 adapter;

	TagClickListener2(MvListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean accept(String input) {
		if (adapter.listener != null) {
			adapter.listener.onTagClick(input);
		}
		return true;
	}
}
