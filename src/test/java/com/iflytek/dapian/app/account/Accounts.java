package com.iflytek.dapian.app.account;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.photo.cropimage.CropImageActivity;
import com.iflytek.dapian.app.photo.cropimage.ViewCropImage;

/** Helpers shared by the account tests. */
final class Accounts {
	private Accounts() {
	}

	/** Logs out through the app and closes what earlier tests left open, so tests run in any order. */
	static void fresh() throws Exception {
		if (UserManager.getInstance().isLogin()) {
			UserManager.getInstance().logout(null, UserManager.HTTP_REQUEST_ID_LOGOUT);
			AppTestCase.waitFor(() -> !UserManager.getInstance().isLogin());
		}
		ActivityStack.getInstance().finishAll();
		ShadowToast.reset();
		ShadowDialog.reset();
	}

	/** Logs in through the app's own login request. */
	static void login(String account, String password) throws Exception {
		UserManager.getInstance().login(account, password);
		AppTestCase.waitFor(() -> UserManager.getInstance().isLogin());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text of the last toast shown (the app's toasts carry their own view). */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			TextView tv = (TextView) toast.getView().findViewById(R.id.tv);
			return tv == null ? null : tv.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean masked(TextView field) {
		return field.getTransformationMethod() instanceof PasswordTransformationMethod;
	}

	/** Taps the row of the dialog shown last that reads text. */
	static void chooseInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog showing");
		}
		View row = find(dialog.getWindow().getDecorView(), text);
		if (row == null) {
			throw new AssertionError("no row " + text + " in " + AppTestCase.texts(dialog.getWindow().getDecorView()));
		}
		row.performClick();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
	 * confirm button) and hands its result back to the screen that asked for it.
	 */
	static void crop(Activity caller) throws Exception {
		final Intent cropIntent = nextForResult(caller, 9530);
		org.robolectric.android.controller.ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
		final CropImageActivity crop = controller.get();
		final ViewCropImage view = (ViewCropImage) findType(crop.getWindow().getDecorView(), ViewCropImage.class);
		// Robolectric lays views out but draws no frames and gives no window focus: draw and focus
		// as the screen would, then draw again after the image arrives.
		frame(view);
		controller.windowFocusChanged(true);
		AppTestCase.waitFor(() -> view.getBitmap() != null);
		view.requestLayout();
		frame(view);
		find(crop.getWindow().getDecorView(), "确定").performClick();
		AppTestCase.waitFor(() -> crop.isFinishing());
		if (shadowOf(crop).getResultCode() != Activity.RESULT_OK) {
			throw new AssertionError("crop did not save");
		}
		shadowOf(caller).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
	}

	private static void frame(View view) throws Exception {
		AppTestCase.waitFor(() -> !view.isLayoutRequested());
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static View findType(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findType(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
