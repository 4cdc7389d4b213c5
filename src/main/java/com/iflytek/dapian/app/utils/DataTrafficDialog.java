/*
 * Singleton that decides whether an action may go ahead on the current network. When the
 * wifi_authority preference is on and mobile data is the active network, it shows a confirm dialog
 * over the current activity. Otherwise it calls the listener's onAllowed at once. The dialog's
 * buttons, checkbox and cancel go through a DataTrafficCallback, which calls onAllowed or onDenied
 * and updates dataAllowed. setListener must come before checkNetworkAndPrompt, because the
 * immediate path calls the listener without a null check. The listener is read when a button is
 * pressed, so a later setListener redirects an open dialog.
 */
package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;

/**
 * 网络流量提示对话框
 */
public class DataTrafficDialog {
	
	private static final String TAG = DataTrafficDialog.class.getSimpleName();
	
	/**
	 * Package-private so DataTrafficCallback can call it when a button is picked.
	 */
	DataTrafficListener listener;
	
	/**
	 * The value written to wifi_authority on confirm. It is reset to true each time the dialog is
	 * shown and is false while the checkbox is ticked.
	 */
	boolean dataAllowed;
	
	private static DataTrafficDialog instance;
	
	private DataTrafficDialog() {}
	
	/**
	 * 获取网络流量对话框实例
	 * @return {@link DataTrafficDialog} 对象
	 */
	public static DataTrafficDialog getInstance() {
		
		if (instance == null) {
			instance = new DataTrafficDialog();
		}
		
		return instance;
	}

	/**
	 * 检查是否允许在非WIFI状态下允许后续的请求
	 * @param ctx 上下文对象
	 */
	public final void checkNetworkAndPrompt(Context ctx) {
		
		// With the preference off, every network check is skipped and the action is allowed.
		if (WifiAuthority.isWifiAuthorized()) {
			
			LogUtils.logInfo();
			// Wi-Fi, or neither Wi-Fi nor an active mobile network, falls through to onAllowed
			// below.
			if (NetworkUtils.isWifiConnected(ctx)) {
				LogUtils.logInfo();
				
			} else {
				if (NetworkUtils.isMobileNetworkActive(ctx)) {
					LogUtils.logInfo();
					
					showDataTrafficDialog();
					
					// Returns so onAllowed is not also called now; the dialog's callback decides
					// later.
					return;
				}
			}
			
		}
		
		listener.onAllowed();
	}
	
	/**
	 * 设置对话框监听器
	 * @param listener 监听器对象
	 */
	public final void setListener(DataTrafficListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示流量提示信息
	 */
	@SuppressWarnings({ "deprecation" })
	public final void showDataTrafficDialog() {
		
		// Reset on each show so a tick from an earlier dialog does not carry over.
		dataAllowed = true;
		
		String title = null;
		String message = "非WIFI网络下，此操作会产生一定流量，要继续吗？";
		// Index 0 is cancel and index 1 is confirm. DataTrafficCallback treats position 1 as
		// allowed, so this order must match it.
		String[] buttons = {"取消", "确定"};
		
		final ChoiceCallback callback = new DataTrafficCallback(this);
		
		// With no current activity nothing is shown and the listener is never called.
		Activity activity = ActivityStack.getInstance().getCurrentActivity();
		if (activity != null) {
			
			final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
			
			View view = LayoutInflater.from(MiguMvApplication.getInstance()).inflate(R.layout.dialog_common_data_traffic_notice_layout, null);
			
			TextView tvTitle = (TextView) view.findViewById(R.id.top_title_tv);
			TextView tvMessage = (TextView) view.findViewById(R.id.top_title_desc_tv);
			CheckBox cbToggle = (CheckBox) view.findViewById(R.id.toggle_cb);
			
			// 事件处理绑定监听
			final ItemClickListener itemListener = new ItemClickListener(callback, dialog);
			final CheckedChangeListener toggleListener = new CheckedChangeListener(callback, dialog);
			cbToggle.setOnCheckedChangeListener(toggleListener);
			
			int count = buttons.length;
			if (count > 0) {
				// 线性布局添加按钮
				LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.button_ll);
				// Width 0 with weight 1 shares the row evenly between the buttons; the height is
				// 44dp.
				LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, DisplayHelper.dipToPx(MiguMvApplication.getInstance(), 44));
				buttonLayoutParams.weight = 1.f;
				
				/**
				 * 添加按钮
				 */
				for (int i = 0; i < count; i++) {
					Button btn = new Button(MiguMvApplication.getInstance());
					btn.setText(buttons[i]);
					btn.setTag(i);
					btn.setSingleLine(true);
					btn.setEllipsize(TextUtils.TruncateAt.END);
					btn.setOnClickListener(itemListener);
					
					// 获取默认大小
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayHelper.dipToPx(MiguMvApplication.getInstance(), 16));
					btn.setTextColor(0xff007cff);
					
					btn.setGravity(Gravity.CENTER);
					
					// A single button gets bg7. With two, the first gets bg4 and the second bg6.
					// With more than two, the first gets bg4 and every later one, the last
					// included, gets bg5.
					if (i == 0 && 1 == count){
						btn.setBackgroundResource(R.drawable.common_button_selector_bg7);
					}
					else if (i == 0){
						btn.setBackgroundResource(R.drawable.common_button_selector_bg4);
					}
					else if (i > 0 && count > 2){
						btn.setBackgroundResource(R.drawable.common_button_selector_bg5);
					}
					else if ((count - 1) == i){
						btn.setBackgroundResource(R.drawable.common_button_selector_bg6);
					}
					
					btn.setPadding(10, 10, 10, 10);
					
					// 添加按钮
					buttonLayout.addView(btn, buttonLayoutParams);
					
					final View splitView = new View(MiguMvApplication.getInstance());
					splitView.setBackgroundColor(Color.parseColor("#b2b2b2"));
					// 最后一个按钮不添加分割线
					if(i < count - 1 && count > 1){
						buttonLayout.addView(splitView, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
					}
				}
			}
			
			// 设置标题
			String temp = title;
			if (StringChecks.isNotBlank(temp)) {
				DialogHelper2.setAutoGravityText(temp, tvMessage);
				tvMessage.setVisibility(View.VISIBLE);
			}else {
				temp = message;
				if (StringChecks.isNotBlank(temp)) {
					DialogHelper2.setAutoGravityText(temp, tvMessage);
					tvMessage.setVisibility(View.VISIBLE);
					message = null;
				}else {
					tvTitle.setVisibility(View.GONE);
					tvMessage.setVisibility(View.GONE);
				}
			}
					
			// tvMessage's layout params must be MarginLayoutParams, or this cast throws.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvMessage.getLayoutParams();
			if (StringChecks.isNotBlank(message)) {
				lp.topMargin = DisplayHelper.dipToPx(MiguMvApplication.getInstance(), 21.33f);
				lp.bottomMargin = 0;
				tvMessage.setLayoutParams(lp);
				
				DialogHelper2.setAutoGravityText(message, tvTitle);
				tvTitle.setVisibility(View.VISIBLE);
			} else if (StringChecks.isNotBlank(temp)) {
				lp.topMargin = DisplayHelper.dipToPx(MiguMvApplication.getInstance(), 18.667f);
				lp.bottomMargin = 0;
				tvMessage.setLayoutParams(lp);
				
				tvTitle.setVisibility(View.GONE);
			}
				
			view.requestLayout();

			// Because the dialog is not cancelable, neither the back key nor an outside touch
			// cancels it. This listener runs only if cancel() is called directly.
			dialog.setOnCancelListener(new ChoiceCancelListener(callback));
					
			// 触摸其它区域不取消对话框
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
					
			dialog.setContentView(view);
					
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
			// 屏幕宽度
			lp2.width = ScreenMetrics.getInstance(activity).getWidth() - 100;
			lp2.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(lp2);
					
			dialog.show();
		}
	}

}
