/*
 * Drives the MV detail screen under Robolectric against the stub API's in-memory data. Each test
 * seeds an MV, and where needed comments, likes or follows, in ApiData, then opens the screen and
 * acts on its views. It then waits until both the screen and the stub's records show the result.
 * The list helpers walk adapter positions between the header and footer views, so their counts and
 * texts cover only comment or praiser rows. ApiData is shared with the stub, so reads and writes
 * of it here are mostly done while holding its monitor.
 */
package com.iflytek.dapian.app.play;

import static com.iflytek.dapian.app.play.PlayFlow.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.MvFullPlayActivity;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.download.service.DownloadService;
import com.iflytek.dapian.app.player.PlayerManager;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.ShareDialog;
import com.iflytek.dapian.stub.ApiData;
import com.iflytek.social.ShareManager;
import com.umeng.socialize.b.b.e;
import com.umeng.socialize.bean.h;

/** The MV detail screen (jobs 12-19): reached from home → a recommended tag → the MV's row. */
public class MvPlayDetailTest extends AppTestCase {
	/**
	 * Account identifiers given to login, newMv and uid: the signed-in user, the uploader of most
	 * MVs, and a third account that comments or likes.
	 */
	private static final String ME = "13800000000";
	private static final String RAIN = "13800000001";
	private static final String JAY = "13800000002";

	/**
	 * Fetched once per test instance; tests change it directly to set up server state and read it
	 * back to check what the screen's requests did.
	 */
	private final ApiData data = api.getData();

	/**
	 * Casts without a check, so id must name a TextView, or a subclass of one, on a.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.mvlistview);
	}

	/** The texts of the rows the comment or praiser list shows now. */
	private static String rows(Activity a) {
		ListView list = list(a);
		ListAdapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		// Starts after the header views and stops before the footers, so the load-more footer
		// never counts. Each row is rebuilt by getView with no recycled view, and its texts are
		// ended with '|', so two comments give "first…|second…|".
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list))).append('|');
		}
		return sb.toString();
	}

	private static int rowCount(Activity a) {
		ListView list = list(a);
		// Same exclusion done by arithmetic: an adapter of 12 items with one header and one footer
		// gives 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list position of the comment row showing this text. */
	private static int rowOf(Activity a, String text) {
		ListView list = list(a);
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			if (texts(adapter.getView(i, null, list)).contains(text)) {
				// Returns an adapter position rather than an index into rows, so it can go
				// straight to performItemClick and onItemLongClick; the first matching row wins.
				return i;
			}
		}
		// The message carries the list's current rows, showing what was there when the text was
		// missing.
		throw new AssertionError("no row with " + text + " in " + rows(a));
	}

	/** Types into the comment box the screen shows and sends it with the keyboard's action key. */
	private static void typeComment(String text) {
		// Uses the most recent dialog, so a tap must already have opened the comment box.
		EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.chat_edit_text);
		edit.setText(text);
		// Fires the box's editor action listener with the search action id instead of tapping a
		// button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private ApiData.Comment serverComment(String content) {
		// Linear scan by content under the data lock. The first match in map order is returned, so
		// contents within a test are kept unique; null means no stored comment has that text.
		synchronized (data) {
			for (ApiData.Comment c : data.comments.values()) {
				if (content.equals(c.content)) {
					return c;
				}
			}
		}
		return null;
	}

	private boolean reported(String type, String rid) {
		synchronized (data) {
			for (java.util.Map<String, Object> r : data.reports) {
				// rid is stored as an Object, so it is compared through String.valueOf; a null rid
				// becomes "null" rather than throwing.
				if (type.equals(r.get("type")) && rid.equals(String.valueOf(r.get("rid")))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Registers the MV's video with Robolectric's media player, then taps play and waits for playback. */
	private static MvPlayerView play(Activity a, String url) throws Exception {
		// MediaInfo(60000, 100) is a 60 s duration with a 100 ms preparation delay, which is why
		// the seek bar's max is 60000 and the duration text reads one minute. Without registered
		// info the shadow player has no media for this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
		final MvPlayerView player = (MvPlayerView) a.findViewById(R.id.mplayer);
		player.findViewById(R.id.playButton).performClick();
		// The prompt is only tapped through when the latest dialog is showing and has a 确定 button;
		// otherwise playback starts straight away.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null) {
			tapInDialog("确定"); // the mobile-data prompt
		}
		// The seek bar reaching 60000 marks that the view has prepared the registered media and
		// taken its duration.
		waitAsTimePasses(() -> ((SeekBar) player.findViewById(R.id.seekBar)).getMax() == 60000);
		return player;
	}

	@Test
	public void opensTheMvAndPlaysItInline() throws Exception {
		startOver();
		ApiData.Mv mv = newMv(data, RAIN, "湖边的风", "风景");
		synchronized (data) {
			// One comment seeded before opening, so the count text reads one comment and the empty
			// hint is absent.
			data.addComment(uid(data, JAY), mv.uuid, "拍得真好", null, 0, ApiData.now());
		}
		ActivityController<MvPlayDetailActivity> screen = openMv("风景", mv.uuid);
		MvPlayDetailActivity a = screen.get();
		waitAsTimePasses(() -> rows(a).contains("拍得真好"));
		String shown = texts(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("小雨") && shown.contains("湖边的风") && shown.contains("1条评论"));
		assertFalse(shown, shown.contains("暂无评论"));

		MvPlayerView player = play(a, data.link(mv.url));
		View playButton = player.findViewById(R.id.playButton);
		assertEquals("/01:00", ((TextView) player.findViewById(R.id.durationText)).getText().toString());
		// The stub counts plays itself; waiting for mv.playCount to reach 1 confirms the screen
		// reported the play.
		waitAsTimePasses(() -> {
			synchronized (data) {
				return mv.playCount == 1;
			}
		});
		// a tap on the video shows the controls for a while
		player.performClick();
		final View controls = player.findViewById(R.id.bottomBar);
		assertTrue(controls.isShown() && player.findViewById(R.id.fullscreenButton).isShown());
		// among them the download, which saves the MV's video from the server's store
		View download = player.findViewById(R.id.downloadButton);
		assertTrue(download.isShown());
		download.performClick();
		// The download tap only records a service start; building DownloadService from that next
		// intent and calling startCommand runs the download as the system would.
		Robolectric.buildService(DownloadService.class, nextService(DownloadService.class)).create().startCommand(0, 1);
		final File video = new File(MediaPaths.videoDir + mv.uuid + ".mp4");
		// Done when the view's private downloaded flag is set and the file on disk has as many
		// bytes as the stub stores for the MV's url.
		waitAsTimePasses(() -> ReflectionHelpers.<Boolean>getField(player, "downloaded") && video.length() == data.files.get(mv.url).length);
		// The controls hide on their own once enough time has passed.
		waitAsTimePasses(() -> !controls.isShown());
		// pause, then resume from the same button
		assertTrue(playButton.isShown());
		playButton.performClick();
		assertTrue(PlayerManager.getInstance().getPlayer().isPaused());
		assertEquals(View.VISIBLE, player.findViewById(R.id.controlsOverlay).getVisibility());
		playButton.performClick();
		assertFalse(PlayerManager.getInstance().getPlayer().isPaused());
		assertTrue(PlayerManager.getInstance().getPlayer().mediaPlayer.isPlaying());
		// seek: the bar's position follows the player
		final SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar);
		seekBar.setProgress(30000);
		// setProgress from code does not call onStopTrackingTouch, so the listener is read from
		// the SeekBar's private field and called directly to make the view seek.
		SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(seekBar, "mOnSeekBarChangeListener");
		listener.onStopTrackingTouch(seekBar);
		// 30000 ms is half of the 60000 ms media, so the time text must start with "00:3".
		waitAsTimePasses(() -> seekBar.getProgress() >= 30000 && ((TextView) player.findViewById(R.id.timeText)).getText().toString().startsWith("00:3"));
		// leaving the screen pauses the video
		screen.pause();
		assertTrue(PlayerManager.getInstance().getPlayer().isPaused());
	}

	@Test
	public void likesAndUnlikes() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, RAIN, "山顶日出", "风景");
		MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		View like = a.findViewById(R.id.mmhotenter_binbtn);
		like.performClick();
		// Both collect_count and feed_btn show the like count; the stub's likers set is also
		// checked, so the request must have reached it.
		waitAsTimePasses(() -> "1".equals(text(a, R.id.collect_count)));
		assertEquals("1赞", text(a, R.id.feed_btn));
		synchronized (data) {
			assertTrue(mv.likers.contains(uid(data, ME)));
		}
		like.performClick(); // a second request goes out once the first has answered
		waitAsTimePasses(() -> "0".equals(text(a, R.id.collect_count)));
		synchronized (data) {
			assertTrue(mv.likers.isEmpty());
		}
	}

	@Test
	public void commentsPageAndArePostedRepliedDeletedAndReported() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, RAIN, "海边", "风景");
		synchronized (data) {
			// Eleven comments are one more than the first page of 10, which leaves the oldest,
			// 第1条, for page 2.
			for (int i = 1; i <= 11; i++) {
				data.addComment(uid(data, JAY), mv.uuid, "第" + i + "条", null, 0, ApiData.now());
			}
		}
		final MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		waitAsTimePasses(() -> rowCount(a) == 10);
		assertFalse(rows(a).contains("第1条"));
		ListView list = list(a);
		// The last adapter position is the footer, which the row helpers skip.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertNotNull(find(footer, "点击查看更多"));
		footer.findViewById(R.id.footer_content).performClick(); // the list's footer loads page 2
		waitAsTimePasses(() -> rowCount(a) == 11 && rows(a).contains("第1条"));

		// 发送 closes an empty comment box, and sends what is typed
		a.findViewById(R.id.mmenter_binbtn).performClick();
		// With nothing typed, 发送 only closes the box and posts nothing.
		tapInDialog("发送");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.mmenter_binbtn).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.chat_edit_text)).setText("新评论");
		tapInDialog("发送");
		// The new comment becomes the first row, under the signed-in user's name, and the count
		// goes from 11 to 12.
		waitAsTimePasses(() -> rows(a).startsWith("测试用户"));
		assertEquals("12条评论", text(a, R.id.comment_btn));
		ApiData.Comment posted = serverComment("新评论");
		assertEquals(uid(data, ME), posted.from);

		// a tap on someone else's comment replies to it
		int row = rowOf(a, "第11条");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		typeComment("回复他");
		// 13 rows: 11 seeded, the new comment and this reply; the stored reply must target the
		// commenter and carry a parent id.
		waitAsTimePasses(() -> serverComment("回复他") != null && rowCount(a) == 13);
		assertEquals(uid(data, JAY), serverComment("回复他").to);
		assertNotNull(serverComment("回复他").pid);

		// a long press on my own comment deletes it; on someone else's it only reports
		row = rowOf(a, "新评论");
		// On my own comment the menu offers 删除该评论; deletion is checked both in the list and by the
		// comment vanishing from the stub.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		tapInDialog("删除该评论");
		waitAsTimePasses(() -> !rows(a).contains("新评论"));
		assertNull(serverComment("新评论"));
		row = rowOf(a, "第11条");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除该评论"));
		tapInDialog("举报该评论");
		waitAsTimePasses(() -> "举报成功!".equals(lastToast()));
		assertTrue(reported("comment", serverComment("第11条").uuid));
		// a comment gone from the server can't be reported
		ApiData.Comment gone = serverComment("第10条");
		synchronized (data) {
			data.comments.remove(gone.uuid);
		}
		row = rowOf(a, "第10条");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		tapInDialog("举报该评论");
		waitAsTimePasses(() -> "举报失败!".equals(lastToast()));
		assertFalse(reported("comment", gone.uuid));
	}

	@Test
	public void praiseTabListsWhoLikedIt() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, RAIN, "秋天", "风景");
		synchronized (data) {
			// The other account's like is seeded before opening, so after my like the count reads
			// 2 and the praise tab lists both users, mine first.
			mv.likers.add(uid(data, JAY));
		}
		final MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		a.findViewById(R.id.mmhotenter_binbtn).performClick(); // I like it too
		waitAsTimePasses(() -> "2".equals(text(a, R.id.collect_count)));
		a.findViewById(R.id.feed_btn).performClick();
		waitAsTimePasses(() -> rowCount(a) == 2);
		assertTrue(rows(a), rows(a).startsWith("测试用户") && rows(a).contains("阿杰"));
		a.findViewById(R.id.comment_btn).performClick();
		// Back on the comments tab there are no rows, since this MV has none.
		waitAsTimePasses(() -> rowCount(a) == 0);
	}

	@Test
	public void followsAndUnfollowsTheUploader() throws Exception {
		login(ME);
		final int me = uid(data, ME);
		final int lily = uid(data, "lily@example.com");
		ApiData.Mv mv;
		synchronized (data) {
			// now() plus the number of MVs gives MVs added in the same instant different times;
			// dropping the follow makes the button start in the not-following state.
			mv = data.addMv(lily, "花开", "广州", ApiData.now() + data.mvs.size(), "风景");
			data.users.get(me).following.remove(lily);
		}
		final MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		final View follow = a.findViewById(R.id.mmhotenter_bin);
		waitAsTimePasses(() -> follow.getVisibility() == View.VISIBLE);
		follow.performClick();
		waitAsTimePasses(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes on the answer
		assertTrue(data.follows(me, lily));
		follow.performClick();
		// The second tap unfollows.
		waitAsTimePasses(() -> !data.follows(me, lily));
	}

	@Test
	public void shareFailsAndLeavesTheCount() throws Exception {
		startOver();
		ApiData.Mv mv = newMv(data, RAIN, "云海", "风景");
		MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		a.findViewById(R.id.shareenter_binbtn).performClick();
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		// The dialog's texts in layout order, each ended by a newline, fix the six share targets
		// and the cancel row.
		assertEquals("微信好友\n朋友圈\n腾讯微博\nQQ空间\nQQ好友\n新浪微博\n取消\n", texts(dialog.getWindow().getDecorView()));
		final h[] asked = new h[1];
		// Swaps the dialog's private share helper for a subclass that records the first argument
		// share is called with, then does the real share.
		ReflectionHelpers.setField(dialog, "shareHelper", new ShareManager(a) {
			@Override
			public void share(h platform, String title, String url, String image, String app, String content, e listener) {
				asked[0] = platform;
				super.share(platform, title, url, image, app, content, listener);
			}
		});
		tapInDialog("新浪微博");
		assertEquals(h.SINA, asked[0]);
		// An always-true condition only lets pending work and time run once, so a late count
		// update would show in the checks that follow.
		waitAsTimePasses(() -> true);
		// The share failed, so neither the screen's count nor the stub's shareCount leaves 0.
		assertEquals("0", text(a, R.id.share_count));
		synchronized (data) {
			assertEquals(0, mv.shareCount);
		}
	}

	@Test
	public void menuReportsSomeoneElsesMvAndGoesHome() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, RAIN, "街景", "风景");
		MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		a.actionButton.performClick();
		// For someone else's MV the menu has no 删除 entry; 举报 sends an "mv" report with the MV's
		// uuid.
		assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
		tapInDialog("举报");
		waitAsTimePasses(() -> reported("mv", mv.uuid));
		a.actionButton.performClick();
		tapInDialog("返回首页");
		startNext(HomeActivity.class);
	}

	@Test
	public void menuDeletesMyOwnMv() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, ME, "我的风景", "风景");
		MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		a.actionButton.performClick();
		// 删除 asks for confirmation; after 确定 the screen finishes and the stub marks the MV's
		// status "del" instead of removing it.
		tapInDialog("删除");
		tapInDialog("确定");
		waitAsTimePasses(() -> a.isFinishing());
		synchronized (data) {
			assertEquals("del", mv.status);
		}
	}

	@Test
	public void playsFullScreenAndComesBack() throws Exception {
		startOver();
		ApiData.Mv mv = newMv(data, RAIN, "全屏", "风景");
		ActivityController<MvPlayDetailActivity> detail = openMv("风景", mv.uuid);
		MvPlayerView inline = play(detail.get(), data.link(mv.url));
		inline.performClick();
		assertTrue(inline.findViewById(R.id.fullscreenButton).isShown());
		inline.findViewById(R.id.fullscreenButton).performClick();
		// The fullscreen tap starts MvFullPlayActivity from the detail screen.
		ActivityController<MvFullPlayActivity> full = next(detail, MvFullPlayActivity.class);
		final MvPlayerView player = (MvPlayerView) full.get().findViewById(R.id.mvFullPlayView);
		// the full-screen view takes over the video where the detail screen paused it; play goes on
		waitAsTimePasses(() -> ((SeekBar) player.findViewById(R.id.seekBar)).getMax() == 60000);
		assertTrue(PlayerManager.getInstance().getPlayer().isPaused());
		// A play tap is needed before the shared MediaPlayer runs again.
		player.findViewById(R.id.playButton).performClick();
		assertTrue(PlayerManager.getInstance().getPlayer().mediaPlayer.isPlaying());
		player.performClick();
		assertTrue(player.findViewById(R.id.fullscreenButton).isShown());
		player.findViewById(R.id.fullscreenButton).performClick();
		// In the full view the same button closes the screen instead of opening another.
		assertTrue(full.get().isFinishing());
		full.pause();
		// The lifecycle is driven by hand: the full screen pauses, then the detail screen restarts
		// and resumes, and must keep the media playing with its 60000 ms duration intact.
		detail.restart().resume();
		assertTrue(PlayerManager.getInstance().getPlayer().mediaPlayer.isPlaying());
		assertEquals(60000, ((SeekBar) inline.findViewById(R.id.seekBar)).getMax());
	}

	/**
	 * The empty hint is laid out between the tabs and the bottom bar once a list comes back empty
	 * (on a screen tall enough to leave a gap there).
	 */
	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void emptyListsShowTheHintUntilSomethingIsAdded() throws Exception {
		login(ME);
		ApiData.Mv mv = newMv(data, RAIN, "无人问津", "风景");
		final MvPlayDetailActivity a = openMv("风景", mv.uuid).get();
		final TextView hint = (TextView) a.findViewById(R.id.empty_hint);
		// The comments tab comes back empty first and shows its hint; the praise tab then swaps
		// the hint's text.
		waitAsTimePasses(() -> hint.getVisibility() == View.VISIBLE && "暂无评论!".equals(hint.getText().toString()));
		a.findViewById(R.id.feed_btn).performClick();
		waitAsTimePasses(() -> hint.getVisibility() == View.VISIBLE && "暂无人点赞!".equals(hint.getText().toString()));
		a.findViewById(R.id.comment_btn).performClick();
		a.findViewById(R.id.mmenter_binbtn).performClick();
		typeComment("第一条");
		// Posting the first comment gives one row and hides the hint.
		waitAsTimePasses(() -> rowCount(a) == 1);
		assertEquals(View.GONE, hint.getVisibility());
	}
}
