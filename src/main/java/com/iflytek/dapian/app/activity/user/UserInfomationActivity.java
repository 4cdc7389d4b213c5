/*
 * Profile-edit screen. loadData copies the current user's stored profile into a working UserInfo
 * and fills the rows. Each row's click opens a dialog, picker or sub-activity, and its result only
 * updates displayed text. hasChanges rebuilds the working UserInfo from those views and asks
 * UserManager whether it differs from the stored profile; the save button, the back button and the
 * back key all go through it. Saving shows a progress dialog and passes the working copy to
 * editUserInfo with UpdateInfoCallback. The avatar follows its own path: pick or capture, crop,
 * then uploadAvatar.
 */
package com.iflytek.dapian.app.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.activity.city.SelectCityActivity;
import com.iflytek.dapian.app.datepick.DatePickerBuilder;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.photo.PhotoPicker;
import com.iflytek.dapian.app.utils.DialogHelper;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ListDialogCallback;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ProgressDialog3;

import java.io.File;
import java.util.Calendar;

public class UserInfomationActivity extends TitleBaseActivity implements
		ListDialogCallback, TextWatcher, View.OnClickListener {
	// 头像选项
	private static final String select_image = "select_image";
	// 选择性别
	private static final String select_sex = "select_sex";
	/**
	 * These photo request codes and CITY_REQUEST share onActivityResult with request codes 1 and
	 * 2, so all of them must stay distinct.
	 */
	private static final int PHOTO_CROP_REQUEST_CODE = 9527;
	private static final int SYNC_LOCAL_IMAGE_REQUEST_CODE = 9528;
	private static final int CROP_CAMERA_IMAGE_REQUEST_CODE = 9530;
	// 签名字数上限
	private static final int LIMITED_COUNT = 40;
	/**
	 * Nickname shown now. It is passed to ChangeNickNameActivity as the starting value and
	 * replaced by that screen's result.
	 */
	private String nickName;
	private String signature;
	private String birthday;
	private TextView wordCountView;
	/**
	 * Working copy of the profile. loadData fills it from the stored profile, and each hasChanges
	 * call overwrites its fields from the views. saveUserInfo sends this object.
	 */
	UserInfo userInfo;
	/**
	 * The default avatar drawable is shown for an empty URI, while loading and on failure. Nothing
	 * is cached on disc or in memory. RGB_565 uses two bytes per pixel, and images are downscaled
	 * by an integer sample size.
	 */
	static DisplayImageOptions defaultAvatarOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.icon_default_avatar)
	.showImageOnLoading(R.drawable.icon_default_avatar)
	.showImageOnFail(R.drawable.icon_default_avatar).cacheOnDisc(false)
	.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	ImageView avatarView;
	TextView ageView;
	TextView zodiacView;
	TextView birthdayView; // 生日
	/**
	 * Avatar URL that hasChanges writes into the working copy; loadData takes it from the stored
	 * profile.
	 */
	String avatarUrl;
	ProgressDialog3 uploadDialog;
	String photoPath;
	private TextView cityView; // 所在城市
	/**
	 * Set only when neither the profile nor UserAddress supplies a city.
	 */
	private String defaultCity; // 默认所在城市
	private static final int CITY_REQUEST = 101;
	// 页面控件
	private View avatarRow;
	private ProgressBar avatarProgress;

	private View nickNameRow;
	private View genderRow;
	private View birthdayRow;
	private View signatureRow;
	private View cityRow; // 我的城市

	private TextView nickNameView;
	private TextView genderView;
	private TextView signatureView;
	private TextView signatureHintView;

	/**
	 * 跳转至个人资料页面
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UserInfomationActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 更新性别显示
	 */
	private void updateGender(String gender) {
		// Values other than "male" and "female" leave the text and icon untouched. hasChanges then
		// keeps the stored gender unless the view already shows 男 or 女.
		if ("male".equals(gender)) {
			genderView.setText("男");
			Drawable boy = getResources().getDrawable(R.drawable.icon_male);
			// setCompoundDrawables draws using the drawable's existing bounds, so the bounds are
			// set to its minimum size first; without this the icon does not appear.
			boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
			genderView.setCompoundDrawables(null, null, boy, null);
		} else if ("female".equals(gender)) {
			genderView.setText("女");
			Drawable girl = getResources().getDrawable(R.drawable.icon_female);
			girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
			genderView.setCompoundDrawables(null, null, girl, null);
		}
	}

	/**
	 * 退出时检查个人资料，资料出现变化时提示用户是否保存
	 * */
	private void confirmExit() {
		// With no changes the screen finishes at once. With changes, a connected network and a
		// non-blank nickname, it shows the save prompt and returns, and onItemClick then saves or
		// finishes. If the network is down or the nickname is blank, it toasts and still finishes,
		// discarding the edits.
		if (hasChanges()) {
			if (NetworkUtils.isActiveNetworkConnected(UserInfomationActivity.this)) {
				if (!StringChecks.isEmptyOrBlank(nickNameView.getText().toString())) {
					showDialog("未保存提示", "你的资料已更新，是否保存？", new String[] { "不保存",
							"保存" }, false, null);
					return;
				} else {
					ToastUtils.showShortToast("需要给自己一个昵称哦");
				}
			} else {
				ToastUtils.showShortToast("网络未连接，请检查后重试");
			}
		}
		finish();
	}

	/**
	 * 是否信息发生变化
	 */
	private boolean hasChanges() {

		// Gender is taken from the displayed text; with no gender shown, the stored gender is kept.
		// A "保密" birthday is stored as empty, and the stored profile's
		// birthday is also set to empty.
		boolean changes = false;
		// If loadData has not created the working copy yet, an empty one is made here.
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		// Every call overwrites the working copy from the views. It is therefore both the change
		// check and the step that prepares the object saveUserInfo sends.
		userInfo.setId(UserManager.getInstance().getCurrentUser().getId());
		userInfo.setNickName(nickNameView.getText().toString());
		userInfo.setAvatar(avatarUrl);
		userInfo.setGender(genderView.getText().toString().equals("男") ? "male"
				: genderView.getText().toString().equals("女") ? "female"
						: UserManager.getMyUserInfo().getGender());
		if (birthdayView.getText().toString().equals("保密")) {
			userInfo.setBirthday("");
			UserManager.getMyUserInfo().setBirthday("");
		} else {
			userInfo.setBirthday(birthdayView.getText().toString());
		}
		userInfo.setSignature(signatureView.getText().toString());
		userInfo.setCity(cityView.getText().toString());
		userInfo.toString();
		LogUtils.logInfo();
		UserManager.getMyUserInfo().toString();
		LogUtils.logInfo();
		changes = UserManager.getInstance().isUserInfoModified(userInfo,
				UserManager.getMyUserInfo());

		return changes;
	}

	/**
	 * Sends nothing when hasChanges finds no difference. Network and nickname checks are left to
	 * the callers, which run them before reaching this method.
	 */
	private void saveUserInfo() {
		if (hasChanges()) {
			createDialog("正在修改个人资料，请稍候...", true, "edit");
			UserManager.getInstance().editUserInfo(new UpdateInfoCallback(this),
					userInfo);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_userinfomation;
	}

	@Override
	public final void onSelected(int position, Object object) {

		// object is the tag given to the list dialog: select_image for the avatar dialog and
		// select_sex for the gender dialog. For the gender dialog, position 0 is 女 and 1 is 男,
		// matching the item order in onClick.
		if (select_image.equals(object)) {
			if (position == 0) {
				// 使用手机图库
				PhotoPicker.pickFromGallery(this);
			} else if (1 == position) {
				// 使用手机相机
				PhotoPicker.takePhoto(this);
			}
		} else if (select_sex.equals(object)) {
			if (position == 0) {
				updateGender("female");// 女
			} else if (1 == position) {
				updateGender("male");// 男
			}
		}
	}

	@Override
	public final void onItemClick(Dialog dialog, int position, Object object) {

		// A null object is treated as the answer to the save prompt; any other object is treated
		// as a birthday string.
		if (object == null) {
			onRefresh();
			// Position 1 sends a request only if hasChanges still reports a difference. Position 0
			// drops the edits.
			if (1 == position) {
				// 如果有重新保存的需求
				saveUserInfo();
			} else if (position == 0) {
				// 放弃修改信息，直接退出UI
				finish();
			}
		} else {
			// 编辑生日信息
			if (position == 0) {
				// 修改生日
				birthdayView.setText((String) object);
				// zodiacView receives getAge and ageView receives getZodiac, the same pairing
				// loadData uses, so both paths fill these views alike.
				zodiacView.setText(DisplayHelper.getAge((String) object));
				ageView.setText(DisplayHelper.getZodiac((String) object));
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Shows LIMITED_COUNT minus the trimmed length of the signature field, not of the Editable
		// passed in. For example, a 12-character signature gives "28/40", and 43 characters give
		// "-3/40".
		wordCountView.setText(String.format("%d/"
				+ Integer.toString(LIMITED_COUNT), LIMITED_COUNT
				- signature.trim().length()));
	}

	@Override
	protected final void initView() {

		// The rows are cast to RelativeLayout, so the layout must use that type for those ids or a
		// ClassCastException is thrown.
		avatarView = (ImageView) findViewById(R.id.user_image);
		avatarRow = (RelativeLayout) findViewById(R.id.image);
		avatarProgress = (ProgressBar) findViewById(R.id.user_image_progress);

		nickNameRow = (RelativeLayout) findViewById(R.id.nick_name);
		genderRow = (RelativeLayout) findViewById(R.id.gender);
		birthdayRow = (RelativeLayout) findViewById(R.id.birthday);
		signatureRow = findViewById(R.id.see_detail);
		cityRow = findViewById(R.id.city);

		nickNameView = (TextView) findViewById(R.id.user_name);
		genderView = (TextView) findViewById(R.id.user_gender);
		birthdayView = (TextView) findViewById(R.id.user_birthday);
		zodiacView = (TextView) findViewById(R.id.user_extra);
		ageView = (TextView) findViewById(R.id.user_extra2);
		cityView = (TextView) findViewById(R.id.user_city);

		signatureHintView = (TextView) findViewById(R.id.user_signature);
		signatureView = (TextView) findViewById(R.id.user_signature2);

		wordCountView = (TextView) findViewById(R.id.word_count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Same count as afterTextChanged, computed before the edit is applied.
		wordCountView.setText(String.format("%d/"
				+ Integer.toString(LIMITED_COUNT), LIMITED_COUNT
				- signature.trim().length()));
	}

	@Override
	protected final void loadData() {
		setTitleText("我的资料");
		actionButton.setText("保存");
		// Several fields of this stored profile are normalized below: birthday, signature, city
		// and avatar. This changes the baseline that hasChanges compares the views against.
		UserInfo info = UserManager.getMyUserInfo();
		info.toString();
		LogUtils.logInfo();

		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		// copyUserInfo fills the working copy from the stored profile, so it starts equal to the
		// baseline.
		UserManager.getInstance().copyUserInfo(userInfo, info);

		nickName = info.getNickName();
		nickNameView.setText(nickName);// 用户昵称

		// Gender comes from getCurrentUser, not from the info read above.
		updateGender(UserManager.getInstance().getCurrentUser().getGender());

		birthday = info.getBirthday();
		if (StringChecks.isNotBlank(birthday)) {
			birthdayView.setText(birthday);
			zodiacView.setText(DisplayHelper.getAge(birthday));
			ageView.setText(DisplayHelper.getZodiac(birthday));
		} else {
			// The stored birthday becomes empty, the same value hasChanges writes when the view
			// shows 保密.
			birthday = "";
			birthdayView.setText(DisplayHelper.getAge(birthday));
			zodiacView.setText("");
			ageView.setText("");
			UserManager.getMyUserInfo().setBirthday("");
		}

		// 简介
		signature = info.getSignature();
		// Only the stored copy is cleared; signatureView still receives the original text.
		if (StringChecks.isWhitespaceOnly(signature)) {
			UserManager.getMyUserInfo().setSignature("");
		}
		signatureView.setText(signature);

		// 设置pic
		ImageLoader.getInstance().displayImage(info.getAvatar(), avatarView,
				defaultAvatarOptions);

		// 设置City
		if (StringChecks.isWhitespaceOnly(info.getCity())) {
			// City fallback order is the profile's own city, then UserAddress's city, then 北京. Any
			// fallback is written to the stored profile before it is shown.
			if (StringChecks.isWhitespaceOnly(UserAddress.getMyAddress().city)) {
				defaultCity = "北京";
				UserManager.getMyUserInfo().setCity(defaultCity);

			} else {
				UserManager.getMyUserInfo().setCity(UserAddress.getMyAddress().city);
			}
			cityView.setText(UserManager.getMyUserInfo().getCity());
		} else {
			cityView.setText(info.getCity());
		}
		info.getAvatar();
		avatarUrl = UserManager.getMyUserInfo().getAvatar();

		if (StringChecks.isWhitespaceOnly(avatarUrl)) {
			UserManager.getMyUserInfo().setAvatar("");
		}
	}

	@Override
	protected final void setListeners() {
		// Every row plus the title bar's back and action buttons route to onClick, which
		// dispatches on view id.
		avatarRow.setOnClickListener(this);

		nickNameRow.setOnClickListener(this);
		genderRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		signatureRow.setOnClickListener(this);

		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		cityRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no changes, the save button just finishes. With changes, it needs a connected
		// network and a non-blank nickname before calling saveUserInfo; otherwise it toasts and
		// stays open.
		case R.id.activity_action_button:
			if (hasChanges()) {
				if (NetworkUtils
						.isActiveNetworkConnected(UserInfomationActivity.this)) {
					if (!StringChecks.isEmptyOrBlank(nickNameView.getText()
							.toString())) {
						saveUserInfo();
					} else {
						ToastUtils.showShortToast("需要给自己一个昵称哦");
					}
				} else {
					ToastUtils.showShortToast("网络未连接，请检查后重试"); 
				}
			} else {
				finish();
			}
			break;

		case R.id.activity_back_button:
			confirmExit();
			break;

		// 点击更改头像
		case R.id.image:
			// 裁剪头像或选择图片
			DialogHelper.showListDialog(new String[] { "上传本地照片", "拍照" },
					"取消", this, select_image);
			break;
		// 修改昵称
		case R.id.nick_name:

			// Nickname and signature both open ChangeNickNameActivity with a user_info bundle. The
			// nickname uses change_type 1 and request code 1, and the signature uses change_type 2
			// and request code 2. onActivityResult reads the value back under the same key.
			Intent intent = new Intent(this, ChangeNickNameActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("change_type", 1);
			bundle.putString("nick_name", nickName);
			intent.putExtra("user_info", bundle);
			startActivityForResult(intent, 1);
			break;

		// 修改性别
		case R.id.gender:
			// The color and icon arrays have a third entry, for the cancel row; 0 means that row
			// has no icon.
			DialogHelper.showStyledListDialog(new String[] { "女", "男" }, "取消",
					new int[] { R.color.female,
							R.color.male,
							R.color.cancle }, new int[] {
							R.drawable.icon_female, R.drawable.icon_male, 0 },
					this, select_sex);
			break;
		// 修改生日
		case R.id.birthday:
			// Pre-fills the picker from the displayed yyyy-MM-dd text, starting from 1990-01-01. A
			// year before 1940 keeps 1990 but takes the month and day, so 1935-03-08 gives
			// 1990-03-08. Text that does not split into three parts, such as 保密, leaves
			// 1990-01-01. Three non-numeric parts make parseInt throw.
			String birthday = birthdayView.getText().toString();
			Calendar date = Calendar.getInstance();
			date.set(1990, 0, 1);
			if (birthday == null) {
				birthday = "1990-07-15";
			}
			String dates[] = birthday.split("-");
			if (dates.length == 3) {
				if (Integer.parseInt(dates[0]) < 1940) {
					date.set(Calendar.YEAR, 1990);
				} else {
					date.set(Calendar.YEAR, Integer.parseInt(dates[0]));
				}

				// Calendar months are zero-based, so "07" becomes 6.
				date.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
				date.set(Calendar.DATE, Integer.parseInt(dates[2]));
			}
			DatePickerBuilder builder = new DatePickerBuilder(this);

				builder.prepare().setDefaults().setDate(date).setButtons()
						.setOnDateSelectedListener(new DateSelectListener(this)).build().show();
			break;
		// 个性签名
		case R.id.see_detail:
			intent = new Intent(this, ChangeNickNameActivity.class);
			bundle = new Bundle();
			bundle.putString("signature", signature);
			bundle.putInt("change_type", 2);
			intent.putExtra("user_info", bundle);
			startActivityForResult(intent, 2);
			break;
		case R.id.city:
			SelectCityActivity.start(this, CITY_REQUEST);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, so a cancelled picker or crop leaves the screen
		// unchanged. The avatar steps chain: a camera or gallery result starts a crop, and the
		// crop result starts the upload.
		if (Activity.RESULT_OK == resultCode) {
			if (2 == requestCode) {
				signature = data.getExtras().getString("signature");
				signatureView.setText(signature);
			} else if (1 == requestCode) {
				nickName = data.getExtras().getString("nick_name");
				nickNameView.setText(nickName);
			} else if (requestCode == PHOTO_CROP_REQUEST_CODE) {
				PhotoPicker.cropCapturedPhoto(this, PhotoPicker.capturedPhoto);
			} else if (requestCode == SYNC_LOCAL_IMAGE_REQUEST_CODE) {
				PhotoPicker.cropPickedPhoto(this, data);
			} else if (requestCode == CROP_CAMERA_IMAGE_REQUEST_CODE) {
				this.photoPath = PhotoPicker.getCroppedPhotoPath(this);
				// If the cropped file is missing, nothing is uploaded and no message is shown.
				if (new File(photoPath).exists()) {
					// The progress dialog is built once through DialogHelper2 and reshown for
					// later uploads.
					if (uploadDialog == null) {
						uploadDialog = (ProgressDialog3) DialogHelper2
								.showTextDialog("头像上传中...", true);
					} else {
						uploadDialog.show();
					}
					// 上传头像
					UserManager.getInstance().uploadAvatar(photoPath,
							new UploadAvatarListener(this));
				}
			} else if (requestCode == CITY_REQUEST) {
				// The city is read from UserAddress, not from the returned Intent.
				cityView.setText(UserAddress.getMyAddress().city);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 means holding back runs confirmExit once. The back key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				confirmExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
