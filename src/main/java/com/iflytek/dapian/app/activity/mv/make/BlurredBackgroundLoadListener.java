/*
 * Turns an image loaded by the image loader into a blurred, faint backdrop in AddLabelActivity's
 * previewImage. Only a completed load changes anything; cancel, failure and start leave the view
 * as it was.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BlurredBackgroundLoadListener implements ImageLoadingListener {
	final AddLabelActivity activity;

	BlurredBackgroundLoadListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onLoadingCancelled(String imageUri, View view) {
	}

	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loaded bitmap is blurred with a 6f argument and wrapped in a drawable. Its alpha is
		// set to 50 of 255, so it shows at about a fifth of full opacity.
		Bitmap blurBitmap = com.netease.ld.helper.BlurHelper.getInstance().blur(loadedImage, 6f);
		Drawable drawable = new BitmapDrawable(blurBitmap);
		drawable.setAlpha(50);
		this.activity.previewImage.setImageDrawable(((Drawable) drawable));
	}

	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public final void onLoadingStarted(String imageUri, View view) {
	}
}
