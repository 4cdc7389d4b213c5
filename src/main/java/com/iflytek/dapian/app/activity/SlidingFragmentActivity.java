/*
 * Activity that combines BaseFragmentActivity with a sliding menu held by a SlidingHelper. It
 * forwards lifecycle calls, key-up events, state saving and content changes to the helper. Its
 * initView, loadData and setListeners hooks are empty and final, so subclasses supply their
 * content through setContentView and setBehindContentView instead.
 */
package com.iflytek.dapian.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.dapian.app.view.slidingmenu.SlidingHelper;
import com.iflytek.dapian.app.view.slidingmenu.SlidingMenu;

/**
 * 侧滑菜单基础activity
 * 
 */
public class SlidingFragmentActivity extends BaseFragmentActivity {
	private SlidingHelper slidingHelper;

	@Override
	protected final void initView() {
	}

	@Override
	protected final void loadData() {

	}

	@Override
	protected final void setListeners() {

	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	/**
	 * Looks in the activity's own hierarchy first and asks the helper only when nothing is found
	 * there.
	 */
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null)
			return slidingHelper.findViewById(id);
		return v;
	}

	public final SlidingMenu getSlidingMenu() {
		return slidingHelper.getSlidingMenu();
	}

	public final void setBehindContentView(int id) {
		View view = getLayoutInflater().inflate(id, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		slidingHelper.setBehindContentView(view);
	}

	public final void toggle() {
		slidingHelper.toggle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set. The helper has to
		// exist before super.onCreate, whose setContentView call is forwarded to slidingHelper.
		this.requestWindowFeature(1);
		slidingHelper = new SlidingHelper(this);
		super.onCreate(savedInstanceState);
		slidingHelper.onCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets the key first; the activity's default handling runs only when the helper
		// returns false.
		boolean b = slidingHelper.onKeyUp(keyCode);
		if (b == false)
			return super.onKeyUp(keyCode, event);
		return b;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingHelper.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Every setContentView overload ends here, so the helper always sees the same view that was
	 * set on the activity.
	 */
	@Override
	public void setContentView(View v, android.view.ViewGroup.LayoutParams p) {
		super.setContentView(v, p);
		slidingHelper.setContentView(v);
	}
}
