package com.iflytek.dapian.app.download;

/**
 * Listener interface for asynchronous callbacks when a download progresses or
 * is removed
 */
public interface DownloadListener {
 
    /**下载任务进度发生改变*/
    public void onProgress();

    /**下载任务被删除*/
    public void onDownloadRemoved(Download download);
}
