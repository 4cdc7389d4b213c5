/*
 * Base activity that registers itself with ActivityStack for its lifetime, builds its content from
 * the subclass's layout id and hooks, and manages one shared dialog. onCreate pushes the activity,
 * sets the layout and calls initView. The first onResume after that calls loadData and then
 * setListeners, and later resumes skip both. showDialog, createDialog and showWaitDialog all reuse
 * the dialog field: while that dialog is showing, they return it unchanged and ignore their
 * arguments.
 */
package com.iflytek.dapian.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.iflytek.dapian.app.interfaces.DialogProvider;
import com.iflytek.dapian.app.utils.DialogClickCallback;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础activity 申明了对dialog的处理
 * 
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		DialogProvider, DialogClickCallback {
	public Dialog dialog;
	public Context context = this;
	private boolean contentReady = false;
	/**
	 * Views where a touch leaves the soft keyboard open; see dispatchTouchEvent.
	 */
	List<View> focusViews = new ArrayList<View>();

	public final Dialog showDialog(String title, String message, String[] steps, boolean cancelable, Object data) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogHelper2.showButtonsDialog(title, message, steps,
					this, cancelable, data);
		}
		return dialog;
	}

	@Override
	public final Dialog createDialog(final String message,
			boolean cancelable, final Object data) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogHelper2.showMessageDialog(message, this, cancelable, data);
		}
		return dialog;
	}

	@SuppressWarnings("unchecked")
	public <T> T findView(int id) {
		return (T) super.findViewById(id);
	}

	@Override
	public void onItemClick(Dialog dialog, int index, Object data) {

	}

	public final void addFocusView(View view) {
		focusViews.add(view);
	}

	protected abstract void initView();

	protected abstract void loadData();

	protected abstract int getLayoutId();
	InputMethodManager inputMethodManager;
	protected abstract void setListeners();

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a press while an EditText has focus, a touch inside any registered focus view keeps
		// the keyboard open. Otherwise, a touch outside the focused field's visible rectangle
		// hides it. The event is dispatched normally in every case.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null && getCurrentFocus() instanceof EditText) {
				Rect rect = new Rect();
				if(focusViews != null) {
					for (View view : focusViews){
						view.getGlobalVisibleRect(rect);
						if (rect.contains((int) event.getX(), (int) event.getY())) {
								return super.dispatchTouchEvent(event);
						}
					}
				}
				getCurrentFocus().getGlobalVisibleRect(rect);
				if (!rect.contains((int) event.getX(), (int) event.getY())) {
					if(inputMethodManager == null) {
						inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					}
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					// 收起键盘
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public final Dialog showWaitDialog() {
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogHelper2.showMessageDialog("请稍候……", this , false, null);
		}
		return dialog;
	}

	@Override
	public final void onRefresh() {
		// Any dismissal failure is swallowed, so a refresh never throws from here.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(getLayoutId());
		initView();
		// Set only after initView, so onResume cannot call loadData or setListeners before the
		// views exist.
		contentReady = true;
	}

	@Override
	protected synchronized void onDestroy() {
		// Removes this exact instance from the stack, matching the push done in onCreate.
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
		if (contentReady) {
			contentReady = false;
			loadData();
			setListeners();
		}
	}

}
