/*
 * Adapter over a list of UserMvDetailInfo items, where a null list counts as empty and setItems
 * swaps in a new list and refreshes.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

import java.util.List;

public final class UserMvAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * May be null, and getCount and getItem treat null as no items.
	 */
	List<UserMvDetailInfo> items;

	public UserMvAdapter(final Context context, final List<UserMvDetailInfo> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given reference instead of copying it, then notifies so the list asks for getCount
	 * again.
	 */
	public final void setItems(final List<UserMvDetailInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int index, View convertView, final ViewGroup parent) {
		return null;
	}
}
