/*
 * Delivers DownloadStore's messages to its listeners on the looper of the thread that built the
 * store. What 0 records the time and calls onProgress, 1 only logs null listeners, and 2 passes
 * the removed Download to onDownloadRemoved.
 */
package com.iflytek.dapian.app.download;

import android.os.Handler;
import android.os.Message;

import com.iflytek.dapian.app.utils.LogUtils;

final class  DownloadHandler extends Handler {

	final DownloadStore store;

	DownloadHandler(DownloadStore store) {
		super();
		this.store = store;
	}
	  @Override
	    public final void dispatchMessage(Message msg) {
	        switch (msg.what) {
	            case 0:// 进度更新
	            	// DownloadStore.updateDownload reads this time to decide whether the next
	            	// progress message goes out at once or after 200 ms.
	            	store.lastProgressTime = System.currentTimeMillis();

	                for (DownloadListener listener : store.listeners) {
                        if (listener != null) {
                            listener.onProgress();
                        }
                    }
	                break;

	            case 1:// 下载完成
	                for (DownloadListener listener : store.listeners) {
	                    if (listener == null) {
	                        LogUtils.logWarning();
	                    }
	                }
	                break;
	                
	            case 2:// 下载任务被删除
	                for (DownloadListener listener : store.listeners) {
	                    if (listener != null) {
	                        listener.onDownloadRemoved((Download) msg.obj);
	                    } else {
	                        LogUtils.logWarning();
	                    }
	                }
	                break;

	            default:
	                break;
	        }
	    }
}
