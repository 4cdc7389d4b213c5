/*
 * Mutable progress and status record for one upload, written by UploadManager from job threads.
 * Status takes one of the three constants. A fresh task reads status 0, which is
 * UPLOAD_STATUS_UPLOADING, and progress 0.
 */
package com.iflytek.dapian.app.upload;

public class UploadTask {
	
	public static final int UPLOAD_STATUS_UPLOADING = 0;  
	public static final int UPLOAD_STATUS_FAILED = 1;  
	public static final int UPLOAD_STATUS_SUCCESS= 2;  
	
	
	
	public int getUploadProgress() {
		return uploadProgress;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	
	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	private int uploadProgress ;
	
	private int uploadStatus;
	
	public UploadTask() {

	}

}
