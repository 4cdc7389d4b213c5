/*
 * Upload event hooks from an UploadJob to its owner, each keyed by the job's uuid plus "_mv".
 */
package com.iflytek.dapian.app.upload;

interface UploadCallback {
	public void onUploadStart(String uuid);
	public void onUploadProgress(String uuid, int progress);
	public void onUploadFailed(String uuid);
	public void onUploadSuccess(String uuid);
}
