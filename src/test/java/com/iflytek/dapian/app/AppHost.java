package com.iflytek.dapian.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.dapian.app.activity.main.SplashActivity;

/**
 * The start command's host: boots the app from its manifest, launches the launcher activity, follows
 * the activities the app starts until the screen settles, then prints the activity shown and its texts
 * and saves a PNG of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestCase {
	@Test
	public void run() throws Exception {
		Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 3000) {
			waitFor(() -> true);
			Thread.sleep(100);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				shown = Robolectric.buildActivity(cls, next).setup().get();
				quietSince = System.currentTimeMillis();
			}
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("Activity shown: " + shown.getClass().getName());
		System.out.println(texts(root));
		System.out.println("Names on images (view tags): " + imageNames(root, new StringBuilder()));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}

	/** The recommended tags are drawn as images; the app keeps each tag's name as its title image's tag. */
	private static StringBuilder imageNames(View view, StringBuilder sb) {
		if (view.getVisibility() == View.VISIBLE && view.getTag() instanceof String) {
			sb.append(view.getTag()).append(' ');
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				imageNames(((ViewGroup) view).getChildAt(i), sb);
			}
		}
		return sb;
	}
}
