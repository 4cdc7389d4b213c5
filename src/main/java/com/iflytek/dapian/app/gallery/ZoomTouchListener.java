/*
 * Pinch zoom on the gallery's selected ViewTouchImage. The first two-finger move after a down
 * records the finger distance as a baseline in the gallery. Later moves zoom by the fourth root of
 * the ratio between the current distance and that baseline, around the fingers' midpoint. On
 * release, the image snaps back to its default scale if it was zoomed below it.
 */
package com.iflytek.dapian.app.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.dapian.app.photo.cropimage.ViewTouchImage;

final class ZoomTouchListener implements View.OnTouchListener
{
	final ViewTouchGallery gallery;

	ZoomTouchListener(ViewTouchGallery gallery)
	{
		this.gallery = gallery;
	}

	/**
	 * Zoom ViewTouchImage when the two fingers move towards each other or away
	 * from each other
	 */
	public final boolean onTouch(View v, MotionEvent event)
	{

		View selected = gallery.getSelectedView();

		if (selected instanceof ViewTouchImage)
		{

			// Stored on the gallery so its other code works on the same image this gesture zooms.
			gallery.selectedImage = (ViewTouchImage) selected;

			int pointerCount = event.getPointerCount();
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN)
			{
				// Zero marks that no baseline distance has been recorded yet for this gesture.
				gallery.initialScale = 0.0f;
			}

			if (MotionEvent.ACTION_MOVE == action && pointerCount == 2)
			{

				float distX = event.getX(0) - event.getX(1);
				float distY = event.getY(0) - event.getY(1);

				// Despite its name, mid is the straight-line distance between the two pointers.
				float mid = (float) Math.sqrt(distX * distX + distY * distY);

				if (gallery.initialScale == 0.0f)
					gallery.initialScale = mid;
				else
				{
					// A distance twice the baseline gives about 1.19. That factor multiplies the
					// current scale on every move event, not the scale the gesture started from.
					float currentScale = (float) Math.sqrt(Math.sqrt(mid
							/ gallery.initialScale));
					// x1 plus half of (x0 - x1) is the midpoint between the pointers.
					float centerX = event.getX(1) + distX / 2;
					float centerY = event.getY(1) + distY / 2;

					float abuseScale = currentScale
							* gallery.selectedImage.getScale();
					gallery.selectedImage.zoomTo(abuseScale, centerX, centerY);
				}

				// Returning true consumes the move, so the gallery's own touch handling does not
				// see it.
				return true;
			}

			else if (MotionEvent.ACTION_UP == action)
			{
				if (gallery.selectedImage.getScale() < gallery.selectedImage
						.getDefaultScale())
				{
					gallery.selectedImage.zoomTo(gallery.selectedImage
							.getDefaultScale());
				}
				// Returning false lets the gallery handle the release as well.
				return false;
			}

		}

		// Touches on anything other than a ViewTouchImage fall through to the gallery untouched.
		return false;

	}
}
