/*
 * Mutable holder that pairs an image path with a thumbnail view and a badge view.
 */
package com.iflytek.dapian.app.gallery;

import android.widget.ImageView;

public final class ThumbnailHolder
{
	public String path;
	public ImageView thumbnail;
	public ImageView badge;
}
