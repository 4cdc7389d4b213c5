/*
 * Shows the images whose paths arrive in the IMAGE_PATHS string-list extra, in a ViewTouchGallery
 * backed by a PhotoPagerAdapter.
 */
package com.iflytek.dapian.app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.iflytek.dapian.app.R;

import java.util.ArrayList;

/**
 * 图片预览类
 *              
 */
public class PreviewActivity extends Activity {
	
	private ViewTouchGallery gallery = null;
	private ArrayList<String> imagePaths = null;
	private PhotoPagerAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before content is set, so it precedes super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gallery_main_preview);
		
		Intent intent = getIntent();
		imagePaths = intent.getStringArrayListExtra("IMAGE_PATHS");
	
		gallery = (ViewTouchGallery) findViewById(R.id.vt_gallery_preview);
		adapter = new PhotoPagerAdapter(this, imagePaths);
		gallery.setAdapter(adapter);
	}
}
