/*
 * Base for binding a third-party account: each subclass starts a login through authHelper in bind,
 * and the result comes back here through the ShareCallback methods. On success the AuthInfo is
 * stored in PlatformBindStore under getPlatformId(), saved, and listener.onFinished() runs. Unbind
 * asks a ShareManager for user info and UnbindCallback removes the entry when the reply code is
 * 200. The listener field is state shared between the request and its asynchronous reply, so bind
 * or unbind must set it before any result arrives.
 */
package com.iflytek.dapian.app.activity.user.bind;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.social.ShareCallback;
import com.iflytek.social.ShareManager;
import com.iflytek.social.SocialLogin;
import com.iflytek.social.bean.AuthInfo;
import com.umeng.socialize.bean.h;

public abstract class BindPlatform implements ShareCallback, BindablePlatform {
	protected Activity activity;
	protected ShareManager unbindRequester;
	protected SocialLogin authHelper;
	/**
	 * Set by bind or unbind and read without a null check by onSuccess and onUnbindSuccess.
	 */
	BindListener listener;
	/**
	 * Optional observer, checked for null before each use.
	 */
	private BindCallback callback;

	public BindPlatform(Activity activity) {
		this.activity = activity;
		this.authHelper = new SocialLogin(activity);
	}

	@Override
	public void bind(final BindListener listener, final Bundle extras) {
		this.listener = listener;
		// 由子类重写，然后调用父类方法，传递listener进来
	}

	@Override
	public final void unbind(final BindListener listener) {
		this.listener = listener;
		// Only a platform already present in the store is unbound; otherwise a failure toast shows
		// and the listener is not called.
		if (PlatformBindStore.getInstance().bindings.containsKey(getPlatformId())) {
			
			h platform = null;
			// Maps this platform's id to the h constant passed to fetchUserInfo; "2", "5" and "3"
			// are the ids returned by the Sina, Qzone and Tencent subclasses.
			if("2".equals(getPlatformId())){
				platform = h.SINA;
			}else if("5".equals(getPlatformId())){
				platform = h.QZONE;
			}else if("3".equals(getPlatformId())){
				platform = h.TENCENT;
			}
			// A new ShareManager is made for each unbind, and UnbindCallback keeps this platform
			// so the reply can update the store.
			unbindRequester = new ShareManager(activity);
			unbindRequester.fetchUserInfo(platform, new UnbindCallback(this));
		} else {
			ToastUtils.showToast(getName() + "解绑失败");
		}
	}
	public final void setCallback(BindCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public final void onError() {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public final void onSuccess(AuthInfo info, h platform) {
		if (callback != null) {
			callback.onSuccess();
		}
		// The store is updated and saved before the listener runs, so isBound() already returns
		// true inside onFinished.
		PlatformBindStore.getInstance().bindings.put(getPlatformId(), info);
		PlatformBindStore.save();
		ToastUtils.showToast(getName() + "绑定成功");
		listener.onFinished();
	}

	/**
	 * Static so that UnbindCallback can call it with the platform it captured; it removes the
	 * binding, saves, shows a toast, then notifies the listener.
	 */
	static void onUnbindSuccess(BindPlatform platform) {
		PlatformBindStore.getInstance().bindings.remove(platform.getPlatformId());
		PlatformBindStore.save();
		ToastUtils.showToast(platform.getName() + "解绑成功");
		platform.listener.onFinished();
	}

	@Override
	public final boolean isBound() {
		return PlatformBindStore.getInstance().bindings.containsKey(getPlatformId());
	}
}
