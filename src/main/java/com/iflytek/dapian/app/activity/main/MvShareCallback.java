/*
 * Callback that, when its three-argument method gets status 200, adds one to the MV's shareCount
 * and writes the new number into shareCountView; its no-argument method does nothing.
 */
package com.iflytek.dapian.app.activity.main;

final class MvShareCallback implements com.umeng.socialize.b.b.e {
	final MvPlayDetailActivity activity;

	MvShareCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(com.umeng.socialize.bean.h platform, int status, com.umeng.socialize.bean.n entity) {
		if (status == 200) {
			activity.mvDetail.shareCount = activity.mvDetail.shareCount + 1;
			activity.shareCountView.setText("" + activity.mvDetail.shareCount);
		}
	}
}
