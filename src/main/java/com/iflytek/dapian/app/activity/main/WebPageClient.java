/*
 * WebView client for WebActivity that shows contentView while a page loads, hides it when loading
 * finishes, and toasts on load errors.
 */
package com.iflytek.dapian.app.activity.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.dapian.app.utils.ToastUtils;

final class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Each override calls super first, so WebViewClient's default handling runs before the
		// visibility change or toast.
		super.onPageFinished(view, url);
		activity.contentView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		ToastUtils.showToast(activity, "加载错误!", 1);
	}

}
