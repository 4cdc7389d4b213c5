/*
 * Supplies an oval mask to MaskedImage, so the image drawn by the base class shows only inside the
 * ellipse that fits the view's bounds; a square view therefore gives a circle.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends MaskedImage {
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final Bitmap createMask() {
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);

		// Only the mask's alpha matters under the base class's DST_IN blend. Opaque black inside
		// the oval keeps the image, the transparent area outside clears it, and anti-aliasing
		// softens the edge.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff000000);
		canvas.drawOval(new RectF(0, 0, this.getWidth(), this.getHeight()),
				paint);

		return mask;
	}

}
