/*
 * Handles the reply to a feedback submission. Success shows a toast and finishes the
 * SuggestionFeedbackActivity. Failure leaves the activity open with a toast.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

/**
 * 反馈意见提交回调
 */
final class FeedbackSubmitCallback implements ResultUiCallback {
	final SuggestionFeedbackActivity activity;

	FeedbackSubmitCallback(SuggestionFeedbackActivity sfa) {
		activity = sfa;
	}

	@Override
	public final void resultUI(final VolleyError arg0, final ResponseResult result) {

		if (result.resultJson.isSuccess()) {
			ToastUtils.showToast("意见反馈提交成功！");
			activity.finish();
		} else {
			// Offline failures use the shared network_error_tip string resource. Other failures
			// use a fixed retry message.
			if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
				ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_error_tip);
			else
				ToastUtils.showToast("请求失败，请稍后再试");
		}
	}
}
