package com.iflytek.dapian.app.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateClassifyListActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateInfoActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateListActivity;
import com.iflytek.dapian.app.adapter.TemplateViewHolder;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.download.service.DownloadService;
import com.iflytek.dapian.stub.ApiData;

/**
 * Making an MV, each job reached from Home's "制作" button against the stand-in server.
 */
public class MakeMvTest extends AppTestCase {

	/** A theme with more templates than one page of 21. */
	static final String BIG_THEME = "青春";

	@BeforeClass
	public static void moreTemplates() {
		ApiData d = api.getData();
		synchronized (d) {
			for (int i = 1; i <= 23; i++) {
				ApiData.Template t = new ApiData.Template();
				t.uuid = d.newUuid("tpl");
				t.name = "青春" + i;
				t.theme = BIG_THEME;
				t.picNum = 3;
				t.poster = t.bigPoster = "theme-none.png";
				t.zip = "tpl-" + t.uuid + ".zip";
				d.templates.put(t.uuid, t);
			}
		}
	}

	// ---- the user's steps ----

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static TemplateClassifyListActivity openThemes() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("needLocation", true)).setup().get();
		home.findViewById(R.id.btn_make).performClick();
		final TemplateClassifyListActivity themes = startNext(TemplateClassifyListActivity.class);
		waitFor(() -> ((TextView) themes.findViewById(R.id.first_classify_tag)).getText().length() > 0);
		return themes;
	}

	/** Taps a theme: one of the three header posters or a row of the list below. */
	static TemplateListActivity openTheme(TemplateClassifyListActivity themes, String name) throws Exception {
		int[][] header = { { R.id.first_classify_tag, R.id.first_poster }, { R.id.second_classify_tag, R.id.second_poster },
				{ R.id.third_classify_tag, R.id.third_poster } };
		boolean tapped = false;
		for (int[] slot : header) {
			if (name.equals(((TextView) themes.findViewById(slot[0])).getText().toString())) {
				themes.findViewById(slot[1]).performClick();
				tapped = true;
			}
		}
		if (!tapped) {
			ListView list = (ListView) themes.findViewById(R.id.list_view);
			for (int pos = 0; pos < list.getCount(); pos++) {
				View row = list.getAdapter().getView(pos, null, list);
				if (texts(row).contains(name)) {
					list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
					tapped = true;
					break;
				}
			}
		}
		assertTrue("theme " + name + " shown", tapped);
		final TemplateListActivity list = startNext(TemplateListActivity.class);
		waitFor(() -> list.findViewById(R.id.gridView) != null && ((GridView) list.findViewById(R.id.gridView)).getCount() > 0);
		settle();
		return list;
	}

	static int positionOf(AdapterView<?> view, String text) {
		for (int pos = 0; pos < view.getCount(); pos++) {
			if (texts(view.getAdapter().getView(pos, null, (ViewGroup) view)).contains(text)) {
				return pos;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/** The laid-out cell of the grid at pos, scrolled into view. */
	static View cell(GridView grid, int pos) {
		grid.setSelection(pos);
		settle();
		return grid.getChildAt(pos - grid.getFirstVisiblePosition());
	}

	/** Clicks the button with this text in the dialog shown last. */
	static void confirm(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("a dialog is shown", dialog);
		Button button = findButton(dialog.getWindow().getDecorView(), text);
		assertNotNull("dialog button " + text, button);
		button.performClick();
	}

	static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Starts the download services the app asked for, as the system would; returns how many. */
	static int runDownloadServices() {
		List<Intent> started = new ArrayList<Intent>();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (DownloadService.class.getName().equals(next.getComponent().getClassName())) {
				started.add(next);
			}
		}
		int id = 1;
		for (Intent intent : started) {
			Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, id++);
		}
		return started.size();
	}

	static Download download(String key) {
		return DownloadManager.getInstance().getDownload(key);
	}

	/** Downloads the named template from its theme's grid: download button, traffic prompt, service. */
	static Template downloadTemplate(final TemplateListActivity list, String name) throws Exception {
		final GridView grid = (GridView) list.findViewById(R.id.gridView);
		int pos = positionOf(grid, name);
		final Template template = (Template) grid.getAdapter().getItem(pos);
		((TemplateViewHolder) cell(grid, pos).getTag()).downloadButton.performClick();
		confirm("确定");
		assertEquals(1, runDownloadServices());
		waitFor(() -> download(template.getUuid() + "_template") != null && download(template.getUuid() + "_template").getStatus() == 600);
		return template;
	}

	/** Home, 制作, the theme, download the template, tap it: the template screen. */
	static TemplateInfoActivity openTemplate(String theme, String name) throws Exception {
		TemplateListActivity list = openTheme(openThemes(), theme);
		downloadTemplate(list, name);
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		int pos = positionOf(grid, name);
		grid.performItemClick(cell(grid, pos), pos, pos);
		return startNext(TemplateInfoActivity.class);
	}

	// ---- jobs ----

	/** Job 1: the themes screen, a theme's templates, the next page on scrolling and the end of the list. */
	@Test
	public void themesAndTemplatesPaged() throws Exception {
		TemplateClassifyListActivity themes = openThemes();
		assertEquals("浪漫", ((TextView) themes.findViewById(R.id.first_classify_tag)).getText().toString());
		assertEquals("欢乐", ((TextView) themes.findViewById(R.id.second_classify_tag)).getText().toString());
		assertEquals("旅行", ((TextView) themes.findViewById(R.id.third_classify_tag)).getText().toString());
		ListView rest = (ListView) themes.findViewById(R.id.list_view);
		assertEquals(1, rest.getAdapter().getCount() - rest.getHeaderViewsCount());

		final TemplateListActivity list = openTheme(themes, BIG_THEME);
		final GridView grid = (GridView) list.findViewById(R.id.gridView);
		assertEquals(21, grid.getCount());
		assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("毕业季"));
		grid.setSelection(20);
		settle();
		waitFor(() -> grid.getCount() == 25);
		grid.setSelection(24);
		settle();
		waitFor(() -> true);
		assertEquals(25, grid.getCount());
		assertTrue(texts(grid.getAdapter().getView(24, null, grid)).contains("青春23"));
	}

	/** Job 2: a template's download button asks about mobile data, the service fetches the zip, the cell turns ready and opens the template. */
	@Test
	public void downloadTemplateThenOpen() throws Exception {
		TemplateListActivity list = openTheme(openThemes(), "旅行");
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		int pos = positionOf(grid, "风景");
		final Template template = (Template) grid.getAdapter().getItem(pos);
		TemplateViewHolder holder = (TemplateViewHolder) cell(grid, pos).getTag();
		assertEquals(View.VISIBLE, holder.downloadButton.getVisibility());

		// Not ready yet: tapping the cell opens nothing.
		grid.performItemClick(cell(grid, pos), pos, pos);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		holder.downloadButton.performClick();
		confirm("确定");
		final String key = template.getUuid() + "_template";
		assertEquals(192, download(key).getStatus());
		assertEquals(1, runDownloadServices());
		waitFor(() -> download(key).getStatus() == 600);
		settle();
		holder = (TemplateViewHolder) cell(grid, pos).getTag();
		assertEquals(View.GONE, holder.progressBar.getVisibility());
		assertEquals(View.GONE, holder.downloadButton.getVisibility());
		File zip = new File(MediaPaths.templateDir + template.getUuid() + ".zip");
		assertTrue(zip.isFile());
		assertEquals(api.getData().files.get("tpl-" + template.getUuid() + ".zip").length, zip.length());

		grid.performItemClick(cell(grid, pos), pos, pos);
		TemplateInfoActivity info = startNext(TemplateInfoActivity.class);
		assertTrue(texts(info.getWindow().getDecorView()).contains("风景"));
		assertFalse(info.isFinishing());
	}
}
