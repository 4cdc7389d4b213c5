/*
 * Stand-in for the maker's image-fetcher sample size helper
 * (com.iflytek.util.imagefetcher.SampleSizeCalculator): after a bounds-only decode, picks the
 * largest power-of-two sample size that keeps the image at least MIN_WIDTH wide and its
 * decoded size within MAX_PIXELS.
 */
package com.iflytek.util.imagefetcher;

import android.graphics.BitmapFactory;

public class SampleSizeCalculator {
	/** Narrowest decoded width allowed (images are scaled to 640 wide after). */
	public static final int MIN_WIDTH = 640;
	/** Largest decoded pixel count aimed at. */
	public static final int MAX_PIXELS = 2048 * 2048;

	public static int calculateInSampleSize(BitmapFactory.Options options) {
		int width = options.outWidth;
		int height = options.outHeight;
		int sampleSize = 1;
		if (width <= 0 || height <= 0) {
			return sampleSize;
		}
		while (width / (sampleSize * 2) >= MIN_WIDTH
				&& (long) (width / sampleSize) * (height / sampleSize) > MAX_PIXELS) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
