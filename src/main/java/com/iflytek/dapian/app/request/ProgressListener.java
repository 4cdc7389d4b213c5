package com.iflytek.dapian.app.request;

/**
 * Upload progress from {@link MultipartUploader}.
 */
public interface ProgressListener {

	/** @param fraction the share of the body sent, 0 to 1 */
	void onProgress(float fraction);

	void onError();
}
