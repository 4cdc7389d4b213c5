/*
 * Holds the arguments of a setRotateBitmap call made before the view had a width, so that onLayout
 * can replay the call once the view is laid out.
 */
package com.iflytek.dapian.app.photo.cropimage;

final class DeferredSetRunnable implements Runnable {
	
	final ViewTouchImage view;
	
	final RotatedBitmap rotatedBitmap;
	
	final boolean resetMatrix;

	DeferredSetRunnable(ViewTouchImage view, RotatedBitmap rotateBitmap, boolean resetMatrix) {
		this.view = view;
		this.rotatedBitmap = rotateBitmap;
		this.resetMatrix = resetMatrix;
	}

	public final void run() {
		this.view.setRotateBitmap(this.rotatedBitmap, this.resetMatrix);
	}
}
