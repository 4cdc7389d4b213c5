package com.iflytek.dapian.app.play;

import static com.iflytek.dapian.app.AppTestCase.*;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** The way into the MV screens as a user walks it, and small helpers the play tests share. */
final class PlayFlow {
	private PlayFlow() {
	}

	/** Signs in through the app's own login request, after a fresh start. */
	static void login(String phone) throws Exception {
		startOver();
		signIn(phone, "123456");
	}

	static int uid(ApiData data, String phone) {
		synchronized (data) {
			return data.userByLogin(phone).id;
		}
	}

	/** A new MV in the tag, newest of all, so it heads the tag's list. */
	static ApiData.Mv newMv(ApiData data, String phone, String description, String tag) {
		synchronized (data) {
			return data.addMv(data.userByLogin(phone).id, description, "杭州", ApiData.now() + data.mvs.size(), tag);
		}
	}

	/** Home as the splash screen opens it, with the recommended tab loaded. */
	static ActivityController<HomeActivity> home() throws Exception {
		final ActivityController<HomeActivity> home = startHome();
		waitAsTimePasses(() -> recommendList(home.get()) != null);
		return home;
	}

	private static ListView recommendList(HomeActivity home) {
		PullToRefreshListView refresh = (PullToRefreshListView) home.findViewById(R.id.listview);
		if (refresh == null) {
			return null;
		}
		ListView list = (ListView) refresh.getRefreshableView();
		return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() ? list : null;
	}

	/** Taps the title of the recommended tag and opens the screen of its MVs that the app asks for. */
	static ActivityController<MvsOfTagActivity> openTag(final ActivityController<HomeActivity> home, final String tag)
			throws Exception {
		final View[] title = new View[1];
		waitAsTimePasses(() -> (title[0] = tagTitle(recommendList(home.get()), tag)) != null);
		title[0].performClick();
		ActivityController<MvsOfTagActivity> controller = next(home, MvsOfTagActivity.class);
		final MvsOfTagActivity screen = controller.get();
		waitAsTimePasses(() -> mvRow(screen, 0) != null && !refreshing(screen));
		return controller;
	}

	private static View tagTitle(ListView list, String tag) {
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View title = adapter.getView(i, null, list).findViewById(R.id.title_back_view);
			if (tag.equals(title.getTag())) {
				return title;
			}
		}
		return null;
	}

	static boolean refreshing(MvsOfTagActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mvlist)).isRefreshing();
	}

	static ListView mvList(Activity screen, int id) {
		return (ListView) ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The row the list shows for the item at position (built by the list's own adapter). */
	static View mvRow(Activity screen, int position) {
		ListView list = mvList(screen, R.id.mvlist);
		ListAdapter adapter = list.getAdapter();
		int index = position + list.getHeaderViewsCount();
		if (adapter == null || adapter.getCount() <= index) {
			return null;
		}
		return adapter.getView(index, null, list);
	}

	static int indexOf(MvsOfTagActivity screen, String uuid) {
		ListAdapter adapter = mvList(screen, R.id.mvlist).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof UserMvDetailInfo && uuid.equals(((UserMvDetailInfo) item).uuid)) {
				return i - mvList(screen, R.id.mvlist).getHeaderViewsCount();
			}
		}
		return -1;
	}

	/** Home → the tag → the MV's row → its detail screen, as started by the app. */
	static ActivityController<MvPlayDetailActivity> openMv(String tag, final String uuid) throws Exception {
		ActivityController<MvsOfTagActivity> tagScreen = openTag(home(), tag);
		final MvsOfTagActivity screen = tagScreen.get();
		waitAsTimePasses(() -> indexOf(screen, uuid) >= 0);
		mvRow(screen, indexOf(screen, uuid)).performClick();
		ActivityController<MvPlayDetailActivity> detail = next(tagScreen, MvPlayDetailActivity.class);
		final MvPlayDetailActivity activity = detail.get();
		waitAsTimePasses(() -> ((TextView) activity.findViewById(R.id.comment_count)).getText().length() > 0);
		return detail;
	}

	/**
	 * startNext as the system does it: the screen in front pauses, the started one comes up, and the
	 * one behind stops. The controller is kept so a test can resume the screen behind.
	 */
	static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> expected) {
		Intent intent = nextStarted(expected);
		from.pause();
		ActivityController<T> started = Robolectric.buildActivity(expected, intent).setup();
		from.stop();
		return started;
	}
}
