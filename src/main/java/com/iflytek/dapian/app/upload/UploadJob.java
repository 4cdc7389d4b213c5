/*
 * Runs one MV upload on its own thread. It crops the MV's comma-separated images into a temp
 * folder, zips them into a per-uuid file, and posts the zip with signed request parameters. On a
 * successful server reply it stores the server's uuid and deletes the zip. Progress runs from 0 to
 * 10 while images are prepared and from 10 to 100 during the upload. Every failure path sets
 * status 3, notifies the callback and updates the database. The zip is kept unless compression
 * failed or the upload succeeded, so a later run goes straight to uploading.
 */
package com.iflytek.dapian.app.upload;

import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.domain.BaseResultJson;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.ApiResponseListener;
import com.iflytek.dapian.app.request.MultipartUploader;
import com.iflytek.dapian.app.request.ProgressListener;
import com.iflytek.dapian.app.utils.CompressUtils;
import com.iflytek.dapian.app.utils.DirectoryCleaner;
import com.iflytek.dapian.app.utils.FaceCropper;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.LogUtils;

import java.io.File;

import org.apache.http.NameValuePair;

public final class UploadJob implements ProgressListener, Runnable {

	private LocalMv mv;
	private UploadCallback listener;
	private MultipartUploader request;

	/**
	 * Copies the signed parameters of the given request into a new multipart uploader; the request
	 * object itself is not kept.
	 */
	public UploadJob(LocalMv mv, ApiRequest request, UploadCallback listener) {

		this.mv = mv;
		this.listener = listener;
		this.request = new MultipartUploader();

		for (NameValuePair pair : request.getSignedParams()) {
			this.request.addParam(pair.getName(), pair.getValue());
		}
	}

	/**
	 * Failure is reported under the uuid plus "_mv" key, matching the key UploadManager stored.
	 */
	private void fail() {
		mv.setStatus(3);
		if (this.listener != null) {
			this.listener.onUploadFailed(mv.getUuid() + "_mv");
		}
		DbHelper.db.updateMv(mv);
	}

	private void reportProgress(final int progress) {
		String info = "Upload Runner.sendProgress = " + progress;
		LogUtils.logError();
		if (listener != null) {
			listener.onUploadProgress(mv.getUuid() + "_mv", progress);
		}
	}

	@Override
	public void onError() {


		fail();
	}

	@Override
	public void onProgress(float progress) {

		// Maps the upload fraction 0 to 1 onto 10 to 100; for example, 0.5 gives (int) 45 + 10 =
		// 55.
		reportProgress((int) (progress * 90f) + 10);

	}

	@Override
	public void run() {

		mv.setStatus(1);
		mv.setUploadStatus(UploadTask.UPLOAD_STATUS_UPLOADING);	
			
		mv.setStatus(1);	
		// Captured before a success replaces the MV's uuid, so the zip paths and callback keys
		// stay those of this run.
		final String uuid = mv.getUuid();
		if (this.listener != null) {
			this.listener.onUploadStart(uuid + "_mv");
		}

		/* prepare the image */
		final File zipFile = new File(MediaPaths.uploadTempDir + uuid + ".zip");
		if (!zipFile.exists()) {

			final String[] uris = mv.getImagePaths().split(",");
			if (uris != null && uris.length > 0) {
				final int size = uris.length;
				for (int idx = 0; idx < size; ++idx) {
					if (!FaceCropper.cropAndSaveImage(uris[idx],
							MediaPaths.imageTempDir + uuid + "/" + idx + ".jpg")) {
						// Any single crop failure aborts the run; images already cropped stay in
						// the temp folder.
						LogUtils.logError();
						fail();
						return;
					}

					if (this.listener != null) {
						// Keeps image progress below 10: with four images, 10f / 4 * idx gives 0,
						// 2, 5 and 7.
						this.reportProgress((int) (10f / size * idx));
					}
				}
			}

			/* compress file */
			try {
				File uploadTempDir = new File(MediaPaths.uploadTempDir);
				if (!uploadTempDir.exists()) {
					uploadTempDir.mkdirs();
				}
				// The zip is created before zipping. On any exception it is deleted, so the exists
				// check does not treat a broken archive as ready on the next run.
				zipFile.createNewFile();
				CompressUtils.zipFile(MediaPaths.imageTempDir + uuid + "/",
						MediaPaths.uploadTempDir + uuid + ".zip");
			} catch (Exception e) {
				e.printStackTrace();
				String info = "send Fail : zip file failed!\n" + LogUtils.getStackTraceString(e);
				LogUtils.logError();
				zipFile.delete();
				
				fail();
				return;
			}
			// Cropped images are cleared only after a successful zip.
			DirectoryCleaner.clearDirectory(MediaPaths.imageTempDir + uuid
					+ "/");
		} else {
			this.reportProgress(10);
		}

		/* start upload */
		this.request.addProgressListener(this);
		final File files = new File(MediaPaths.uploadTempDir + uuid + ".zip");

		if (files.exists()) {
			this.request.addFile("files",files);
			/******************************  上传请求API  ******************************/
			byte[] rawData = null;
			try {
				rawData = this.request.upload(ServerConfig.mvUploadUrl);
			} catch (Exception e) {
				e.printStackTrace();
				fail();
				return;
			}
			if (rawData == null || rawData.length <= 0) {
				LogUtils.logError();
				fail();
				return;
			}
			/****************************** 响应请求结果  ******************************/
			BaseResultJson resultJson = JsonUtils.parseJson(new String(rawData),
					BaseResultJson.class);
			if (resultJson != null) {
				// Decrypted before the success check and the uuid lookup read the result.
				ApiResponseListener.decryptBody(resultJson);
			}
			if (resultJson == null || !resultJson.isSuccess()) {
				if (resultJson != null) {
					String info = "send Fail : status " + resultJson.status + " msg " + resultJson.message;
				}
				LogUtils.logError();
				fail();
				return;
			} else {
				// Success is reported under the old uuid key, before setUuid replaces it with the
				// server's value, so UploadManager still finds its task.
				mv.setStatus(2);
				if (this.listener != null) {
					this.listener.onUploadSuccess(uuid + "_mv");
				}
				final String did = resultJson.getBodyValue("uuid");
				mv.setUuid(did);
				mv.setStartTimeStamp(System.currentTimeMillis());
				DbHelper.db.updateMv(mv);
				
				//删除zip文件
				File zipFile2 = new File(MediaPaths.uploadTempDir + uuid + ".zip");
				zipFile2.delete();
			}

		} else {
			LogUtils.logError();
			fail();
			return;
		}

	}
}
