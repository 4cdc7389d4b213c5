/*
 * Handles clicks on the clear-cache confirmation dialog. When the dialog data is 1 and button 1 is
 * clicked, it replaces the fragment's confirm dialog with a progress message. It then runs the
 * fragment's cache clearing on the same thread and toasts whether everything was removed.
 */
package com.iflytek.dapian.app.activity.setting;

import android.app.Dialog;

import com.iflytek.dapian.app.utils.DialogClickCallback;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.ToastUtils;

/**
 * 对话框点击监听器
 */
final class ClearCacheListener implements DialogClickCallback {

	final SystemSettingFragment fragment;

	ClearCacheListener(SystemSettingFragment ssf) {
		fragment = ssf;
	}

	@Override
	public final void onItemClick(final Dialog dialog, final int which, final Object data) {
		// Data is compared with equals, so it must be non-null. Any other data value or button
		// index does nothing.
		if (data.equals(1)) {
			if (1 == which) {
				fragment.clearCacheDialog.dismiss();
				// The message dialog is stored in the same field, so the dismiss at the end closes
				// it rather than the confirm dialog.
				fragment.clearCacheDialog = DialogHelper2.showMessageDialog("正在清除...", null, false, data);
				//清除缓存
				if (fragment.clearCache())
					ToastUtils.showToast("清除完成！");
				else
					ToastUtils.showToast("还有未清除的缓存！");
				fragment.clearCacheDialog.dismiss();
			}
		}
	}
}
