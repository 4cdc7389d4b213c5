package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display helpers shared by the lists and screens: sizes, image options, time and birthday text,
 * gender, praise and follow icons, and the current user's id.
 */
public final class DisplayHelper {

	private static final String[] ZODIAC = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/** Day of the month on which the next sign starts, for January to December. */
	private static final int[] ZODIAC_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	public static int dipToPx(Context context, float dip) {
		return CommonUtils.dpToPx(context, dip);
	}

	public static String md5(String text) {
		return CommonUtils.md5(text);
	}

	/**
	 * The placeholder shows for an empty url, while loading and after a failure; images are cached
	 * in memory and on disc and decoded as RGB_565.
	 */
	public static DisplayImageOptions buildDisplayOptions(int placeholderRes) {
		return new DisplayImageOptions.Builder().showImageForEmptyUri(placeholderRes)
				.showImageOnLoading(placeholderRes).showImageOnFail(placeholderRes)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Same options; the loader sizes the image from the target view itself, so the width only
	 * matters before the view is laid out.
	 */
	public static DisplayImageOptions buildDisplayOptionsWithSize(int placeholderRes, int viewWidth) {
		return buildDisplayOptions(placeholderRes);
	}

	/** Player time, "mm:ss" (or "h:mm:ss" from one hour). */
	public static String formatDuration(long ms) {
		long seconds = Math.max(0L, ms) / 1000L;
		long hours = seconds / 3600L;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
	}

	/** How long ago, from the time elapsed in ms: "刚刚", "5分钟前", "3小时前", "2天前". */
	public static String formatRelativeTime(long elapsedMs) {
		long minutes = elapsedMs / 60000L;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return (minutes / 60) + "小时前";
		}
		return (minutes / (24 * 60)) + "天前";
	}

	/** How long ago a server time (epoch seconds) was; older than a week gives yyyy-MM-dd. */
	public static String formatRelativeTimeSeconds(long epochSeconds) {
		long ms = epochSeconds * 1000L;
		String recent = DateTimeFormatter.formatRecentTime(ms, System.currentTimeMillis());
		if (recent != null) {
			return recent;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
	}

	/**
	 * Age in years from a yyyy-MM-dd birthday, e.g. "25岁"; a blank or unreadable birthday gives
	 * "保密", the text the profile screens store back as no birthday.
	 */
	public static String getAge(String birthday) {
		Calendar birth = parseBirthday(birthday);
		if (birth == null) {
			return "保密";
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(0, age) + "岁";
	}

	/** Star sign of a yyyy-MM-dd birthday, e.g. "白羊座"; "" when blank or unreadable. */
	public static String getZodiac(String birthday) {
		Calendar birth = parseBirthday(birthday);
		if (birth == null) {
			return "";
		}
		int month = birth.get(Calendar.MONTH);
		int day = birth.get(Calendar.DAY_OF_MONTH);
		return day < ZODIAC_START[month] ? ZODIAC[month] : ZODIAC[month + 1];
	}

	private static Calendar parseBirthday(String birthday) {
		if (StringChecks.isEmptyOrBlank(birthday)) {
			return null;
		}
		String[] parts = birthday.trim().split("-");
		if (parts.length != 3) {
			return null;
		}
		try {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
			return c;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The gender icon with its bounds set, ready for setCompoundDrawables. */
	public static Drawable getGenderIcon(boolean male) {
		return boundedDrawable(male ? R.drawable.user_ic_male : R.drawable.user_ic_female);
	}

	/** Puts the gender icon ("male" or else female) right of the name. */
	public static void setGenderIcon(String gender, TextView nameView) {
		nameView.setCompoundDrawables(null, null, getGenderIcon("male".equals(gender)), null);
	}

	/** Puts the praise icon, on or off, left of the praise count. */
	public static void setGenderCompoundIcon(TextView countView, boolean praised) {
		countView.setCompoundDrawables(boundedDrawable(praised ? R.drawable.follow_btn_like
				: R.drawable.follow_btn_normal), null, null, null);
	}

	/**
	 * Follow button background for the viewer's relation to a user: "left" (I follow), "both"
	 * (mutual), anything else ("none", "right", null) offers to follow.
	 */
	public static void setBackgroundByPosition(String friendStatus, View button) {
		if ("left".equals(friendStatus)) {
			button.setBackgroundResource(R.drawable.user_familiar_dsc_icon_cancle);
		} else if ("both".equals(friendStatus)) {
			button.setBackgroundResource(R.drawable.user_familiar_dsc_icon);
		} else {
			button.setBackgroundResource(R.drawable.users_focus);
		}
	}

	private static Drawable boundedDrawable(int res) {
		Drawable drawable = MiguMvApplication.getInstance().getResources().getDrawable(res);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/** The logged-in user's id as text; null when nobody is logged in. */
	public static String getCurrentUserId() {
		UserInfo me = UserManager.getMyUserInfo();
		return me == null ? null : String.valueOf(me.getId());
	}

	/** The stored server time offset; Long.MAX_VALUE until it has been synced. */
	public static long getServerTime() {
		return SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getLong(ServiceConstants.serviceTimeBad);
	}

	/** The UMENG_CHANNEL meta-data of the application. */
	public static String getUmengChannel() {
		return BindFlagHelper.getMetaDataString(MiguMvApplication.getInstance(), "UMENG_CHANNEL");
	}

	/** Keeps the screen on while an MV plays, when the screen setting allows it. */
	public static void onPlaybackStarted() {
		Activity activity = ActivityStack.getInstance().getCurrentActivity();
		if (activity != null && WifiAuthority.isScreenAuthorized()) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public static void onPlaybackStopped() {
		Activity activity = ActivityStack.getInstance().getCurrentActivity();
		if (activity != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
