/*
 * The base for image views clipped to a shape. onDraw draws the normal image into an offscreen
 * layer, blends the subclass's mask bitmap over it with DST_IN, and merges the layer back.
 * createMask is called on every draw, so a subclass that builds its mask there creates a new
 * bitmap each frame.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private static final Xfermode MASK_XFERMODE;
	
	static {
		PorterDuff.Mode localMode = PorterDuff.Mode.DST_IN;
		MASK_XFERMODE = new PorterDuffXfermode(localMode);
	}

	private Paint paint;
	
	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The separate layer limits the blend to the image's own pixels; without it, DST_IN would
		// also cut into whatever the parent drew underneath.
		int saveCount = canvas.saveLayer(0.0F, 0.0F, this.getWidth(),
				this.getHeight(), null, 31);

		super.onDraw(canvas);

		if (paint == null) {
			paint = new Paint();
		}
		
		// DST_IN keeps the image where the mask is opaque and multiplies its alpha by the mask's
		// alpha everywhere else.
		paint.setXfermode(MASK_XFERMODE);
		canvas.drawBitmap(createMask(), 0, 0, paint);
		canvas.restoreToCount(saveCount);
	}
	
	public abstract Bitmap createMask();

}
