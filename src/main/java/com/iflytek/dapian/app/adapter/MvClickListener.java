/*
 * Reports a click on one MV thumbnail to the adapter's RecommendListener, passing the
 * recommendation tag's name as the title together with the MV uuid.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.RecommendInfo;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class MvClickListener implements View.OnClickListener {
	final RecommendAdapter owner;
	final RecommendInfo info;
	final String mvId;

	MvClickListener(RecommendAdapter adapter, RecommendInfo obj, String mvId) {
		this.owner = adapter;
		this.info = obj;
		this.mvId = mvId;
	}

	@Override
	public final void onClick(View v) {
		RecommendAdapter adapter = owner;
		UserMvDetailInfo mvDetailInfo = RecommendAdapter.findMv(info, mvId);
		if (mvDetailInfo != null && adapter.listener != null) {
			adapter.listener.onMvClick(info.getTag().getName(), mvId);
		}
	}
}
