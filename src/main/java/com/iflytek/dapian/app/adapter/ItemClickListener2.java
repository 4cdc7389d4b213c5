/*
 * Forwards a click on a recommendation's title to the adapter's RecommendListener. The listener is
 * read at click time, and a null listener ignores the click.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.RecommendInfo;

final class ItemClickListener2 implements View.OnClickListener {
	final RecommendAdapter owner;
	final RecommendInfo info;

	ItemClickListener2(RecommendAdapter adapter, RecommendInfo info) {
		this.owner = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onRecommendClick(info);
		}
	}
}
