/*
 * Checks that the web screen loads the URL given in its intent, with JavaScript turned on, and
 * that the title text appears in its window. A small HTML page is written into the app's cache
 * folder so the URL is a local file URI. The loaded URL is read back from Robolectric's shadow of
 * the WebView.
 */
package com.iflytek.dapian.app.play;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.webkit.WebView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.WebActivity;

/** The web page screen: shows the page its "url" extra names, under its "title" extra. */
public class WebActivityTest extends AppTestCase {
	@Test
	public void showsThePageNamedByTheUrlExtra() throws Exception {
		File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "terms.html");
		try (FileOutputStream out = new FileOutputStream(page)) {
			out.write("<html><body>服务条款</body></html>".getBytes("UTF-8"));
		}
		// toURI gives a file: URI string, and the same string must come back as the WebView's last
		// loaded URL.
		String url = page.toURI().toString();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "服务条款");
		WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(texts(screen.getWindow().getDecorView()).contains("服务条款"));
	}
}
