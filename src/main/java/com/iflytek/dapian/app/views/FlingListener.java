/*
 * Shows the list's index overlay when the user flings, then keeps the default fling result.
 */
package com.iflytek.dapian.app.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

	final IndexPinnedListView listView;

	FlingListener(IndexPinnedListView indexPinnedListView) {
		super();
		listView = indexPinnedListView;
	}

	@Override
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		if (listView.indexOverlay != null) {
			// show() brings a hidden overlay into view or restarts the hide timer of a visible
			// one.
			listView.indexOverlay.show();
		}
		return super.onFling(motionevent, motionevent1, f, f1);
	}
}
