package com.iflytek.dapian.app.datepick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListAdapter;

/**
 * A vertical wheel of text items with the current item in the middle band. Dragging or flinging
 * moves it through WheelScroller; when it settles, the listener hears the item now current.
 */
public class WheelView extends View {
	/**
	 * Told once the wheel has come to rest after a scroll.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(WheelView wheel, int index);
	}

	private static final int VISIBLE_ITEMS = 5;

	boolean scrollingPerformed;
	/** Pixel offset of the items from the rest position; positive is moved down. */
	int scrollingOffset;
	WheelScroller scroller;
	private ListAdapter adapter;
	private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);
	private int currentItem;
	private OnItemSelectedListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		this.itemHeight = (int) (40 * density);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
		this.linePaint.setColor(Color.parseColor("#DDDDDD"));
		this.linePaint.setStrokeWidth(Math.max(1, density));
		this.scroller = new WheelScroller(context, new WheelScrollListener(this));
	}

	public final void setAdapter(ListAdapter newAdapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(this.dataObserver);
		}
		this.adapter = newAdapter;
		if (newAdapter != null) {
			newAdapter.registerDataSetObserver(this.dataObserver);
		}
		invalidateWheel(true);
	}

	public final int getCurrentItem() {
		return this.currentItem;
	}

	/**
	 * Out-of-range indexes are clamped to the items there are.
	 */
	public final void setCurrentItem(int index) {
		int count = getItemCount();
		this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
		this.scrollingOffset = 0;
		invalidate();
	}

	public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	private int getItemCount() {
		return this.adapter == null ? 0 : this.adapter.getCount();
	}

	/**
	 * Called when the items change (false) or are dropped (true). The current item is kept within
	 * the new count, and a drop also ends any scroll.
	 */
	void invalidateWheel(boolean reset) {
		if (reset) {
			this.scroller.stopScroll();
			this.scrollingOffset = 0;
		}
		setCurrentItem(this.currentItem);
		requestLayout();
	}

	/**
	 * The wheel keeps the gesture once it moves, so a scrolling parent can't take it.
	 */
	void notifyScrollStart() {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	void notifyScrollFinish() {
		if (this.listener != null) {
			this.listener.onItemSelected(this, this.currentItem);
		}
	}

	/**
	 * Moves the items by delta pixels. Each whole item height moved changes the current item, and
	 * past half an item the nearer one becomes current, so the offset left over stays within half
	 * an item except past either end, where justify springs it back.
	 */
	void doScroll(int delta) {
		int count = getItemCount();
		this.scrollingOffset += delta;
		if (count == 0) {
			invalidate();
			return;
		}
		int steps = this.scrollingOffset / this.itemHeight;
		int rest = this.scrollingOffset % this.itemHeight;
		if (rest > this.itemHeight / 2) {
			steps++;
		} else if (rest < -this.itemHeight / 2) {
			steps--;
		}
		int target = this.currentItem - steps;
		if (target < 0) {
			steps = this.currentItem;
			target = 0;
		} else if (target > count - 1) {
			steps = this.currentItem - (count - 1);
			target = count - 1;
		}
		this.currentItem = target;
		this.scrollingOffset -= steps * this.itemHeight;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widest = 0;
		for (int i = 0; i < getItemCount(); i++) {
			widest = Math.max(widest, this.textPaint.measureText(String.valueOf(this.adapter.getItem(i))));
		}
		int width = resolveSize((int) widest + this.itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(this.itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float half = this.itemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, this.linePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, this.linePaint);
		Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
		float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
		int reach = getHeight() / this.itemHeight / 2 + 2;
		for (int i = this.currentItem - reach; i <= this.currentItem + reach; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			float y = centerY + (i - this.currentItem) * this.itemHeight + this.scrollingOffset;
			float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
			int gray = (int) (0x33 + 0x88 * distance);
			this.textPaint.setColor(Color.rgb(gray, gray, gray));
			canvas.drawText(String.valueOf(this.adapter.getItem(i)), centerX, y + baselineShift, this.textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemCount() == 0) {
			return true;
		}
		return this.scroller.handleTouchEvent(event);
	}
}
