/*
 * Stand-in for the Baidu push SDK's custom notification builder (obfuscated com.baidu.a.a.a_2).
 * It keeps the layout, view ids, icons and flags the app sets; the push manager stand-in holds it.
 */
package com.baidu.a.a;

import android.app.Notification;
import android.content.Context;

public class a_2 {
	private final Context context;
	private final int layoutId;
	private final int iconId;
	private final int titleId;
	private final int textId;
	private int flags;
	private int defaults;
	private int statusbarIcon;
	private int layoutDrawable;

	public a_2(Context context, int layoutId, int iconId, int titleId, int textId) {
		this.context = context;
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	/** The custom layout and its icon, title and text view ids, in that order. */
	public int[] getLayoutIds() {
		return new int[] { layoutId, iconId, titleId, textId };
	}

	/** Sets the notification flags: auto-cancel. */
	public void a() {
		flags = Notification.FLAG_AUTO_CANCEL;
	}

	/** Sets the notification defaults: sound and vibration. */
	public void b() {
		defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
	}

	/** Sets the status-bar icon. */
	public void b(int icon) {
		statusbarIcon = icon;
	}

	/** Sets the drawable shown in the layout's icon view. */
	public void a(int drawable) {
		layoutDrawable = drawable;
	}
}
