/*
 * Draws a faint full circle as the track and a white arc over it whose sweep is progress out of
 * MAX. Both strokes use one Paint, whose color is changed between the two draws.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc that grows clockwise from the top as progress goes from 0 to 100.
 */
public class RoundProgressBar extends View {
	private static final int MAX = 100;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ringWidth = 3 * context.getResources().getDisplayMetrics().density;
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(this.ringWidth);
	}

	/**
	 * Values outside 0..100 are clamped. Safe to call from any thread.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		// Nothing is drawn when the ring is too small to hold its stroke, since the radius would
		// be zero or less.
		if (size <= this.ringWidth) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// A stroke is centered on its path, so half the width comes off each side: size 40 and
		// width 3 give radius 18.5.
		float radius = (size - this.ringWidth) / 2f;
		this.paint.setColor(Color.argb(0x55, 0xff, 0xff, 0xff));
		canvas.drawCircle(cx, cy, radius, this.paint);
		this.paint.setColor(Color.WHITE);
		this.oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// A start of -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees, to three
		// o'clock.
		canvas.drawArc(this.oval, -90, 360f * this.progress / MAX, false, this.paint);
	}
}
