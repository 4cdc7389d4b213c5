/*
 * Downloads the package named by a CheckVersionResult on a background thread and reports progress
 * to the owning UpdateDialog. The download shows in its progress dialog or, if there is none, in
 * its notification. When finished, it closes those views and installs the renamed file. The task
 * and the dialog share owner.cancelled: the download loop stops on it, and the install step is
 * skipped when it is set.
 */
package com.iflytek.dapian.app.views;

import android.widget.RemoteViews;

import com.iflytek.alex.os.task.IChangAsyncTask;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.config.CacheDirs;
import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.FileDeleter;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends IChangAsyncTask {

	final UpdateDialog owner;
	final CheckVersionResult result;

	DownloadTask(UpdateDialog dialog, CheckVersionResult obj) {
		super();
		File file = null;
		this.apkFile = file;
		String str = null;
		this.downloadUrl = str;
		this.owner = dialog;
		this.result = obj;
	}

	File apkFile = null;
	String downloadUrl = null;

	/**
	 * Returns true when the read loop ends normally, including an early stop on cancel. It returns
	 * false on a non-200 response or any exception.
	 */
	private Boolean downloadApk() {
		InputStream inputStream = null;
		FileOutputStream fos = null;

		// The transient directory is emptied first, so only this download's file remains there.
		FileDeleter.deleteDirectory(new File(CacheDirs.transientDir), false);

		this.downloadUrl = result.downloadUrl;

		File dirs = new File(CacheDirs.transientDir);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}

		// The name comes from the MD5 of the URL, so the same URL always maps to the same temp
		// file and, later, the same ".apk" name.
		String filePath = CacheDirs.transientDir + DisplayHelper.md5(result.downloadUrl) + "_temp.data";
		apkFile = new File(filePath);
		try {
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			} else {
				apkFile.delete();
				apkFile.createNewFile();
			}

			URL url = new URL(downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			if (connection.getResponseCode() != 200) {
				return false;
			}

			// getContentLength can be -1 when the length is unknown. The guard below then reports
			// 0% throughout.
			int maxSize = connection.getContentLength();
			inputStream = connection.getInputStream();
			fos = new FileOutputStream(apkFile);

			byte[] tmp = new byte[1024];
			int length;
			int totalLength = 0;
			int percent = 0;
			int lastPercent = 0;

			while ((length = inputStream.read(tmp)) > 0) {
				totalLength += length;
				// The multiply is done in long so large files cannot overflow int. For example,
				// 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
				percent = maxSize > 0 ? (int) (totalLength * 100L / maxSize) : 0;
				// Progress is published only when the whole percent changes, which limits UI
				// updates to about one per percent.
				if (percent != lastPercent) {
					publishProgress(new Integer[] { percent });
					lastPercent = percent;
				}
				fos.write(tmp, 0, length);

				// Checked after each chunk is written, so a cancel stops the transfer within 1024
				// bytes.
				if (owner.cancelled) {
					break;
				}
			}

			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				inputStream.close();
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadApk();
	}

	@Override
	protected final void onPostExecute(Object params) {
		Boolean b = (java.lang.Boolean) params;
		// 设置不可见
		if (owner.forceDialog != null && owner.forceDialog.isShowing()) {
			owner.forceDialog.dismiss();
		}

		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}

		if (owner.notification != null) {
			// Id 0 matches the notify(0, ...) call in onProgressUpdate, which removes that
			// progress notification.
			owner.notificationManager.cancel(0);
		}

		// 安装应用
		if (b && !owner.cancelled) {
			// The temp file is renamed to the final ".apk" name only after a successful,
			// uncancelled download.
			File apkFileComplete = new File(CacheDirs.transientDir + DisplayHelper.md5(downloadUrl) + ".apk");
			apkFile.renameTo(apkFileComplete);
			UpdateDialog.installApk(owner, apkFileComplete);
		} else if (owner.forceUpdate) {
			ToastUtils.showToast("升级应用失败!");
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] params) {
		/** 显示最新的进度 */
		java.lang.Integer[] newProgress = (java.lang.Integer[]) params;
		// The progress dialog takes priority. The notification is updated only when there is no
		// progress dialog.
		if (!owner.cancelled && owner.progressDialog != null) {
			owner.progressDialog.setProgressPercent(newProgress[0]);
		} else if (!owner.cancelled && owner.notification != null) {
			RemoteViews contentView = owner.notification.contentView;
			contentView.setTextViewText(R.id.notification_prgress_text, newProgress[0] + "%");
			contentView.setProgressBar(R.id.notification_bar, 100, newProgress[0], false);
			owner.notificationManager.notify(0, owner.notification);
		}

	}

}
