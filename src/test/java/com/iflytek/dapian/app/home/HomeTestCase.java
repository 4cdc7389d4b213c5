package com.iflytek.dapian.app.home;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.fragment.PreviewMainFragment;

/** The home tests' start and end: Home on its first page, and signed out after each test. */
public abstract class HomeTestCase extends AppTestCase {

	/**
	 * A new process starts on the recommend page (the page index is static and HomeActivity ends the
	 * process when it is destroyed); tests share one process, so put it back.
	 */
	@Before
	public void recommendPageFirst() {
		ReflectionHelpers.setStaticField(PreviewMainFragment.class, "currentPage", 0);
	}

	@After
	public void signedOut() throws Exception {
		signOut();
	}
}
