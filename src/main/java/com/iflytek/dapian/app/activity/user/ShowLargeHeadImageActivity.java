/*
 * Full-screen viewer for a user's avatar. startActivity passes the image URL as "header" along
 * with a "nickname" extra, and initView hides the title header. loadData puts that single URL into
 * a one-item list handed to a ShowLargeHeadImageAdapter on a ViewTouchGallery. Touches on the
 * gallery go to a ShowLargeHeadImageTouchListener that holds this activity.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.gallery.ViewTouchGallery;

import java.util.ArrayList;
import java.util.List;

public class ShowLargeHeadImageActivity extends TitleBaseActivity {
	
	public static final String TAG = ShowLargeHeadImageActivity.class.getSimpleName();

	private ViewTouchGallery imageGallery;

	/**
	 * The same default cover is shown for a missing URL, while loading and on failure. Images are
	 * cached on disk and in memory, decoded as RGB_565 at two bytes per pixel instead of four, and
	 * downsampled by a whole-number factor.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.album_cover_default_b)
			.showImageOnLoading(R.drawable.album_cover_default_b)
			.showImageOnFail(R.drawable.album_cover_default_b).cacheOnDisc(true).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();

	private List<String> imageUrls = new ArrayList<String>();
	private ShowLargeHeadImageAdapter imageAdapter = null;

	public static void startActivity(final Context context, final String header, final String nickname) {
		Intent intent = new Intent(context, ShowLargeHeadImageActivity.class);
		intent.putExtra("header", header);
		intent.putExtra("nickname", nickname);
		context.startActivity(intent);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_show_large_head_image;
	}

	@Override
	protected final void initView() {
		imageGallery = (ViewTouchGallery) findViewById(R.id.image_gallery);
		headerView.setVisibility(View.GONE);
	}

	@Override
	protected final void loadData() {
		final Bundle bundle = getIntent().getExtras();
		// Without extras, no adapter is set and the gallery stays empty; a missing "header" key
		// adds a null entry to the list.
		if (bundle != null) {
			imageUrls.add(bundle.getString("header"));
			// The activity is passed for both of the adapter's first two parameters.
			imageAdapter = new ShowLargeHeadImageAdapter(this, this, imageUrls);
			imageGallery.setAdapter(imageAdapter);
		}
	}

	@Override
	protected final void setListeners() {
		imageGallery.setOnTouchListener(new ShowLargeHeadImageTouchListener(ShowLargeHeadImageActivity.this));

	}
}
