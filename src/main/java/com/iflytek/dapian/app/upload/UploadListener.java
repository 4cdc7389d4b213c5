/*
 * Public listener that UploadHandler notifies on its looper thread with the four upload events,
 * keyed by uuid plus "_mv".
 */
package com.iflytek.dapian.app.upload;

public interface UploadListener {
	public void onUploadStart(String uuid);
	public void onUploadProgress(String uuid, int progress);
	public void onUploadFailed(String uuid);
	public void onUploadSuccess(String uuid);}
