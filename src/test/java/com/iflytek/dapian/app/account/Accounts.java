package com.iflytek.dapian.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.photo.cropimage.CropImageActivity;
import com.iflytek.dapian.app.photo.cropimage.ViewCropImage;

/** Helpers shared by the account tests. */
final class Accounts {
	private Accounts() {
	}

	static boolean masked(TextView field) {
		return field.getTransformationMethod() instanceof PasswordTransformationMethod;
	}

	/** Home's menu, the user's head: the signed-in user's own centre, loaded with this nickname. */
	static HomeActivity openUserCentre(final String nick) throws Exception {
		final HomeActivity home = AppTestCase.startHome().get();
		home.getSlidingMenu().getMenu().findViewById(R.id.user_head).performClick();
		AppTestCase.waitFor(() -> home.findViewById(R.id.ucf_nickname_text) != null
				&& nick.equals(((TextView) home.findViewById(R.id.ucf_nickname_text)).getText().toString()));
		return home;
	}

	/**
	 * The device's media scanner, which the framework asks for a Uri when a file Uri goes to the
	 * camera: this one hands back the file's own Uri.
	 */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static void installMediaScanner() {
		Robolectric.setupContentProvider(MediaScanner.class, "media");
	}

	/** A photo file as a camera or the album would give it. */
	static File writePhoto(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * The next activity the screen started for a result: checks its action or class and request
	 * code and returns its intent.
	 */
	static Intent nextForResult(Activity activity, int requestCode) {
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null || started.requestCode != requestCode) {
			throw new AssertionError("expected a start for result " + requestCode + ", got "
					+ (started == null ? null : started.intent + " / " + started.requestCode));
		}
		return started.intent;
	}

	/**
	 * Runs the crop screen the app started (its view drawn as the screen would, then its own
	 * confirm button) and hands its result back to the screen that asked for it. With pinch, two
	 * fingers first spread and then hold still, and the image zooms only while they spread.
	 */
	static void crop(Activity caller, boolean pinch) throws Exception {
		final Intent cropIntent = nextForResult(caller, 9530);
		org.robolectric.android.controller.ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
		final CropImageActivity crop = controller.get();
		final ViewCropImage view = (ViewCropImage) AppTestCase.find(crop.getWindow().getDecorView(), ViewCropImage.class::isInstance);
		// Robolectric lays views out but draws no frames and gives no window focus: draw and focus
		// as the screen would, then draw again after the image arrives.
		frame(view);
		controller.windowFocusChanged(true);
		AppTestCase.waitFor(() -> view.getBitmap() != null);
		view.requestLayout();
		frame(view);
		if (pinch) {
			view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
			view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
			float fitted = view.getScale();
			view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
			float spread = view.getScale();
			assertTrue(spread > fitted);
			for (int i = 0; i < 3; i++) {
				view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
			}
			assertEquals(spread, view.getScale(), 0.001f);
			view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 250));
			view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
		}
		AppTestCase.find(crop.getWindow().getDecorView(), "确定").performClick();
		AppTestCase.waitFor(() -> crop.isFinishing());
		if (shadowOf(crop).getResultCode() != Activity.RESULT_OK) {
			throw new AssertionError("crop did not save");
		}
		shadowOf(caller).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
	}

	/** A touch with one pointer at each x, all on one line. */
	private static MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void frame(View view) throws Exception {
		AppTestCase.waitFor(() -> !view.isLayoutRequested());
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
