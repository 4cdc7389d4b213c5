package com.iflytek.dapian.app.photo.cropimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The square crop screen. It shows the image of the intent's data Uri under a square window; the
 * user pans and zooms it, and confirming writes the part inside the window, scaled to
 * outputX x outputY when both are given, as a JPEG to the output path, then returns RESULT_OK.
 */
public class CropImageActivity extends Activity {
	public static final String EXTRA_OUTPUT_PATH = "output_path";
	public static final String EXTRA_OUTPUT_X = "outputX";
	public static final String EXTRA_OUTPUT_Y = "outputY";
	/** The source is decoded to at most about this many pixels a side. */
	private static final int MAX_SOURCE_SIZE = 1024;

	ViewCropImage cropImageView;
	Bitmap bitmap;
	ProgressDialog progressDialog;
	boolean saving;
	int outputX;
	int outputY;
	private Handler handler;
	private Uri source;
	private String outputPath;
	private boolean loadStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.handler = new ProgressHandler(this);
		this.source = getIntent().getData();
		this.outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
		this.outputX = getIntent().getIntExtra(EXTRA_OUTPUT_X, 0);
		this.outputY = getIntent().getIntExtra(EXTRA_OUTPUT_Y, 0);

		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setBackgroundColor(Color.parseColor("#222222"));
		TextView cancel = createBarText("取消");
		cancel.setOnClickListener(new CancelClickListener(this));
		TextView title = createBarText("裁剪头像");
		TextView save = createBarText("确定");
		save.setOnClickListener(new SaveClickListener(this));
		int barHeight = (int) (48 * density);
		titleBar.addView(cancel, new LinearLayout.LayoutParams(0, barHeight, 1.0f));
		titleBar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 2.0f));
		titleBar.addView(save, new LinearLayout.LayoutParams(0, barHeight, 1.0f));
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.cropImageView = new ViewCropImage(this);
		root.addView(this.cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		setContentView(root);
	}

	/**
	 * The image is loaded once the window first has focus: by then the crop view has been drawn,
	 * so it knows its crop square when the image is fitted to it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !this.loadStarted) {
			this.loadStarted = true;
			new Thread(new CropRefreshRunnable(this)).start();
		}
	}

	private TextView createBarText(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		return view;
	}

	/**
	 * Loads the source image off the UI thread, upright and scaled down, then has the handler show
	 * it. An image that can't be read ends the screen with RESULT_CANCELED.
	 */
	void refresh() {
		Bitmap loaded = null;
		try {
			loaded = decodeSource();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (loaded == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		this.bitmap = loaded;
		this.handler.sendEmptyMessage(257);
	}

	private Bitmap decodeSource() throws IOException {
		if (this.source == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(this.source);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SOURCE_SIZE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = getContentResolver().openInputStream(this.source);
		Bitmap decoded;
		try {
			decoded = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int rotation = readRotation();
		if (decoded == null || rotation == 0) {
			return decoded;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
		if (upright != decoded) {
			decoded.recycle();
		}
		return upright;
	}

	/**
	 * The turn that makes the photo upright: from the EXIF data of a file, or from the media
	 * store's orientation column for a picked image.
	 */
	private int readRotation() {
		try {
			if ("file".equals(this.source.getScheme())) {
				int orientation = new ExifInterface(this.source.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						return 90;
					case ExifInterface.ORIENTATION_ROTATE_180:
						return 180;
					case ExifInterface.ORIENTATION_ROTATE_270:
						return 270;
					default:
						return 0;
				}
			}
			Cursor cursor = getContentResolver().query(this.source, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getInt(0);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			// No orientation known: the image is used as stored.
		}
		return 0;
	}

	/**
	 * Called on the first confirm: the progress dialog shows until the file is written.
	 */
	void beginSave() {
		this.saving = true;
		this.handler.sendMessage(this.handler.obtainMessage(258, "正在保存..."));
	}

	/**
	 * Scales source to cover width x height and cuts the middle, so the result is exactly that
	 * size. The source is recycled when a new bitmap is made.
	 */
	static Bitmap scaleBitmap(Matrix matrix, Bitmap source, int width, int height) {
		float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
		matrix.setScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		int x = Math.max(0, (scaled.getWidth() - width) / 2);
		int y = Math.max(0, (scaled.getHeight() - height) / 2);
		Bitmap result = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
		if (scaled != source && scaled != result) {
			scaled.recycle();
		}
		if (source != result) {
			source.recycle();
		}
		return result;
	}

	/**
	 * Runs on a worker thread: writes the cropped bitmap as a JPEG to the output path, closes the
	 * progress dialog and ends the screen, RESULT_OK when the file was written.
	 */
	void saveBitmap(Bitmap cropped) {
		boolean written = false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(this.outputPath);
			written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
				}
			}
		}
		this.handler.sendEmptyMessage(259);
		setResult(written ? RESULT_OK : RESULT_CANCELED);
		runOnUiThread(new ClearImageRunnable(this, cropped));
		finish();
	}
}
