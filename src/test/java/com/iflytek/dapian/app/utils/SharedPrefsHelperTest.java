package com.iflytek.dapian.app.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.iflytek.dapian.app.domain.UserAddress;

/** The saved city that Splash reads back: stored as JSON in the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefsHelperTest {
	@Test
	public void savedAddressReadsBack() {
		SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
		UserAddress address = new UserAddress();
		address.city = "北京";
		address.cityCode = "010";
		address.latitude = 39.9;
		address.longitude = 116.4;
		prefs.putObject(address);
		UserAddress read = prefs.getObject(UserAddress.class);
		assertEquals("北京", read.city);
		assertTrue(read.addressIsValid());
		assertNull(prefs.getObject("missing", UserAddress.class));
		assertEquals(Long.MAX_VALUE, prefs.getLong("missing"));
	}
}
