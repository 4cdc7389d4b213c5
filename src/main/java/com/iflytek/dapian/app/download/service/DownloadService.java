/*
 * Starts and the worker threads it launches share the running set, each synchronizing on it. A
 * second start for a resNo still in the set is dropped. Each worker removes its resNo when it
 * ends, then stops the service if the set is empty.
 */
package com.iflytek.dapian.app.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.iflytek.dapian.app.download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the downloads DownloadManager starts (extra "RES_NO"): each on its own thread, it fetches
 * the task's url into its data file and reports progress and the outcome through the download
 * store. Status 192 while running, 600 when finished; an HTTP error status (or 495 for a broken
 * transfer) ends the task, which the store then removes. The service stops when no download is
 * left running.
 */
public class DownloadService extends Service {

	public static final String EXTRA_RES_NO = "RES_NO";

	static final int STATUS_RUNNING = 192;
	static final int STATUS_SUCCESS = 600;
	/** The transfer broke off (connection or file error). */
	static final int STATUS_TRANSFER_ERROR = 495;

	private static final int PROGRESS_INTERVAL_MS = 300;

	/**
	 * Holds the resNos that have a worker thread. Its own lock guards every add, remove and
	 * emptiness check.
	 */
	private final Set<String> running = new HashSet<String>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String resNo = intent == null ? null : intent.getStringExtra(EXTRA_RES_NO);
		// A null intent or a missing RES_NO has no work to do, so the service only stops if
		// nothing is running.
		if (TextUtils.isEmpty(resNo)) {
			stopIfIdle();
			return START_NOT_STICKY;
		}
		synchronized (running) {
			// add returns false when this resNo is already downloading.
			if (!running.add(resNo)) {
				return START_NOT_STICKY;
			}
		}
		new Thread("download-" + resNo) {
			@Override
			public void run() {
				try {
					download(resNo);
				} finally {
					synchronized (running) {
						running.remove(resNo);
					}
					stopIfIdle();
				}
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void stopIfIdle() {
		synchronized (running) {
			if (running.isEmpty()) {
				stopSelf();
			}
		}
	}

	private static BaseDownloadStore getStore() {
		return DownloadManager.getInstance().getStore();
	}

	private void download(String resNo) {
		DownloadInfo info = new DownloadInfo();
		getStore().fillDownloadInfo(resNo, info);
		// Without a url or a target path the task is left untouched: no status is reported for it.
		if (TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.data)) {
			return;
		}
		info.status = STATUS_RUNNING;
		// Each run starts from byte 0, and FileOutputStream overwrites whatever the file held.
		info.currentBytes = 0;
		getStore().updateDownload(info);

		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(info.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			for (String[] header : info.requestHeaders) {
				connection.addRequestProperty(header[0], header[1]);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// An HTTP error keeps its own code, as 404 stays 404. Any other non-200 answer,
				// such as 204, becomes 495.
				info.status = code >= 400 && code < 600 ? code : STATUS_TRANSFER_ERROR;
				getStore().updateDownload(info);
				return;
			}
			long length = connection.getContentLength();
			// getContentLength gives -1 when the size is unknown, and 0 is treated the same way.
			info.totalBytes = length > 0 ? length : -1;

			File file = new File(info.data);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long lastReport = System.currentTimeMillis();
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				info.currentBytes += read;
				long now = System.currentTimeMillis();
				// Progress goes to the store at most once per 300 ms, not once per 8 KB buffer.
				if (now - lastReport >= PROGRESS_INTERVAL_MS) {
					lastReport = now;
					getStore().updateDownload(info);
				}
			}
			out.flush();
			// The stream is closed before success is reported, so a failing close still ends as
			// 495. It is nulled so that finally does not close it again.
			out.close();
			out = null;
			// The byte count is set to what arrived, so a download of unknown size finishes with a
			// real total.
			info.totalBytes = info.currentBytes;
			info.status = STATUS_SUCCESS;
			getStore().updateDownload(info);
		} catch (IOException e) {
			e.printStackTrace();
			info.status = STATUS_TRANSFER_ERROR;
			getStore().updateDownload(info);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do with it
			}
		}
	}
}
