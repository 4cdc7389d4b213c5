/*
 * Keeps a process-wide stack of activities, pushed on creation and removed on destruction by their
 * callers. It uses that stack to start new screens from the top activity, to finish activities by
 * class and to unwind back to a chosen activity. Entries whose activity is already finishing are
 * treated as stale: getCurrentActivity and popValidActivity drop them when they reach the top, and
 * findActivity skips them. Iteration runs from the bottom of the stack upward, because Stack keeps
 * elements in push order.
 */
package com.iflytek.dapian.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Stack;

/**
 * 页面管理
 * 
 */
public final class ActivityStack {
	private Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {}

	private static ActivityStack instance;

	/**
	 * 获取实例
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Returns the lowest non-finishing activity whose class name equals the name of cls, or null;
	 * a subclass of cls does not match.
	 */
	private Activity findActivity(Class<? extends Activity> cls) {
		Activity foundActivity = null;			
		for(Activity activity: activities) {
			if(activity != null) {
				if(activity.getClass().getName().equals(cls.getName())) {
					if(!activity.isFinishing()) {
						foundActivity = activity;
						break;
					}
				}
			}			
		}
		return foundActivity;
	}

	/**
	 * Pops and discards finishing activities until it pops a live one. That live one is also
	 * removed and returned, and null means the stack ran out.
	 */
	private Activity popValidActivity() {
		if (!activities.isEmpty()) {
			Activity activity = activities.pop();
			while (activity != null && activity.isFinishing()) {
				if (activities.isEmpty()) {
					activity = null;
					break;
				}
				activity = activities.pop();
			}
			return activity;
		}
		return null;
	}

	/**
	 * 向栈中添加Activity
	 * 
	 * @param activity
	 */
	public final void pushActivity(Activity activity) {
		activities.push(activity);
	}

	public final void startActivityForResult(Class<? extends Activity> cls, Bundle bundle,
			int requestCode, int... flags) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity != null && cls != null) {
			Intent i = new Intent(activity, cls);
			if (flags != null) {
				for (int flag : flags)
					i.addFlags(flag);
			}
			if (bundle != null) {
				i.putExtras(bundle);
			}
			activity.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转Activity
	 * 
	 * @param cls
	 *            Activity类
	 * @param bundle
	 *            参数
	 */
	public final void startActivity(Class<? extends Activity> cls, Bundle bundle, int... flags) {
		// Starts from the top entry as it stands, without the pruning that getCurrentActivity
		// does; with an empty stack nothing is started.
		int len = activities.size();
		if (len > 0) {
			Activity activity = activities.get(len - 1);
			Intent i = new Intent(activity, cls);
			if (flags != null) {
				for (int flag : flags)
					i.addFlags(flag);
			}
			if (bundle != null) {
				i.putExtras(bundle);
			}
			activity.startActivity(i);
		}
	}


	/**
	 * 关闭指定的Activity
	 * 
	 * @param cls
	 */
	public final boolean finishActivity(Class<? extends Activity> cls) {
		Activity foundActivity = findActivity(cls);
		boolean result = false;
		if (foundActivity != null && !foundActivity.isFinishing()) {
			foundActivity.finish();
			result = true;
		}
		return result;
	}

	/**
	 * 关闭所有的Activity
	 */
	public final void finishAll() {
		while (!activities.empty()) {
			Activity activity = activities.pop();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * 在ACTIVITY的onDestory中执行
	 * 
	 * @param activity
	 */
	public final void removeActivity(Activity activity) {
		// Removes only the first entry identical to the given activity, counting from the bottom.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity var = (Activity) it.next();
			if (var == activity) {
				it.remove();
				break;
			}
		}
	}

	/**
	 * 回退到指定Activity
	 * 
	 * @param cls
	 * @see #findActivity(Class)
	 */
	public final boolean popToActivity(Class<? extends Activity> cls) {
		// Example: with the stack [A, B, C], popToActivity(A.class) pops and finishes C, then B,
		// then pops A itself, which ends the loop; A is pushed back and the stack becomes [A].
		Activity foundActivity = findActivity(cls);
		boolean result = false;
		if (foundActivity != null && !foundActivity.isFinishing()) {
			Activity activity = popValidActivity();
			while (activity != null && activity != foundActivity) {
				activity.finish();
				activity = popValidActivity();
			}
			this.pushActivity(foundActivity);
			result = true;
		}
		return result;
	}

	/**
	 * 获得当前处于前端的Activity
	 */
	public final Activity getCurrentActivity() {
		// Peeks rather than pops, so a live top activity stays on the stack; only the finishing
		// entries above it are removed.
		if (!activities.isEmpty()) {
			Activity activity = activities.peek();
			while (activity != null && activity.isFinishing()) {
				activities.pop();
				if (activities.isEmpty()) {
					activity = null;
					break;
				}
				activity = activities.peek();
			}
			return activity;
		}
		return null;
	}
}
