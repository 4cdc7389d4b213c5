/*
 * List adapter whose rows come from ItemViewProvider objects, each of which builds its own view.
 * getView works out the scroll direction by comparing each requested position with the previous
 * one, then looks up an item a fixed distance beyond the visible range in itemCache. The notify
 * methods rebuild itemCache as a map from index to item. All of this tracking runs only while
 * listView is non-null.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.iflytek.dapian.app.adapter.holder.ChatItem;
import com.iflytek.dapian.app.adapter.holder.ItemViewProvider;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 本类用于列表页的缓存展示。原理：将Item的创建事件放置到getView中。
 */
public final class CachedListAdapter extends BaseAdapter {
	/**
	 * Held by reference, and count is only a snapshot of its size, so a notify method must run
	 * after the list changes.
	 */
	private ArrayList<ItemViewProvider> items = null;
	private Hashtable<Integer, ItemViewProvider> itemCache = new Hashtable<Integer, ItemViewProvider>();
	private ItemViewProvider currentItem;
	private ItemViewProvider focusedItem;

	private AdapterView<?> listView;
	private int count = 0;
	private int lastPosition = 0;
	/**
	 * Number of rows past the visible edge at which focusedItem is looked up.
	 */
	private int prefetchOffset = 2;

	public CachedListAdapter(final ArrayList<ItemViewProvider> items) {
		this.items = items;
		count = items.size();
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int pos) {
		return pos;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		currentItem = items.get(position);

		if (listView != null) {
			// Moving down, e.g. with the first visible row at 10 and an offset of 2, this fetches
			// the item cached at 8, two rows above the screen.
			if (position > lastPosition) {
				focusedItem = itemCache.get(listView.getFirstVisiblePosition() - prefetchOffset);
				if (focusedItem != null && focusedItem instanceof ChatItem) {
					((ChatItem) focusedItem).getClass();
				}
			} else if (position < lastPosition) {
				// Moving up, e.g. with the last visible row at 20, this fetches the item at 22,
				// two rows below the screen.
				focusedItem = itemCache.get(listView.getLastVisiblePosition() + prefetchOffset);
				if (focusedItem != null && focusedItem instanceof ChatItem) {
					((ChatItem) focusedItem).getClass();
				}
			}
			// Kept so the next call can tell the direction; a repeated position matches neither
			// branch.
			lastPosition = position;
		}
		if (focusedItem instanceof ChatItem) {
			((ChatItem) focusedItem).getClass();
		}
		// The provider gets the recycled view and the total count, and builds or rebinds the row
		// itself.
		return currentItem.getView(convertView, position, getCount());
	}

	@Override
	public final void notifyDataSetChanged() {
		// The size is read again before the base notify so the list sees the new count.
		count = items.size();
		if (listView != null) {
			// Cleared and refilled, keyed by current index, only when listView is set.
			itemCache.clear();
			for (ItemViewProvider item : items) {
			}
			for (int i = 0; i < count; i++) {
				itemCache.put(i, items.get(i));
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public final void notifyDataSetInvalidated() {
		// Same refresh as notifyDataSetChanged, ending in an invalidate instead.
		count = items.size();
		if (listView != null) {
			itemCache.clear();
			for (ItemViewProvider item : items) {
			}
			for (int i = 0; i < count; i++) {
				itemCache.put(i, items.get(i));
			}
		}
		super.notifyDataSetInvalidated();
	}
}
