package com.iflytek.dapian.app.views;

import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadListener;
import com.iflytek.dapian.app.download.DownloadManager;

/**
 * Follows the download of one player's video: marks the player downloaded when the task reaches
 * status 600, and stops listening then or when the task is removed (a failed download).
 */
final class MvDownloadListener implements DownloadListener {

    final MvPlayerView playerView;
    final String resNo;

    MvDownloadListener(MvPlayerView view, String resNo) {
        playerView = view;
        this.resNo = resNo;
    }

    public final void onProgress() {
        Download download = DownloadManager.getInstance().getDownload(resNo);
        if (download != null && download.getStatus() == 600) {
            playerView.downloaded = true;
            DownloadManager.getInstance().removeListener(this);
        }
    }

    public final void onDownloadRemoved(Download download) {
        if (resNo.equals(download.getResno())) {
            DownloadManager.getInstance().removeListener(this);
        }
    }
}
