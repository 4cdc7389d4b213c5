/*
 * Draws an alphabet index strip at the right edge of a ListView and lets the user drag on it to
 * jump between sections. Sections come from an adapter that implements SectionIndexer. Call
 * setSize before draw or touch handling, because both read bounds. Visibility runs as a small
 * state machine in state (0 hidden, 2 touched) driven through setState. Timed steps are posted to
 * an AnimationHandler as message 0, which reads state and alpha.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public final class IndexScrollOverlay {
	int state;
	ListView listView;
	private float density;
	private float scaledDensity;
	private Handler hideHandler;
	private boolean touching;
	private SectionIndexer sectionIndexer;
	private String[] sections;
	private int selectedIndex;
	private RectF bounds;
	private float letterWidth;
	private float verticalPadding;
	private float bubblePadding;
	private int viewWidth;
	private int viewHeight;
	float alpha;

	public IndexScrollOverlay(Context context, ListView listview) {
		sectionIndexer = null;
		sections = null;
		state = 0;
		selectedIndex = -1;
		touching = false;
		listView = null;
		hideHandler = new AnimationHandler(this);
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		listView = listview;
		setAdapter(listView.getAdapter());
		letterWidth = 20F * density;
		verticalPadding = 10F * density;
		bubblePadding = 5F * density;
	}

	/**
	 * Maps a y coordinate to a section index. Take 26 sections, density 1 and setSize(480, 800):
	 * bounds run from y 10 to 790, and the usable 760 px give each row about 29.23 px. At y = 100,
	 * (100 - 10 - 10) / 29.23 = 2.7, which rounds down to row 2. Values above the top padding
	 * clamp to 0, and values within the bottom padding clamp to the last row.
	 */
	private int sectionForY(float f) {
		if (sections == null || sections.length == 0) {
			return 0;
		}
		if (f < bounds.top + verticalPadding) {
			return 0;
		}
		if (f >= (bounds.top + bounds.height()) - verticalPadding) {
			return sections.length - 1;
		} else {
			return (int) ((f - bounds.top - verticalPadding) / ((bounds.height() - 2F * verticalPadding) / (float) sections.length));
		}
	}

	void setState(int i) {
		// Only states 0 to 3 are accepted; anything else is ignored.
		if (i < 0 || i > 3) {
			return;
		}
		state = i;
		switch (state) {
		case 0: // '\0'
			hideHandler.removeMessages(0);
			break;

		case 1: // '\001'
			// State 1 starts fully transparent and posts message 0 immediately.
			alpha = 0.0F;
			scheduleHide(0L);
			break;

		case 3: // '\003'
			// State 3 is drawn fully opaque and posts message 0 after 3 seconds; calling it again
			// restarts that wait.
			alpha = 1.0F;
			scheduleHide(3000L);
			break;

		case 2: // '\002'
			// While the strip is touched, pending messages are dropped so nothing changes under
			// the finger.
			hideHandler.removeMessages(0);
			break;
		}
	}

	final void postFrame() {
		// Posts message 0 again about one frame (16 ms) later.
		hideHandler.sendEmptyMessageDelayed(0, 16L);
	}

	private void scheduleHide(long l) {
		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + l);
	}

	private boolean isTouchInside(float f, float f1) {
		// No right-edge test, so any x from the strip's left edge to the view edge counts as
		// inside.
		return f >= bounds.left && f1 >= bounds.top && f1 <= bounds.top + bounds.height();
	}

	public final void show() {
		if (state == 0) {
			setState(1);
		} else if (state == 3) {
			setState(3);
		}
	}

	public final void setSize(int i, int j) {
		viewWidth = i;
		viewHeight = j;
		// The strip is letterWidth wide and sits verticalPadding in from the right, top and bottom
		// edges.
		bounds = new RectF((float) i - verticalPadding - letterWidth, verticalPadding, (float) i - verticalPadding,
				(float) j - verticalPadding);
	}

	public final void draw(Canvas canvas) {
		if (state == 0) {
			return;
		}
		// The background opacity scales with alpha, up to 64 of 255.
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAlpha((int) (64F * alpha));
		paint.setAntiAlias(true);
		canvas.drawRoundRect(bounds, 5F * density, 5F * density, paint);
		if (sections == null || sections.length <= 0) {
			return;
		}
		// While a section is selected, its letter is drawn at 50sp in a square bubble centred in
		// the view.
		if (selectedIndex >= 0) {
			Paint paint1 = new Paint();
			paint1.setColor(Color.BLACK);
			paint1.setAlpha(96);
			paint1.setAntiAlias(true);
			paint1.setShadowLayer(3F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));
			Paint paint2 = new Paint();
			paint2.setColor(-1);
			paint2.setAntiAlias(true);
			paint2.setTextSize(50F * scaledDensity);
			float f = paint2.measureText(sections[selectedIndex]);
			float f1 = 2.0F * bubblePadding + paint2.descent() - paint2.ascent();
			RectF rectf1 = new RectF(((float) viewWidth - f1) / 2.0F, ((float) viewHeight - f1) / 2.0F, (((float) viewWidth - f1) / 2.0F + f1),
					(((float) viewHeight - f1) / 2.0F + f1));
			canvas.drawRoundRect(rectf1, 5F * density, 5F * density, paint1);
			canvas.drawText(sections[selectedIndex], rectf1.left + (f1 - f) / 2.0F - 1.0F, rectf1.top + bubblePadding - paint2.ascent() + 1.0F, paint2);
		}
		Paint paint3 = new Paint();
		paint3.setColor(-1);
		paint3.setAlpha((int) (255F * alpha));
		paint3.setAntiAlias(true);
		paint3.setTextSize(12F * scaledDensity);
		// f2 is the height of each row, the same value sectionForY divides by, so drawn letters
		// line up with touch hits.
		float f2 = (bounds.height() - 2.0F * verticalPadding) / (float) sections.length;
		float f3 = (f2 - (paint3.descent() - paint3.ascent())) / 2.0F;
		for (int i = 0; i < sections.length; i++) {
			float f4 = (letterWidth - paint3.measureText(sections[i])) / 2.0F;
			canvas.drawText(sections[i], bounds.left + f4, (bounds.top + verticalPadding + (float) i * f2 + f3) - paint3.ascent(), paint3);
		}

	}

	public final void setAdapter(Adapter adapter) {
		// Adapters that do not implement SectionIndexer leave the previous sections unchanged.
		// getSections() must return a String array for the cast to succeed.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	public final boolean onTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN: // '\0'
			// A press starts a drag only while the strip is drawn and under the finger. It jumps
			// the list to the section and consumes the event.
			if (state != 0 && isTouchInside(motionevent.getX(), motionevent.getY())) {
				setState(2);
				touching = true;
				selectedIndex = sectionForY(motionevent.getY());
				if (sectionIndexer != null) {
					listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
				}
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE: // '\002'
			if (touching) {
				if (isTouchInside(motionevent.getX(), motionevent.getY())) {
					selectedIndex = sectionForY(motionevent.getY());
					if (sectionIndexer != null) {
						listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					}
				}
				// Move events are consumed for the whole drag, even when the finger leaves the
				// strip.
				return true;
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:// '\001'
			if (touching) {
				touching = false;
				selectedIndex = -1;
			}
			// Release returns to state 3, which starts the 3-second hide timer.
			if (state == 2) {
				setState(3);
			}
			break;
		}
		return false;
	}

	public final void hide() {
		if (state == 2) {
			setState(3);
		}
	}

}
