/*
 * Click handler that crops the shown image. It copies the crop region into a new RGB_565 bitmap,
 * recycles the source, scales the result when an output size is set, shows it centered, and saves
 * it on a new thread.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	final CropImageActivity activity;
	
	SaveClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Repeated clicks are ignored while the activity's saving flag is set.
		if (this.activity.saving) {
			return;
		}
		
		this.activity.beginSave();
		Rect rect = this.activity.cropImageView.getCropRect();
		int width = rect.width();
		int height = rect.height();
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Rect dst = new Rect(0, 0, width, height);
		
		// getCropRect gives the region in source bitmap pixels, and dst has the same size, so the
		// region is copied without scaling.
		canvas.drawBitmap(this.activity.bitmap, rect, dst, null);
		this.activity.cropImageView.setImageBitmap(null);
		this.activity.bitmap.recycle();
		// Scaling happens only when both output sizes are nonzero.
		if (this.activity.outputX != 0 && this.activity.outputY != 0) {
			bitmap = CropImageActivity.scaleBitmap(new Matrix(), bitmap, this.activity.outputX, this.activity.outputY);
		}
		
		this.activity.cropImageView.setImage(bitmap);
		this.activity.cropImageView.center();
		
		new Thread(new SaveBitmapRunnable(this, bitmap)).start();
	}
}
