/*
 * Activity that wraps each subclass layout in a shared title-bar layout: a header with back, title
 * and action controls, and a FrameLayout that holds the subclass content. Its setContentView
 * overloads replace only the children of that container, and findViewById searches only inside the
 * container.
 */
package com.iflytek.dapian.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

public abstract class TitleBaseActivity extends BaseFragmentActivity {
	private FrameLayout contentContainer;
	protected Button backButton;
	protected TextView titleView;
	protected View headerView;
	public Button actionButton;

	@Override
	@SuppressWarnings("unchecked")
	public final <T> T findView(int id) {
		return (T) findViewById(id);
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public View findViewById(int id) {
		// Searches only the subtree of contentContainer; the header views are fetched with
		// super.findViewById in onCreate instead.
		View v = contentContainer.findViewById(id);
		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The frame is installed through super.setContentView and its views are looked up through
		// super.findViewById before super.onCreate runs. This order matters because super.onCreate
		// calls setContentView(getLayoutId()), which this class routes into contentContainer.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.base_title_activity);
		headerView = super.findViewById(R.id.activity_header_view);
		contentContainer = (FrameLayout) super.findViewById(R.id.activity_container);
		backButton = (Button) super.findViewById(R.id.activity_back_button);
		titleView = (TextView) super.findViewById(R.id.activity_title_view);
		actionButton = (Button) super.findViewById(R.id.activity_action_button);
		backButton.setOnClickListener(new BackClickListener(this));
		backButton.setBackgroundResource(R.drawable.titlebar_back_btn);
		backButton.setVisibility(View.VISIBLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		View v = getLayoutInflater().inflate(layoutResID, null);
		contentContainer.removeAllViews();
		contentContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentContainer.removeAllViews();
		contentContainer.addView(view, params);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

}
