/*
 * Delivers upload events to every registered UploadListener on the handler's looper thread. Codes
 * are 0 for failed, 1 for success, 2 for progress with the percentage in arg1, and 3 for start,
 * with msg.obj as the uuid key. Other codes are ignored.
 */
package com.iflytek.dapian.app.upload;

import android.os.Handler;
import android.os.Message;

import com.iflytek.dapian.app.utils.LogUtils;

import java.util.Iterator;

final class UploadHandler extends Handler {
	final UploadManager manager;

	/**
	 * The implicit Handler() constructor binds to the Looper of the constructing thread, which is
	 * the thread that first creates UploadManager.
	 */
	UploadHandler(final UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		String uuid;

	
		UploadListener listener;
		Iterator<UploadListener> iterator;

		// A CopyOnWriteArrayList iterator is a snapshot, so listeners added or removed during
		// dispatch take effect from the next message.
		iterator = manager.listeners.iterator();
		uuid = (String) msg.obj;
		
		switch (msg.what) {
		// 上传失败
		case 0:

			while (iterator.hasNext()) {
				listener = iterator.next();
				if (listener != null) {
					listener.onUploadFailed(uuid);
				}
			}

			break;
		// 上传开始
		case 3:
			while (iterator.hasNext()) {
				listener = iterator.next();
				if (listener != null) {
					listener.onUploadStart(uuid);
				}
			}
			break;

		// 上传进度更新
		case 2:
			while (iterator.hasNext()) {
				listener = iterator.next();
				if (listener != null) {
					final String debugInfo = String.format(
							"updateProgressOf %s, %d", uuid, msg.arg1);
					LogUtils.logError();
					listener.onUploadProgress(uuid, msg.arg1);
				}
			}
			break;

		// 上传成功
		case 1:
			while (iterator.hasNext()) {
				listener = iterator.next();
				if (listener != null) {
					listener.onUploadSuccess(uuid);
				}
			}
			break;

		default:
			break;
		}
	}
}
