/*
 * Drives the app's MV-making flows under Robolectric, each test starting from Home's 制作 button and
 * walking themes, template download, preview, song change, photo picking, labels, places and
 * publishing, then checking views, files on disk, the download registry and the server's ApiData.
 * A class-level setup enlarges the shared ApiData once; per-test setup installs an in-memory media
 * store and gives every media player a fixed duration. Helpers do what the system would do between
 * screens: settle runs posted main-looper work, runDownloadServices starts queued DownloadService
 * intents and receive hands a finished child's result to its parent. openThemes stores the Home
 * controller in a static field that publishMv reuses.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.mv.make.AddCustomLabelActivity;
import com.iflytek.dapian.app.activity.mv.make.AddLabelActivity;
import com.iflytek.dapian.app.activity.mv.make.AddSeatActivity;
import com.iflytek.dapian.app.activity.mv.make.MyTemplateListActivity;
import com.iflytek.dapian.app.activity.mv.make.SelectSongActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateClassifyListActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateInfoActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateListActivity;
import com.iflytek.dapian.app.activity.mv.make.UploadMvActivity;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.adapter.TemplateViewHolder;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.domain.mv.Label;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.download.service.DownloadService;
import com.iflytek.dapian.app.gallery.GalleryFolder;
import com.iflytek.dapian.app.gallery.PanoramicGalleryActivity;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.WifiAuthorityWriter;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/**
 * Making an MV, each job reached from Home's "制作" button against the stand-in server.
 */
public class MakeMvTest extends AppTestCase {

	/** A theme with more templates than one page of 21. */
	static final String BIG_THEME = "青春";

	/** On top of the stand-in's seed: more templates in one theme than a page holds, and more tags than a page of hot tags. */
	@BeforeClass
	public static void moreTemplates() {
		// The additions run while holding the ApiData monitor, the same lock publishMv takes
		// before it reads an MV's status.
		ApiData d = api.getData();
		synchronized (d) {
			// Together with the theme's seeded templates these 23 make 25, which
			// themesAndTemplatesPaged expects after the second page (21 then 4 more), so the seed
			// already holds 2 in this theme, the first of them being 毕业季 at grid position 0.
			for (int i = 1; i <= 23; i++) {
				ApiData.Template t = new ApiData.Template();
				t.uuid = d.newUuid("tpl");
				t.name = "青春" + i;
				t.theme = BIG_THEME;
				t.picNum = 3;
				// The zip name follows the "tpl-<uuid>.zip" pattern that downloadTemplateThenOpen
				// uses to look the file up in data.files and compare its length with the
				// downloaded zip.
				t.poster = t.bigPoster = "theme-none.png";
				t.zip = "tpl-" + t.uuid + ".zip";
				d.templates.put(t.uuid, t);
			}
			// Tags 标签1 to 标签25; searching 标签1 in customLabelHotTagsAndSearch then matches 11 of
			// them: 标签1 itself and 标签10 to 标签19.
			for (int i = 1; i <= 25; i++) {
				d.ensureTag("标签" + i, false);
			}
		}
	}

	/**
	 * Static because the static openThemes sets it; publishMv needs the same controller later to
	 * give Home a new intent and to read its My MVs list.
	 */
	static ActivityController<HomeActivity> homeController;

	/**
	 * The phone's media store, a device that plays any audio or video file it is given, the
	 * mobile-data prompt on and no place known yet, as on a first start (other tests change both).
	 */
	@Before
	public void phone() {
		// Both values are changed by other tests, so each test puts them back before it runs.
		WifiAuthorityWriter.setWifiAuthorized(true);
		MemoryCache.getInstance().put("useraddress", null);
		// Registering under MediaStore.AUTHORITY sends every content-resolver call for MediaStore
		// URIs to this test's provider, which photo() fills and the gallery screen queries.
		mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// Each data source reports a 3000 ms duration with no preparation delay, so the players
		// for preview.mp4 and song.mp3 can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	MediaStoreProvider mediaStore;

	@After
	public void closeMediaStore() {
		// Closes the in-memory database of the provider this test created.
		mediaStore.db.close();
	}

	// ---- the user's steps ----

	static void settle() {
		// Fifty milliseconds of main-looper time lets posted layout, adapter refreshes and click
		// handlers run; callers use it after a selection or a result and before reading child
		// views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static TemplateClassifyListActivity openThemes() throws Exception {
		// Home must be started before btn_make is clicked, and startNext then takes the activity
		// that click started.
		homeController = startHome();
		HomeActivity home = homeController.get();
		home.findViewById(R.id.btn_make).performClick();
		final TemplateClassifyListActivity themes = startNext(TemplateClassifyListActivity.class);
		// The first header caption gets text only once the theme list has loaded, so an empty
		// caption means the screen is still waiting.
		waitFor(() -> ((TextView) themes.findViewById(R.id.first_classify_tag)).getText().length() > 0);
		return themes;
	}

	/** Taps a theme: one of the three header posters or a row of the list below. */
	static TemplateListActivity openTheme(TemplateClassifyListActivity themes, String name) throws Exception {
		// Each slot pairs a header caption with the poster view that is tapped when the caption
		// matches the name.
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
			// Rows are built from the adapter rather than taken from laid-out children, so a row
			// below the visible area is found too; the first matching row is clicked with the
			// adapter's item id.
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
		// Waits for the grid to exist and hold items, then settles so cell() can read laid-out
		// children.
		waitFor(() -> list.findViewById(R.id.gridView) != null && ((GridView) list.findViewById(R.id.gridView)).getCount() > 0);
		settle();
		return list;
	}

	/**
	 * Each item's view is built fresh from the adapter and matched by contained text, so the
	 * earliest match wins: looking for 青春1 would stop at 青春1 before 青春10. Throws when no item
	 * matches.
	 */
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
		// setSelection scrolls pos into view; the child index is pos minus the first visible
		// position, e.g. pos 20 with position 15 first visible gives child 5.
		grid.setSelection(pos);
		settle();
		return grid.getChildAt(pos - grid.getFirstVisiblePosition());
	}

	/** Starts the download services the app asked for, as the system would; returns how many. */
	static int runDownloadServices() {
		// Draining getNextStartedService empties the whole queue; services other than
		// DownloadService are dropped, and the matching intents are kept to start afterwards.
		List<Intent> started = new ArrayList<Intent>();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (DownloadService.class.getName().equals(next.getComponent().getClassName())) {
				started.add(next);
			}
		}
		// Start ids count up from 1 within each call.
		int id = 1;
		for (Intent intent : started) {
			Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, id++);
		}
		return started.size();
	}

	/**
	 * Download keys are the template uuid plus "_template"; the registry returns null for a
	 * deleted task, as myTemplatesEditAndDelete checks.
	 */
	static Download download(String key) {
		return DownloadManager.getInstance().getDownload(key);
	}

	/** Downloads the named template from its theme's grid: download button, traffic prompt, service. */
	static Template downloadTemplate(final TemplateListActivity list, String name) throws Exception {
		final GridView grid = (GridView) list.findViewById(R.id.gridView);
		int pos = positionOf(grid, name);
		final Template template = (Template) grid.getAdapter().getItem(pos);
		((TemplateViewHolder) cell(grid, pos).getTag()).downloadButton.performClick();
		tapInDialog("确定");
		assertEquals(1, runDownloadServices());
		// The download is complete for this helper once its registry entry exists with status 600.
		waitFor(() -> download(template.getUuid() + "_template") != null && download(template.getUuid() + "_template").getStatus() == 600);
		return template;
	}

	/** Home, 制作, the theme, download the template, tap it: the template screen. */
	static TemplateInfoActivity openTemplate(String theme, String name) throws Exception {
		TemplateListActivity list = openTheme(openThemes(), theme);
		downloadTemplate(list, name);
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		// The position is looked up again after the download before the laid-out cell is tapped,
		// passing the position as the id too.
		int pos = positionOf(grid, name);
		grid.performItemClick(cell(grid, pos), pos, pos);
		return startNext(TemplateInfoActivity.class);
	}

	// ---- jobs ----

	/** The themes screen, a theme's templates, the next page on scrolling and the end of the list. */
	@Test
	public void themesAndTemplatesPaged() throws Exception {
		TemplateClassifyListActivity themes = openThemes();
		// The three header captions come from the seeded themes; only one row lies below the
		// header, and since BIG_THEME is none of the three captions, openTheme must find it in
		// that row.
		assertEquals("浪漫", ((TextView) themes.findViewById(R.id.first_classify_tag)).getText().toString());
		assertEquals("欢乐", ((TextView) themes.findViewById(R.id.second_classify_tag)).getText().toString());
		assertEquals("旅行", ((TextView) themes.findViewById(R.id.third_classify_tag)).getText().toString());
		ListView rest = (ListView) themes.findViewById(R.id.list_view);
		assertEquals(1, rest.getAdapter().getCount() - rest.getHeaderViewsCount());

		final TemplateListActivity list = openTheme(themes, BIG_THEME);
		final GridView grid = (GridView) list.findViewById(R.id.gridView);
		// The first page holds 21; selecting the last loaded cell (index 20) brings the next page
		// to 25, and selecting index 24 afterwards must add nothing, so the list has ended at
		// 青春23.
		assertEquals(21, grid.getCount());
		assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("毕业季"));
		grid.setSelection(20);
		settle();
		waitFor(() -> grid.getCount() == 25);
		grid.setSelection(24);
		settle();
		assertEquals(25, grid.getCount());
		assertTrue(texts(grid.getAdapter().getView(24, null, grid)).contains("青春23"));
	}

	/** A template's download button asks about mobile data, the service fetches the zip, the cell turns ready and opens the template. */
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
		// A template that is not yet downloaded opens nothing when its cell is tapped.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		holder.downloadButton.performClick();
		tapInDialog("确定");
		final String key = template.getUuid() + "_template";
		// Right after the dialog's confirm and before the service runs, the task already sits in
		// the registry with status 192.
		assertEquals(192, download(key).getStatus());
		assertEquals(1, runDownloadServices());
		// The holder is read again from the laid-out cell after the services start, and that is
		// the holder whose progress bar and download button are checked.
		final TemplateViewHolder ready = (TemplateViewHolder) cell(grid, pos).getTag();
		waitAsTimePasses(() -> download(key).getStatus() == 600 && ready.progressBar.getVisibility() == View.GONE);
		assertEquals(View.GONE, ready.downloadButton.getVisibility());
		// The zip lands in templateDir named by uuid and must have the same byte count as the
		// server's file.
		File zip = new File(MediaPaths.templateDir + template.getUuid() + ".zip");
		assertTrue(zip.isFile());
		assertEquals(api.getData().files.get("tpl-" + template.getUuid() + ".zip").length, zip.length());

		grid.performItemClick(cell(grid, pos), pos, pos);
		TemplateInfoActivity info = startNext(TemplateInfoActivity.class);
		assertTrue(texts(info.getWindow().getDecorView()).contains("风景"));
		assertFalse(info.isFinishing());
	}

	/** My templates lists the downloaded templates; edit mode selects and deletes one (task, row and file); a tap opens another. */
	@Test
	public void myTemplatesEditAndDelete() throws Exception {
		TemplateListActivity list = openTheme(openThemes(), "欢乐");
		Template party = downloadTemplate(list, "派对");
		Template birthday = downloadTemplate(list, "生日快乐");
		// The grid screen's action button opens My templates.
		list.actionButton.performClick();
		MyTemplateListActivity mine = startNext(MyTemplateListActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.gridView);
		positionOf(grid, "派对");
		positionOf(grid, "生日快乐");
		// The count before editing lets the delete be checked as a drop of exactly one.
		int before = grid.getCount();

		// The first press turns on edit mode and the caption becomes 取消; after the delete it reads
		// 编辑 again.
		mine.actionButton.performClick();
		assertEquals("取消", mine.actionButton.getText().toString());
		int pos = positionOf(grid, "派对");
		grid.performItemClick(cell(grid, pos), pos, pos);
		View deleteBar = mine.findViewById(R.id.animatedContainer);
		assertEquals(View.VISIBLE, deleteBar.getVisibility());
		deleteBar.performClick();
		settle();
		assertEquals(before - 1, grid.getCount());
		assertEquals("编辑", mine.actionButton.getText().toString());
		// Deleting removes the download task, the Template row and the zip file, while the other
		// template's row stays.
		assertEquals(null, download(party.getUuid() + "_template"));
		assertEquals(null, DbHelper.query(Template.class, party.getUuid()));
		assertFalse(new File(MediaPaths.templateDir + party.getUuid() + ".zip").exists());
		assertNotNull(DbHelper.query(Template.class, birthday.getUuid()));

		pos = positionOf(grid, "生日快乐");
		grid.performItemClick(cell(grid, pos), pos, pos);
		TemplateInfoActivity info = startNext(TemplateInfoActivity.class);
		assertEquals(birthday.getUuid(), info.getIntent().getStringExtra("EXTRA_UUID"));
	}

	/** The template screen unpacks the zip, asks about mobile data, then plays the template's video with its song. */
	@Test
	public void previewUnpacksAndPlays() throws Exception {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// The create listener records every MediaPlayer made, so playing() can check the song's
		// player as well as PlayerManager's video player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		TemplateInfoActivity info = openTemplate("浪漫", "花开");
		String uuid = info.getIntent().getStringExtra("EXTRA_UUID");
		assertEquals("晴天(周杰伦)", ((TextView) info.findViewById(R.id.template_info_template_name)).getText().toString());
		// The template screen unpacks into templateAltDir/<uuid>/ with poster.png, preview.mp4 and
		// song.mp3.
		final String dir = MediaPaths.templateAltDir + uuid + "/";
		// Waits for both the unpacked poster and the mobile-data prompt before the preview and
		// song files are checked.
		waitFor(() -> new File(dir + "poster.png").isFile() && trafficPrompt() != null);
		assertTrue(new File(dir + "preview.mp4").isFile());
		assertTrue(new File(dir + "song.mp3").isFile());

		trafficPrompt().performClick();
		waitAsTimePasses(() -> {
			return PlayerManager.getInstance().hasPlayer() && PlayerManager.getInstance().getPlayer().isPlaying()
					&& playing(players, dir + "song.mp3");
		});
		assertEquals(new File(dir + "preview.mp4").getAbsolutePath(), new File(PlayerManager.getInstance().getPlayer().getDataSource()).getAbsolutePath());
		assertTrue(playing(players, dir + "preview.mp4"));

		// The play button pauses and resumes the video and its song together, every time.
		View playButton = info.findViewById(R.id.template_info_player_view).findViewById(R.id.playButton);
		// Three presses alternate paused, playing, paused; after each one the video player and the
		// song player must agree.
		for (boolean paused : new boolean[] { true, false, true }) {
			playButton.performClick();
			assertEquals(paused, PlayerManager.getInstance().getPlayer().isPaused());
			assertEquals(!paused, playing(players, dir + "preview.mp4"));
			assertEquals(!paused, playing(players, dir + "song.mp3"));
		}
	}

	/** The poster opens the template's songs; a new one is downloaded after the mobile-data prompt and comes back to the template. */
	@Test
	public void changeSong() throws Exception {
		TemplateInfoActivity info = openTemplate("旅行", "在路上");
		info.findViewById(R.id.template_info_poster).performClick();
		final SelectSongActivity songs = startNext(SelectSongActivity.class);
		final ListView list = (ListView) songs.findViewById(R.id.list_view);
		// This template offers two songs; settle lays out their rows before they are read.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		settle();
		assertTrue(texts(list).contains("平凡之路"));
		int pos = positionOf(list, "夜空中最亮的星");
		final Song song = (Song) list.getAdapter().getItem(pos);
		// getChildAt(pos) assumes the child index equals the position, which holds while both rows
		// are laid out from the top.
		list.performItemClick(list.getChildAt(pos), pos, pos);
		tapInDialog("确定");
		assertEquals(1, runDownloadServices());
		// The song screen finishes itself with RESULT_OK once the download completes, leaving the
		// file at songDir/<uuid>.data.
		waitAsTimePasses(() -> songs.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
		assertTrue(new File(MediaPaths.songDir + song.getUuid() + ".data").isFile());

		// Only after the result is delivered does the template screen show the new song's title
		// and singer.
		receive(info, songs);
		assertEquals("夜空中最亮的星(逃跑计划)", ((TextView) info.findViewById(R.id.template_info_template_name)).getText().toString());
	}

	/** 选照片 lists the media store's images grouped by day; exactly the template's number go back, and the labels screen opens with them. */
	@Test
	public void pickPhotos() throws Exception {
		// Two photos on one day and three on an earlier one; the gallery lists the later day
		// first, which dayB < dayA checks.
		String[] may3 = { photo("may3-a", 2024, 5, 3), photo("may3-b", 2024, 5, 3) };
		String[] may1 = { photo("may1-a", 2024, 5, 1), photo("may1-b", 2024, 5, 1), photo("may1-c", 2024, 5, 1) };
		TemplateInfoActivity info = openTemplate(BIG_THEME, "操场");
		info.findViewById(R.id.template_info_btn_search_song).performClick();
		final PanoramicGalleryActivity gallery = startNext(PanoramicGalleryActivity.class);
		final ListView days = (ListView) gallery.findViewById(R.id.pic_listView);
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() >= 2);
		settle();
		int dayB = positionOf(days, "2024-05-03");
		int dayA = positionOf(days, "2024-05-01");
		assertTrue(dayB < dayA);

		// Two of three picked: the button shows 2/3 and pressing it leaves the gallery open.
		tapPhoto(days, dayB, may3[1]);
		tapPhoto(days, dayA, may1[0]);
		TextView next = (TextView) gallery.findViewById(R.id.go);
		assertEquals("下一步(2/3)", next.getText().toString());
		next.performClick();
		assertFalse(gallery.isFinishing());
		// The third pick fills the set; a fourth tap is refused with a toast and the count stays
		// at 3/3.
		tapPhoto(days, dayA, may1[2]);
		tapPhoto(days, dayB, may3[0]);
		assertEquals("您只能选取3张图片", lastToast());
		assertEquals("下一步(3/3)", next.getText().toString());
		next.performClick();
		assertTrue(gallery.isFinishing());
		// The result joins the paths with commas in tap order, not in gallery order.
		String paths = may3[1] + "," + may1[0] + "," + may1[2];
		assertEquals(paths, shadowOf(gallery).getResultIntent().getStringExtra("extra_paths"));

		receive(info, gallery);
		// The labels screen gets the picked paths, the template's uuid and the song uuid stored on
		// that template's row.
		AddLabelActivity labels = startNext(AddLabelActivity.class);
		assertEquals(paths, labels.getIntent().getStringExtra("EXTRA_IMAGE_PATHS"));
		assertEquals(info.getIntent().getStringExtra("EXTRA_UUID"), labels.getIntent().getStringExtra("EXTRA_TEMPLATE_UUID"));
		assertEquals(DbHelper.query(Template.class, info.getIntent().getStringExtra("EXTRA_UUID")).getSongUUID(),
				labels.getIntent().getStringExtra("EXTRA_SONG_UUID"));
	}

	/** Up to five labels; a sixth is refused; deleting the second moves the later ones up. */
	@Test
	public void labelsUpToFiveDeleteOne() throws Exception {
		AddLabelActivity labels = openLabels();
		// Five hot tags fill label1 to label5 in order.
		String[] names = { "旅行", "美食", "萌宠", "音乐", "北京" };
		for (String name : names) {
			addHotLabel(labels, name);
		}
		assertEquals("#旅行#|#美食#|#萌宠#|#音乐#|#北京#", labelTexts(labels));
		// With five labels, 添加标签 is refused with a toast and the place button starts nothing.
		labels.findViewById(R.id.confirmButton).performClick();
		assertEquals("最多只能添加5个标签", lastToast());
		labels.findViewById(R.id.cancelButton).performClick();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// Tapping the second label asks before deleting it; afterwards the later labels move up
		// one slot and a label added again goes to the end.
		labels.findViewById(R.id.label2).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除便签#美食#？"));
		tapInDialog("确定");
		assertEquals("#旅行#|#萌宠#|#音乐#|#北京#", labelTexts(labels));
		addHotLabel(labels, "美食");
		assertEquals("#旅行#|#萌宠#|#音乐#|#北京#|#美食#", labelTexts(labels));
	}

	/** Custom labels: hot tags page in without repeats; typing searches and offers the text as a new label (two characters at least). */
	@Test
	public void customLabelHotTagsAndSearch() throws Exception {
		AddLabelActivity labels = openLabels();
		labels.findViewById(R.id.confirmButton).performClick();
		final AddCustomLabelActivity custom = startNext(AddCustomLabelActivity.class);
		final ListView list = (ListView) custom.findViewById(R.id.labelListView);
		// The total comes from ApiData, so it counts the seeded tags as well as the 25 added ones.
		final int tags = api.getData().tags.size();
		waitFor(() -> list.getCount() >= 20);
		settle();
		// Scrolling to the last row loads the next page until every tag is listed; a second scroll
		// must add no more.
		list.setSelection(list.getCount() - 1);
		settle();
		waitFor(() -> list.getCount() == tags);
		list.setSelection(list.getCount() - 1);
		settle();
		waitFor(() -> true);
		assertEquals(tags, list.getCount());
		// A set of the listed tags with the same size as the list shows that no page repeated a
		// tag.
		java.util.Set<String> distinct = new java.util.HashSet<String>();
		for (int i = 0; i < list.getCount(); i++) {
			distinct.add(((Label) list.getAdapter().getItem(i)).getTag());
		}
		assertEquals(tags, distinct.size());

		((EditText) custom.findViewById(R.id.searchBox)).setText("标签1");
		waitFor(() -> list.getCount() > 0 && ((Label) list.getAdapter().getItem(0)).getTag().equals("标签1"));
		assertEquals(11, list.getCount());

		((EditText) custom.findViewById(R.id.searchBox)).setText("好");
		waitFor(() -> list.getCount() == 1 && "新增标签#好#".equals(((Label) list.getAdapter().getItem(0)).getTag()));
		settle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("标签最少两个字", lastToast());
		assertFalse(custom.isFinishing());

		((EditText) custom.findViewById(R.id.searchBox)).setText("周末出游");
		waitFor(() -> list.getCount() == 1 && "新增标签#周末出游#".equals(((Label) list.getAdapter().getItem(0)).getTag()));
		settle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(custom.isFinishing());
		receive(labels, custom);
		assertEquals("#周末出游#", labelTexts(labels));
	}

	/** A place label: the first row is where the phone is, then places nearby; typing searches places in the city. */
	@Test
	public void placeLabel() throws Exception {
		AddLabelActivity labels = openLabels();
		labels.findViewById(R.id.cancelButton).performClick();
		final AddSeatActivity seat = startNext(AddSeatActivity.class);
		final ListView list = (ListView) seat.findViewById(R.id.labelListView);
		// The first row is the district from the phone's location fix, which also fills the cached
		// useraddress with the city.
		waitFor(() -> list.getCount() > 1);
		assertEquals("东城区", ((AmapPoi) list.getAdapter().getItem(0)).getName());
		assertEquals("北京市", ((UserAddress) MemoryCache.getInstance().get("useraddress")).city);
		String nearby = texts(list.getAdapter().getView(1, null, list));
		assertTrue(nearby, nearby.startsWith("北京"));
		// No listed place may be a parking lot.
		for (int i = 0; i < list.getCount(); i++) {
			assertFalse(((AmapPoi) list.getAdapter().getItem(i)).getName().contains("停车场"));
		}

		((EditText) seat.findViewById(R.id.searchBox)).setText("故宫");
		// A search lists the offer to create the typed text as a label and then one found place;
		// row 1 is the found place.
		waitFor(() -> list.getCount() == 2 && "新增标签#故宫#".equals(((AmapPoi) list.getAdapter().getItem(0)).getName()));
		settle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(seat.isFinishing());
		// The chosen place's location comes back as one string, and the label shows the place's
		// full name rather than the typed text.
		assertEquals("116.397026,39.918058", shadowOf(seat).getResultIntent().getStringExtra("EXTRA_SEAT_LOCATION"));
		receive(labels, seat);
		assertEquals("#故宫博物院#", labelTexts(labels));
	}

	/** The whole making of an MV, then 分享: sign-in, mobile-data prompt, upload with makeMV; the server has the MV and My MVs lists it. */
	@Test
	public void publishMv() throws Exception {
		// Starts signed out so the first share goes to the login screen.
		signOut();
		String[] shots = { photo("pub-a", 2024, 6, 1), photo("pub-b", 2024, 6, 1), photo("pub-c", 2024, 6, 2) };
		TemplateInfoActivity info = openTemplate("浪漫", "心动时刻");
		String templateUuid = info.getIntent().getStringExtra("EXTRA_UUID");
		info.findViewById(R.id.template_info_btn_search_song).performClick();
		PanoramicGalleryActivity gallery = startNext(PanoramicGalleryActivity.class);
		final ListView days = (ListView) gallery.findViewById(R.id.pic_listView);
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
		settle();
		for (String shot : shots) {
			// Each photo is tapped within its own day's group.
			tapPhoto(days, positionOf(days, shot.contains("pub-c") ? "2024-06-02" : "2024-06-01"), shot);
		}
		gallery.findViewById(R.id.go).performClick();
		receive(info, gallery);
		AddLabelActivity labels = startNext(AddLabelActivity.class);
		addHotLabel(labels, "旅行");
		labels.findViewById(R.id.cancelButton).performClick();
		AddSeatActivity seat = startNext(AddSeatActivity.class);
		((EditText) seat.findViewById(R.id.searchBox)).setText("天安门");
		final ListView places = (ListView) seat.findViewById(R.id.labelListView);
		waitFor(() -> places.getCount() == 2 && "天安门广场".equals(((AmapPoi) places.getAdapter().getItem(1)).getName()));
		settle();
		places.performItemClick(places.getChildAt(1), 1, 1);
		receive(labels, seat);
		assertEquals("#旅行#|#天安门广场#", labelTexts(labels));

		// hintText opens the upload screen.
		labels.findViewById(R.id.hintText).performClick();
		UploadMvActivity upload = startNext(UploadMvActivity.class);
		((EditText) upload.findViewById(R.id.description_edit)).setText("我的第一支MV");
		// Signed out, the first share opens LoginActivity; after logging in, the second share
		// passes the mobile-data dialog and the app returns to Home.
		upload.findViewById(R.id.share_text).performClick();
		LoginActivity login = startNext(LoginActivity.class);
		((TextView) login.findViewById(R.id.et_account)).setText("13800000000");
		((TextView) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.login_in).performClick();
		waitFor(() -> UserManager.getInstance().isLogin());

		upload.findViewById(R.id.share_text).performClick();
		tapInDialog("确定");
		Intent toHome = nextStarted(HomeActivity.class);
		final ApiData d = api.getData();
		// The server's MV must carry the template, its song, the current user, the hot tag, the
		// place tag and the city from the location fix.
		waitFor(() -> mvNamed("我的第一支MV") != null);
		ApiData.Mv mv = mvNamed("我的第一支MV");
		assertEquals(templateUuid, mv.mtid);
		assertEquals(DbHelper.query(Template.class, templateUuid).getSongUUID(), mv.sid);
		assertEquals(UserManager.getInstance().getCurrentUser().getId().intValue(), mv.uid);
		assertEquals(java.util.Arrays.asList("旅行"), mv.tags);
		assertEquals(java.util.Arrays.asList("天安门广场"), mv.gisTags);
		assertEquals("北京市", mv.city);

		// Home gets the intent the upload started; the wait for "active" holds the ApiData lock
		// while reading.
		homeController.newIntent(toHome);
		waitFor(() -> {
			synchronized (d) {
				return "active".equals(d.status(mvNamed("我的第一支MV")));
			}
		});
		waitAsTimePasses(() -> homeController.get().findViewById(R.id.pull_refresh_list) != null);
		((PullToRefreshListView) homeController.get().findViewById(R.id.pull_refresh_list)).autoRefresh();
		waitAsTimePasses(() -> {
			View myMvs = homeController.get().findViewById(R.id.pull_refresh_list);
			return myMvs != null && myMvs.isShown() && texts(myMvs).contains("我的第一支MV");
		});
	}

	// ---- more of the user's steps ----

	/** The labels screen as the template screen starts it after the photos are picked. */
	static AddLabelActivity openLabels() {
		// Two fresh photos and fixed template and song ids, started from a plain Activity as the
		// template screen would start it.
		String paths = photo("label-a", 2024, 4, 1) + "," + photo("label-b", 2024, 4, 1);
		AddLabelActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), paths, "tpl-x", "song-x");
		return startNext(AddLabelActivity.class);
	}

	/** 添加标签 (custom) and a tap on the named hot tag. */
	static void addHotLabel(AddLabelActivity labels, String name) throws Exception {
		labels.findViewById(R.id.confirmButton).performClick();
		AddCustomLabelActivity custom = startNext(AddCustomLabelActivity.class);
		final ListView list = (ListView) custom.findViewById(R.id.labelListView);
		waitFor(() -> list.getCount() > 0);
		settle();
		// The hot tag is scrolled into view before its laid-out child is tapped; the custom screen
		// must finish and return the tag.
		int pos = positionOf(list, name);
		list.setSelection(pos);
		settle();
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
		assertTrue(custom.isFinishing());
		receive(labels, custom);
	}

	static String labelTexts(AddLabelActivity labels) {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5 }) {
			TextView label = (TextView) labels.findViewById(id);
			// Only visible labels with text are joined with "|", e.g. "#旅行#|#美食#"; none gives an
			// empty string.
			if (label.getVisibility() == View.VISIBLE && label.getText().length() > 0) {
				sb.append(sb.length() > 0 ? "|" : "").append(label.getText());
			}
		}
		return sb.toString();
	}

	/** Hands the finished child's result to the activity that started it. */
	static void receive(Activity parent, Activity child) {
		// The child's starting intent identifies which request of the parent the result answers.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** The confirm button of the mobile-data prompt, while it shows. */
	static View trafficPrompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null unless the latest dialog is showing and contains the 非WIFI网络下 text; otherwise its
		// 确定 button.
		if (dialog == null || !dialog.isShowing() || !texts(dialog.getWindow().getDecorView()).contains("非WIFI网络下")) {
			return null;
		}
		return find(dialog.getWindow().getDecorView(), "确定");
	}

	static boolean playing(List<MediaPlayer> players, String path) {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			// True only when some recorded player has this path and is in STARTED, so a paused
			// player counts as not playing.
			if (DataSource.toDataSource(path).equals(shadow.getDataSource()) && shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	/** A photo taken that day, saved to the phone and entered in its media store. */
	static String photo(String name, int year, int month, int day) {
		Context app = RuntimeEnvironment.getApplication();
		// Writes a real PNG under the app's external files DCIM folder before its media store row
		// points at it.
		File file = new File(app.getExternalFilesDir(null), "DCIM/" + name + ".png");
		file.getParentFile().mkdirs();
		byte[] png = com.iflytek.dapian.stub.StubFiles.png(64, 48, 0x336699);
		try {
			java.nio.file.Files.write(file.toPath(), png);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("_size", png.length);
		values.put("mime_type", "image/png");
		java.util.Calendar taken = java.util.Calendar.getInstance();
		// Calendar months start at 0, so month 5 becomes index 4; the time is noon that day.
		taken.set(year, month - 1, day, 12, 0, 0);
		// date_added is stored in seconds, not milliseconds.
		values.put("date_added", taken.getTimeInMillis() / 1000);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getAbsolutePath();
	}

	/** Taps the photo in the day's grid (a tap on a folded day first opens all its photos). */
	static void tapPhoto(ListView days, int day, String path) {
		days.setSelection(day);
		settle();
		GridView grid = (GridView) days.getChildAt(day - days.getFirstVisiblePosition()).findViewById(R.id.gallery_grid);
		// Only grid children already laid out are searched; child i maps to adapter item first
		// visible position plus i.
		for (int i = 0; i < grid.getChildCount(); i++) {
			GalleryFolder item = (GalleryFolder) grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i);
			if (path.equals(item.path)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				settle();
				return;
			}
		}
		throw new AssertionError(path + " not shown");
	}

	/** The phone's media store: images with their file, size and date added, as MediaStore.Images.Media serves them. */
	public static class MediaStoreProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// An in-memory database, lost when closeMediaStore closes it.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Every call goes to the single images table whatever the uri.
			return db.query("images", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the given uri.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return "vnd.android.cursor.dir/image";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete("images", selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update("images", values, selection, args);
		}
	}
}
