/*
 * Shows a list of image buckets loaded by a background query. onCreate reads the launch extras and
 * starts the query; its listener shows a progress dialog, stores a non-empty cursor in this
 * activity and posts message 0, and the handler then builds the adapter on the thread that created
 * it. A result with request code 1 and RESULT_OK is passed back as RESULT_OK, and the stored
 * cursor is closed on destroy.
 */
package com.iflytek.dapian.app.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

/**
 * Bucket图片库分类浏览类
 */
public class BucketGalleryActivity extends Activity implements
		View.OnClickListener {

	ListView listView = null;
	private MediaQueryHelper loader = null;
	ProgressDialog progressDialog = null;
	private Button confirmButton = null;
	private TextView titleView = null;
	private Button hiddenButton = null;

	int comeFrom;
	private boolean coverBg;
	private int sizeLimit;
	private int minLimit;
	private int nowLimit;
	private int mvcomFrom = -1;

	Cursor cursor = null;
	BucketGalleryAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before any content is added to the window, hence before super.onCreate and
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.gallery_main);

		Intent intent = getIntent();
		// Missing extras fall back to defaults: ComeFrom 2, SizeLimit 10, and 0, false or -1 for
		// the rest.
		this.comeFrom = intent.getIntExtra("ComeFrom", 2);
		this.sizeLimit = intent.getIntExtra("SizeLimit", 10);
		this.minLimit = intent.getIntExtra("MinLimit", 0);
		this.nowLimit = intent.getIntExtra("nowLimit", 0);
		this.coverBg = intent.getBooleanExtra("isCoverBg", false);
		this.mvcomFrom = intent.getIntExtra("mvcomFrom", -1);

		confirmButton = (Button) findViewById(R.id.btn_left);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setBackgroundResource(R.drawable.back_selector_title);
		confirmButton.setText("");
		this.hiddenButton = (Button) findViewById(R.id.btn_right);
		this.hiddenButton.setVisibility(View.GONE);

		this.titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("相册");
		listView = (ListView) findViewById(R.id.gallery_listView);

		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		loader = new MediaQueryHelper(this);
		// Building the BucketLoadListener opens the progress dialog on this thread; the query
		// itself runs on a new thread.
		new Thread(new BucketImagesQuery(loader, "ichang", new BucketLoadListener(this))).start();

		confirmButton.setOnClickListener(this);
		listView.setOnItemClickListener(new BucketItemClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		if (R.id.btn_left == id) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK closes this screen as well, returning RESULT_OK
		// without data.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Built during construction, before onCreate starts the query, so it exists when the load
	 * listener posts message 0.
	 */
	Handler handler = new BucketGalleryHandler(this);


	@Override
	protected void onDestroy() {
		// The cursor is null when the query gave no rows or the screen was finishing, since the
		// listener then closes it instead of storing it.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}
}
