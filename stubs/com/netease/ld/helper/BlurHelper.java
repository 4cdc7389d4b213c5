/*
 * Stand-in for the NetEase blur helper (com.netease.ld.helper.BlurHelper): returns a blurred copy
 * of a bitmap (box blur, three passes each way) and leaves the source as it was.
 */
package com.netease.ld.helper;

import android.graphics.Bitmap;

public class BlurHelper {
	private static final BlurHelper instance = new BlurHelper();

	public static BlurHelper getInstance() {
		return instance;
	}

	public Bitmap blur(Bitmap src, float radius) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		int r = Math.max(1, Math.round(radius));
		int[] buffer = new int[pixels.length];
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, width, height, r, true);
			boxBlur(buffer, pixels, width, height, r, false);
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	/** One box blur along rows (horizontal) or columns, from in to out. */
	private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		int step = horizontal ? 1 : width;
		for (int line = 0; line < lines; line++) {
			int start = horizontal ? line * width : line;
			long a = 0, red = 0, green = 0, blue = 0;
			// Sum of the window around position 0, edges repeated.
			for (int k = -r; k <= r; k++) {
				int p = in[start + clampIndex(k, length) * step];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				green += (p >> 8) & 0xff;
				blue += p & 0xff;
			}
			int size = 2 * r + 1;
			for (int i = 0; i < length; i++) {
				out[start + i * step] = (int) (avg(a, size) << 24 | avg(red, size) << 16 | avg(green, size) << 8 | avg(blue, size));
				int leaving = in[start + clampIndex(i - r, length) * step];
				int entering = in[start + clampIndex(i + r + 1, length) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				blue += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	/** Rounded mean of a window sum. */
	private static long avg(long sum, int size) {
		return (sum + size / 2) / size;
	}

	private static int clampIndex(int index, int length) {
		return index < 0 ? 0 : (index >= length ? length - 1 : index);
	}
}
