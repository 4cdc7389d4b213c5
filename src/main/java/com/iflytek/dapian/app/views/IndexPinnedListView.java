/*
 * A pinned-section list view that adds an IndexScrollOverlay while fast scroll is enabled. The
 * overlay exists only while enabled, and the list forwards its draw, size, touch and adapter calls
 * to it. Touches the overlay does not consume go to a fling GestureDetector, built on first use,
 * and then to the list.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;

public class IndexPinnedListView extends PinnedSectionListView {
	
	private boolean fastScrollEnabled = false;
	IndexScrollOverlay indexOverlay = null;
	private GestureDetector gestureDetector = null;

	public IndexPinnedListView(Context context) {
		super(context, null);
	}

	public IndexPinnedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexPinnedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (indexOverlay != null) {
			indexOverlay.draw(canvas);
		}
	}

	/**
	 * Reports the local flag; setFastScrollEnabled below does not pass the value to the
	 * superclass.
	 */
	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (indexOverlay != null) {
			indexOverlay.setSize(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch the overlay consumes never reaches the gesture detector or the list.
		if (indexOverlay != null && indexOverlay.onTouchEvent(event)) {
			return true;
		}else{
			if (gestureDetector == null) {
			    gestureDetector = new GestureDetector(this.getContext() , new FlingListener(this));
            }
			gestureDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (indexOverlay != null) {
			indexOverlay.setAdapter(adapter);
		}
	}
	
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScrollEnabled = enabled;
		// Disabling hides and drops the overlay. Re-enabling builds a new one, and this method
		// does not pass it the current adapter or size.
		if (fastScrollEnabled) {
			if (indexOverlay == null) {
				indexOverlay = new IndexScrollOverlay(getContext(), this);
			}
		}else{
			if (indexOverlay != null) {
				indexOverlay.hide();
				indexOverlay = null;
			}
		}
	}
	
}
