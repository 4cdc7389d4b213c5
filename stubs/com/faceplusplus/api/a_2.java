/*
 * Stand-in for the Face++ offline SDK's face detector (obfuscated com.faceplusplus.api.a_2).
 * Detection uses android.media.FaceDetector; where that finds nothing or is not available the
 * answer is no face (an empty array), which is a valid answer.
 */
package com.faceplusplus.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;

public class a_2 {
	private static final int MAX_FACES = 8;

	private boolean started;

	public a_2() {
	}

	/** Init with the api key. */
	public void a(Context context, String apiKey) {
		started = true;
	}

	/** Finds the faces in the bitmap. */
	public b[] a(Bitmap bitmap) {
		if (!started || bitmap == null || bitmap.isRecycled()) {
			return new b[0];
		}
		Bitmap work = null;
		try {
			// FaceDetector needs an RGB_565 bitmap of even width.
			int width = bitmap.getWidth() & ~1;
			int height = bitmap.getHeight();
			if (width < 2 || height < 2) {
				return new b[0];
			}
			work = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			new Canvas(work).drawBitmap(bitmap, 0, 0, null);
			FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
			int count = new FaceDetector(width, height, MAX_FACES).findFaces(work, found);
			b[] faces = new b[count];
			PointF mid = new PointF();
			for (int index = 0; index < count; index++) {
				found[index].getMidPoint(mid);
				// Eyes are about a third of the face width apart; the face reaches further below.
				float eyes = found[index].eyesDistance();
				b face = new b();
				face.b = clamp((mid.x - eyes * 1.5f) / bitmap.getWidth());
				face.c = clamp((mid.y - eyes * 1.5f) / height);
				face.d = clamp((mid.x + eyes * 1.5f) / bitmap.getWidth());
				face.e = clamp((mid.y + eyes * 2.0f) / height);
				faces[index] = face;
			}
			return faces;
		} catch (Throwable e) {
			return new b[0];
		} finally {
			if (work != null) {
				work.recycle();
			}
		}
	}

	/** Release. */
	public void a(Context context) {
		started = false;
	}

	private static float clamp(float value) {
		return value < 0f ? 0f : (value > 1f ? 1f : value);
	}
}
