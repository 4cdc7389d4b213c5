package com.iflytek.dapian.app.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows (the view types a PinnedAdapter marks as pinned) stay at the top
 * while their items scroll under them. The next section pushes the pinned one up and out.
 */
public class PinnedSectionListView extends ListView {
	/** The caller's own scroll listener; PinnedScrollListener forwards every call to it. */
	AbsListView.OnScrollListener scrollDelegate;
	private final DataSetObserver dataObserver = new PinnedDataObserver(this);
	private ListAdapter observedAdapter;
	/** The copy of the section row drawn at the top, with its position, or null when none. */
	private View pinnedView;
	private int pinnedPosition = -1;
	/** Zero, or negative while the next section pushes the pinned one up. */
	private int pinnedOffset;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new PinnedScrollListener(this));
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(new PinnedScrollListener(this));
	}

	/**
	 * Section rows are known only to a PinnedAdapter; a wrapper adding headers or footers is looked
	 * through.
	 */
	static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = (ListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedAdapter && ((PinnedAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/**
	 * The nearest section row at or above position, or -1.
	 */
	int findSectionPosition(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pins the section row at sectionPosition, and works out how far the next visible section
	 * pushes it up.
	 */
	void showPinnedShadow(int sectionPosition, int firstVisible, int visibleCount) {
		if (this.pinnedView == null || this.pinnedPosition != sectionPosition) {
			createPinnedView(sectionPosition);
		}
		this.pinnedOffset = 0;
		ListAdapter adapter = getAdapter();
		int last = Math.min(firstVisible + visibleCount, adapter.getCount());
		for (int i = Math.max(firstVisible, sectionPosition + 1); i < last; i++) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisible);
				if (next != null) {
					int overlap = next.getTop() - (getPaddingTop() + this.pinnedView.getHeight());
					if (overlap < 0) {
						this.pinnedOffset = overlap;
					}
				}
				break;
			}
		}
		invalidate();
	}

	void clearPinnedShadow() {
		if (this.pinnedView != null) {
			this.pinnedView = null;
			this.pinnedPosition = -1;
			invalidate();
		}
	}

	/**
	 * Drops the pinned copy and pins again from the current first visible row, e.g. after the data
	 * changed.
	 */
	void refreshPinnedShadow() {
		clearPinnedShadow();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findSectionPosition(first);
		if (section >= 0) {
			showPinnedShadow(section, first, getLastVisiblePosition() - first + 1);
		}
	}

	private void createPinnedView(int position) {
		// A fresh row each time, so the pinned copy is never one of the list's own rows.
		View view = getAdapter().getView(position, null, this);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int heightSpec;
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		this.pinnedView = view;
		this.pinnedPosition = position;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.observedAdapter != null) {
			this.observedAdapter.unregisterDataSetObserver(this.dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(this.dataObserver);
		}
		this.observedAdapter = adapter;
		clearPinnedShadow();
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollDelegate = listener;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		post(new PinnedRefreshTask(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The copy was measured for the old width.
		if (oldw != w) {
			post(new PinnedRefreshTask(this));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.pinnedView != null) {
			int left = getPaddingLeft();
			int top = getPaddingTop();
			canvas.save();
			canvas.clipRect(left, top, left + this.pinnedView.getWidth(), top + this.pinnedView.getHeight() + this.pinnedOffset);
			canvas.translate(left, top + this.pinnedOffset);
			drawChild(canvas, this.pinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
