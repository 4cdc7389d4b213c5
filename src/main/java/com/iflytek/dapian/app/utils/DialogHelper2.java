/*
 * Builds and shows dialogs over the current activity from the activity stack, returning null and
 * showing nothing when there is none. The message and buttons dialogs inflate custom layouts, set
 * a cancel listener and block cancelling by outside touch; the text dialog comes from the alert
 * builder with progress and both buttons cleared. setAutoGravityText measures a string with the
 * view's text size and scale, left-aligning wide text and centring the rest.
 */
package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.views.AlertDialogBuilder;

public final class DialogHelper2 {
	public static Dialog showMessageDialog(String message, DialogClickCallback callback, boolean isCancelable, Object data) {
		Activity act = ActivityStack.getInstance().getCurrentActivity();
		Dialog d = null;
		if(act != null) {
			d = new Dialog(act, R.style.dialog_normal);
			LayoutInflater inflater = LayoutInflater.from(MiguMvApplication.getInstance());
			View customLayout = inflater.inflate(R.layout.dialog_message, null);
			TextView mv = (TextView)customLayout.findViewById(R.id.dialog_message);
			// A blank message leaves the layout's own text in place.
			if (StringChecks.isNotBlank(message)) mv.setText(message);
			d.setOnCancelListener(new CancelListenerWithCallback(callback, data));
			d.setCanceledOnTouchOutside(false);
			d.setCancelable(isCancelable);
			d.setContentView(customLayout);
			d.show();
		}
		return d;
	}
	
	public static Dialog showButtonsDialog(String title, String message, String[] itemNames, DialogClickCallback callback, boolean isCancelable, Object data) {
		Activity act = ActivityStack.getInstance().getCurrentActivity();
		Dialog d = null;
		if(act != null) {
			d = new Dialog(act, R.style.dialog_normal_paladin);
			LayoutInflater inflater = LayoutInflater.from(MiguMvApplication.getInstance());
			View customLayout = inflater.inflate(R.layout.dialog_paladin, null);
			TextView mv = (TextView)customLayout.findViewById(R.id.dialog_message);
			TextView title_message = (TextView)customLayout.findViewById(R.id.dialog_title);
			// One listener serves all buttons and reads the index from each button's tag, so
			// setTag below must stay an Integer.
			ButtonClickListener listener = new ButtonClickListener(callback, d, data);
			if(itemNames != null && itemNames.length > 0) {
				int iii = itemNames.length;
				LinearLayout buttonsRoot = (LinearLayout)customLayout.findViewById(R.id.dp_buttons_root);
				// Zero width with weight 1 splits the row equally among the buttons, each 44 dp
				// tall.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, CommonUtils.dpToPx(MiguMvApplication.getInstance(), 44));
				p.weight = 1;
				for(int i=0; i<iii; i++) {
					Button b = new Button(MiguMvApplication.getInstance());
					b.setText(itemNames[i]);
					b.setTag(i);
					b.setSingleLine(true);
					b.setEllipsize(TextUtils.TruncateAt.END);
					b.setOnClickListener(listener);
					b.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							CommonUtils.dpToPx(MiguMvApplication.getInstance(), 16.0f));
					b.setTextColor(Color.parseColor("#007cff"));
					b.setGravity(Gravity.CENTER);
					// Background by position: a lone button takes the single shape, the first of
					// several the left shape, later ones the middle shape when there are three or
					// more, and the second of exactly two the right shape.
					if(i == 0 && 1 == iii) b.setBackgroundResource(R.drawable.only_button_selector);
					else if(i == 0) b.setBackgroundResource(R.drawable.left_button_selector);
					else if(i > 0 && iii > 2) b.setBackgroundResource(R.drawable.mid_button_selector);
					else if(iii-1 == i) b.setBackgroundResource(R.drawable.right_button_selector);
					b.setPadding(10, 10, 10, 10);
					buttonsRoot.addView(b, p);
					
					View line = new View(MiguMvApplication.getInstance());
					line.setBackgroundColor(Color.parseColor("#b2b2b2"));
					// A 1 px grey divider follows every button except the last, so three buttons
					// get two dividers.
					if(i < iii-1 && iii > 1)
						buttonsRoot.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			
			if(StringChecks.isNotBlank(title)) {
				setAutoGravityText(title, title_message);
				title_message.setVisibility(View.VISIBLE);
			} else {
				// With no title, a non-blank message moves into the title view and is cleared, so
				// the single text then gets the one-text margins below.
				if(StringChecks.isNotBlank(message)) {
					setAutoGravityText(message, title_message);
					title_message.setVisibility(View.VISIBLE);
					title = message;
					message = null;
				} else {
					// With neither text, both views are hidden and the margins below are left
					// unchanged.
					mv.setVisibility(View.GONE);
					title_message.setVisibility(View.GONE);
				}
			}
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title_message.getLayoutParams();
			// With both texts the title gets a 21.33 dp top margin and none below; with only a
			// title it gets 38.67 dp above and below and the message view is hidden.
			if(StringChecks.isNotBlank(message)) {
				layoutParams.topMargin = CommonUtils.dpToPx(MiguMvApplication.getInstance(), 21.33f);
				layoutParams.bottomMargin = 0;
				title_message.setLayoutParams(layoutParams);
				setAutoGravityText(message, mv);
				mv.setVisibility(View.VISIBLE);
			} else if(StringChecks.isNotBlank(title)) {
				layoutParams.topMargin = CommonUtils.dpToPx(MiguMvApplication.getInstance(), 38.67f);
				layoutParams.bottomMargin = layoutParams.topMargin;
				title_message.setLayoutParams(layoutParams);
				mv.setVisibility(View.GONE);
			}
			customLayout.requestLayout();
			d.setOnCancelListener(new CancelListener(callback, data));
			d.setCanceledOnTouchOutside(false);
			d.setCancelable(isCancelable);
			d.setContentView(customLayout);
			Window window = d.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// The window is the screen width less 100 px, centred.
			lp.width = ScreenMetrics.getInstance(MiguMvApplication.getInstance()).getWidth() - 100;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
			d.show();
		}
		return d;
	}
	
	public static Dialog showTextDialog(String message, boolean isCancelable) {
		Activity act = ActivityStack.getInstance().getCurrentActivity();
		Dialog dialog = null;
		if(act != null) {
			// The builder sets the message as the title and removes progress and both buttons, so
			// the dialog shows only text; no cancel listener is set.
			dialog = new AlertDialogBuilder(act).setTitle(message)
					.resetProgress()
					.clearPositiveButton()
					.clearNegativeButton()
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(isCancelable);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ScreenMetrics.getInstance(MiguMvApplication.getInstance()).getWidth() - 100;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
			dialog.show();
		}
		return dialog;
	}
	
	public static void setAutoGravityText(String text, TextView textView) {
		// Null view or empty text returns without changing gravity or text.
		if (textView == null || TextUtils.isEmpty(text)) return;
		float textWidth = 0;
		if(textView != null || !TextUtils.isEmpty(text)) {
			float textSize = textView.getTextSize();
			Paint textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textWidth = textPaint.measureText(text) * textView.getTextScaleX();
		}
		// Text measured at or wider than 235.33 dp, converted to pixels and rounded, is
		// left-aligned; narrower text is centred.
		if (textWidth >= Math.round(CommonUtils.dpToPx(MiguMvApplication.getInstance(), 235.33f) - 0.5f)) {
			textView.setGravity(Gravity.LEFT);
		} else textView.setGravity(Gravity.CENTER);
		textView.setText(text);
	}
}
