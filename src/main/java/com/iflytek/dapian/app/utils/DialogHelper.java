package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;

/**
 * List (action sheet) dialogs on the activity on top of ActivityStack: one row per item and a
 * cancel row at the bottom. Tapping row i dismisses the dialog and reports i with the tag; the
 * cancel row, back and an outside touch only dismiss. With no current activity nothing is shown
 * and null is returned.
 */
public final class DialogHelper {

	private static final int DEFAULT_TEXT_COLOR = 0xff007cff;

	public static Dialog showListDialog(String[] items, String cancelText, ListDialogCallback callback, Object tag) {
		return show(items, null, cancelText, null, null, callback, tag);
	}

	/**
	 * colors holds a colour resource per row, the cancel row last; icons a drawable per row (0 for
	 * none), drawn left of the text. Either may be null or shorter than the rows.
	 */
	public static Dialog showStyledListDialog(String[] items, String cancelText, int[] colors, int[] icons,
			ListDialogCallback callback, Object tag) {
		return show(items, null, cancelText, colors, icons, callback, tag);
	}

	/** A list dialog with a title line above the rows and a "取消" row. */
	public static Dialog buildAndShowListDialog(String[] items, String title, int[] colors, int[] icons,
			ListDialogCallback callback, Object tag) {
		return show(items, title, "取消", colors, icons, callback, tag);
	}

	private static Dialog show(String[] items, String title, String cancelText, int[] colors, int[] icons,
			final ListDialogCallback callback, final Object tag) {
		Activity activity = ActivityStack.getInstance().getCurrentActivity();
		if (activity == null) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#f2f2f2"));

		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (StringChecks.isNotBlank(title)) {
			TextView titleView = createRow(activity, title, Color.GRAY, 0);
			list.addView(titleView);
			addDivider(activity, list);
		}
		int count = items == null ? 0 : items.length;
		for (int i = 0; i < count; i++) {
			TextView row = createRow(activity, items[i], rowColor(activity, colors, i), icons != null && i < icons.length ? icons[i] : 0);
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (callback != null) {
						callback.onSelected(position, tag);
					}
				}
			});
			list.addView(row);
			if (i < count - 1) {
				addDivider(activity, list);
			}
		}

		TextView cancel = createRow(activity, cancelText == null ? "取消" : cancelText, rowColor(activity, colors, count),
				icons != null && count < icons.length ? icons[count] : 0);
		cancel.setBackgroundColor(Color.WHITE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = DisplayHelper.dipToPx(activity, 8);
		root.addView(cancel, cancelParams);

		dialog.setContentView(root);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
		}
		dialog.show();
		return dialog;
	}

	private static int rowColor(Activity activity, int[] colors, int index) {
		if (colors != null && index < colors.length && colors[index] != 0) {
			return activity.getResources().getColor(colors[index]);
		}
		return DEFAULT_TEXT_COLOR;
	}

	private static TextView createRow(Activity activity, String text, int color, int icon) {
		TextView row = new TextView(activity);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		row.setGravity(Gravity.CENTER);
		row.setMinHeight(DisplayHelper.dipToPx(activity, 48));
		if (icon != 0) {
			Drawable drawable = activity.getResources().getDrawable(icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			row.setCompoundDrawables(drawable, null, null, null);
			row.setCompoundDrawablePadding(DisplayHelper.dipToPx(activity, 8));
		}
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private static void addDivider(Activity activity, LinearLayout list) {
		View line = new View(activity);
		line.setBackgroundColor(Color.parseColor("#b2b2b2"));
		list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}
}
