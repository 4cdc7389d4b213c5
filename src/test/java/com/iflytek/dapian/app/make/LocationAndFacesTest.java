package com.iflytek.dapian.app.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.LocationManagerProxy;
import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.activity.main.AppService;
import com.iflytek.dapian.app.activity.main.SplashActivity;
import com.iflytek.dapian.app.domain.FaceDetailInfo;
import com.iflytek.dapian.app.domain.TableFace;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.face.FaceLoader;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

/**
 * Location fixes through LbsLocator while Home runs, and the emoticon set the start seeds from its
 * asset.
 */
public class LocationAndFacesTest extends AppTestCase {

	@After
	public void defaultFix() {
		System.clearProperty(LocationManagerProxy.PROP_LAT);
		System.clearProperty(LocationManagerProxy.PROP_LNG);
		System.clearProperty(LocationManagerProxy.PROP_CITY);
		System.clearProperty(LocationManagerProxy.PROP_CITYCODE);
		System.clearProperty(LocationManagerProxy.PROP_DESC);
	}

	/** Home starts AppService, whose locator takes one fix, keeps it as the user's address and stops. */
	@Test
	public void homeServiceTakesOneFix() throws Exception {
		System.setProperty(LocationManagerProxy.PROP_LAT, "31.2304");
		System.setProperty(LocationManagerProxy.PROP_LNG, "121.4737");
		System.setProperty(LocationManagerProxy.PROP_CITY, "上海市");
		System.setProperty(LocationManagerProxy.PROP_CITYCODE, "021");
		System.setProperty(LocationManagerProxy.PROP_DESC, "上海市 黄浦区 中山东一路");
		MemoryCache.getInstance().put("useraddress", null);
		startHome();
		Intent start = nextService(AppService.class);
		AppService service = Robolectric.buildService(AppService.class, start).create().startCommand(0, 1).get();
		waitFor(() -> {
			UserAddress fix = MemoryCache.getInstance().get("useraddress");
			return fix != null && "上海市".equals(fix.city);
		});
		UserAddress saved = SharedPrefsHelper.getInstance(service).getObject(UserAddress.class);
		assertEquals("021", saved.cityCode);
		assertEquals("上海市 黄浦区 中山东一路", saved.address);
		assertEquals(31.2304, saved.latitude, 1e-6);
		assertEquals(121.4737, saved.longitude, 1e-6);

		// The locator stopped after its fix: a new position reaches nobody.
		System.setProperty(LocationManagerProxy.PROP_CITY, "杭州市");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals("上海市", ((UserAddress) MemoryCache.getInstance().get("useraddress")).city);
	}

	/** On a first start the splash seeds the default emoticon group from assets/face_key_ichang1.0.txt. */
	@Test
	public void startSeedsEmoticons() throws Exception {
		DbHelper.db.delete(TableFace.class, "groupName=?", new String[] { "def" });
		assertNull(FaceLoader.getFacesByGroup("def"));
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The start's work is done once the splash moves on.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		List<FaceDetailInfo> faces = FaceLoader.getFacesByGroup("def");
		assertEquals(20, faces.size());
		assertEquals("微笑", faces.get(0).name);
		assertEquals("face_001.png", faces.get(0).localPath);
		assertTrue(faces.get(19).localPath.endsWith(".png"));
	}
}
