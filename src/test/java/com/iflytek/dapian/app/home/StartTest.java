/*
 * Checks app start-up: the Application's setup, the splash screen's time sync and address
 * handling, and the city picker that opens when no location fix arrives. Before each test the
 * saved address, the stored time offset and the cached address are removed, so the splash acts as
 * on a first start. The location fix is steered by system properties read by the location proxy,
 * and they are cleared after each test so the next one gets the default fix. The splash tests wait
 * for Home to be started and then check what was stored in shared preferences or the memory cache.
 */
package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.amap.api.location.LocationManagerProxy;
import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.city.SelectCityActivity;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.SplashActivity;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.utils.BindFlagHelper;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.ServiceConstants;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/** App start: the Application's setup, the splash (time sync, address, location) and the city picker. */
public class StartTest extends AppTestCase {
	private Application app;
	private SharedPrefsHelper prefs;

	/** A first start: no saved address, no time offset, the default AMap fix. */
	@Before
	public void firstStart() {
		// Each run removes the saved address, the time offset and the cached address, so the
		// splash screen must locate again or fall back to the picker.
		app = RuntimeEnvironment.getApplication();
		prefs = SharedPrefsHelper.getInstance(app);
		prefs.remove(UserAddress.class.getName());
		prefs.remove(ServiceConstants.serviceTimeBad);
		MemoryCache.getInstance().put("useraddress", null);
	}

	@After
	public void defaultFix() {
		// Clearing all three properties gives the next test the default fix again.
		System.clearProperty(LocationManagerProxy.PROP_LAT);
		System.clearProperty(LocationManagerProxy.PROP_LNG);
		System.clearProperty(LocationManagerProxy.PROP_CITY);
	}

	@Test
	public void applicationSetsUpMainProcess() throws Exception {
		assertSame(app, MiguMvApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(MiguMvApplication.getInstance().locationHelper);
		// Push work is started with the manifest's key; the bind result reaches the app's receiver.
		assertEquals("local-test-api-key", com.baidu.a.a.i.getApiKey());
		// Binding happens in the background, so the test waits for the app's stored bind flag
		// instead of checking it once.
		waitFor(() -> BindFlagHelper.isBound(app));
		// The four ids are checked in order: layout, icon, title, then text.
		int[] ids = com.baidu.a.a.i.getNotificationBuilder().getLayoutIds();
		assertEquals(R.layout.notification_custom_builder, ids[0]);
		assertEquals(R.id.notification_icon, ids[1]);
		assertEquals(R.id.notification_title, ids[2]);
		assertEquals(R.id.notification_text, ids[3]);
	}

	@Test
	public void splashSyncsTimeLocatesAndOpensHome() throws Exception {
		System.setProperty(LocationManagerProxy.PROP_CITY, "杭州市");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash starts Home only after its own work ends, so the test waits for any started
		// activity before checking which one it is.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		nextStarted(HomeActivity.class);
		// The server's clock and this one agree: the stored offset is (about) zero seconds.
		assertTrue(Math.abs(DisplayHelper.getServerTime()) <= 2);
		// With no saved address, the city from the fix is saved as the user's address.
		assertEquals("杭州市", prefs.getObject(UserAddress.class).city);
	}

	@Test
	public void splashWithSavedAddressOpensHomeWithoutLocating() throws Exception {
		UserAddress saved = new UserAddress();
		saved.city = "上海";
		saved.cityCode = "021";
		prefs.putObject(saved);
		System.setProperty(LocationManagerProxy.PROP_CITY, "杭州市");
		// The fix still reports 杭州市, but the saved address wins: both the cache and preferences
		// keep 上海.
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		nextStarted(HomeActivity.class);
		assertEquals("上海", ((UserAddress) MemoryCache.getInstance().get("useraddress")).city);
		assertEquals("上海", prefs.getObject(UserAddress.class).city);
	}

	/** No fix from AMap: after 5 s the city picker opens; picking a found city saves it and Home follows. */
	@Test
	public void noFixOpensCityPickerAndPickedCityLeadsHome() throws Exception {
		// A latitude and longitude of zero means no fix, which leads to the picker after the
		// timeout.
		System.setProperty(LocationManagerProxy.PROP_LAT, "0");
		System.setProperty(LocationManagerProxy.PROP_LNG, "0");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		long start = SystemClock.uptimeMillis();
		// The clock has to move for the wait to end, because the picker opens only after 5 s
		// without a fix; the next line checks that at least 5000 ms went by.
		waitAsTimePasses(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(SystemClock.uptimeMillis() - start >= 5000);
		// The picker's intent is read before startNext takes it, so the splash can be given the
		// picker's result later.
		Intent pick = shadowOf(app).peekNextStartedActivity();
		SelectCityActivity city = startNext(SelectCityActivity.class);

		// The indexed list: hot cities, then a section per initial.
		ListView index = (ListView) city.findViewById(R.id.cityIndexList);
		waitFor(() -> index.getAdapter() != null);
		// The index list shows the hot-city section first, with 北京 as its first city.
		assertTrue(texts(index).startsWith("热门城市\n北京\n"));
		String sections = java.util.Arrays.toString(((SectionIndexer) index.getAdapter()).getSections());
		assertTrue(sections, sections.startsWith("[热, A, B, C"));

		((EditText) city.findViewById(R.id.seach_editor)).setText("杭");
		ListView found = (ListView) city.findViewById(R.id.cityListView);
		// Idling the main looper lets the filter for "杭" finish before the results list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("杭州\n", texts(found));
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertTrue(city.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("杭州", prefs.getObject(UserAddress.class).city);

		// The splash gets the picker's OK result, and only then does it go on to start Home.
		shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, null);
		nextStarted(HomeActivity.class);
	}
}
