/*
 * Collects a nickname, gender and optional avatar to finish registration. It serves either an
 * account signup (loginType 1) or a third-party account (loginType 2) passed in the extras. Submit
 * validates the nickname locally, then asks the server whether it is taken, with a
 * RegisterCallback handling the reply. Tapping the avatar offers gallery or camera through
 * PhotoPicker. The result is cropped, and the cropped file is uploaded with an UploadHeadCallback
 * while progressDialog shows progress. doRegister, updateUploadProgress and dismissUploadDialog
 * are static and take the activity as an argument.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.photo.PhotoPicker;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DialogHelper;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.ListDialogCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.CircleImageView;
import com.iflytek.dapian.app.views.ProgressDialog3;
import com.iflytek.social.bean.AuthInfo;

/**
 * 完善信息
 */
public class CompleteRegisterActivity extends TitleBaseActivity implements View.OnClickListener, ListDialogCallback {

	/**
	 * loadData sets these three to "", then overwrites them from the extras for loginType 1. A
	 * missing key there yields null.
	 */
	String userName;
	String password;
	String authCode;
	// 头像路径
	String avatarUrl;
	// 第三方登录用户信息
	AuthInfo thirdPartyUser;
	private String avatarPath;
	int loginType;
	private Button submitButton;
	EditText nameEdit;
	CircleImageView avatarView;
	RadioButton maleButton;
	private RadioButton femaleButton;
	Handler handler;

	/**
	 * Created on the first crop result and reused for later uploads.
	 */
	ProgressDialog3 progressDialog;

	// 提交注册信息
	static void doRegister(final CompleteRegisterActivity activity) {
		// The progress dialog opens before either registration request is sent.
		activity.createDialog("正在注册...", true, null);
		final String nickName = activity.nameEdit.getText().toString();
		// Gender comes from the male button alone: anything other than male checked sends
		// "female".
		final String gender = activity.maleButton.isChecked() ? "male" : "female";
		if (1 == activity.loginType) {
			UserManager.getInstance().register(activity.userName, activity.password, activity.authCode,
					activity.avatarUrl, nickName, gender, null, activity.createCallback());
		} else if (2 == activity.loginType) {
			// Platform code "1" is sent as tencent and "2" as sina. Any other code sends a null
			// platform.
			String platform = null;
			if ("1".equals(activity.thirdPartyUser.platform))
				platform = "tencent";
			else if ("2".equals(activity.thirdPartyUser.platform))
				platform = "sina";
			UserManager.getInstance().thirdPartyRegister(activity.thirdPartyUser.uid, platform, activity.avatarUrl,
					gender, nickName, activity.thirdPartyUser, null, activity.createCallback());
		}
	}

	/**
	 * Both helpers do nothing when the dialog was never created or is already hidden, so calling
	 * them after dismissal has no effect.
	 */
	static void updateUploadProgress(final CompleteRegisterActivity activity, final int progress) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.setProgress(progress);
	}

	static void dismissUploadDialog(final CompleteRegisterActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	/**
	 * Each call builds a new RegisterCallback. Both the nickname check in onClick and doRegister
	 * use one.
	 */
	final ResultUiCallback createCallback() {
		return new RegisterCallback(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.complete_info;
	}

	/**
	 * The which value follows the order of the list built in onClick: 0 opens the gallery and 1
	 * the camera. Other values do nothing.
	 */
	@Override
	public final void onSelected(final int which, final Object data) {
		// 上传本地照片
		if (which == 0) {
			// 打开系统图库（相册）
			PhotoPicker.pickFromGallery(this);
		} else if (1 == which)
			// 针对Android系统的拍照操作
			PhotoPicker.takePhoto(this);
	}

	@Override
	protected final void initView() {
		// 获取提交按钮
		submitButton = (Button) findViewById(R.id.btn_complete_info);
		// 获取输入框
		nameEdit = (EditText) findViewById(R.id.et_complete_info);
		// 头像
		avatarView = (CircleImageView) findViewById(R.id.iv_complete_info);
		// 男性按钮
		maleButton = (RadioButton) findViewById(R.id.rb_male);
		femaleButton = (RadioButton) findViewById(R.id.rb_female);
	}

	@Override
	protected final void loadData() {
		setTitleText("完善个人信息");
		authCode = "";
		password = "";
		userName = "";
		// These defaults keep a plain signup when the activity starts without extras.
		loginType = 1;
		// 获取bundle
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			loginType = bundle.getInt("loginType", 1);
			if (1 == loginType) {
				userName = bundle.getString("userName");
				password = bundle.getString("passWord");
				authCode = bundle.getString("authCode");
			} else if (2 == loginType) {
				thirdPartyUser = (AuthInfo) bundle.getSerializable("tuser");
				// A third-party start without uid or platform closes the activity. finish does not
				// stop the rest of loadData, which still creates the handler.
				if (thirdPartyUser == null || TextUtils.isEmpty(thirdPartyUser.uid)
						|| TextUtils.isEmpty(thirdPartyUser.platform)) {
					ToastUtils.showToast("三方账号信息丢失，请重试!");
					finish();
				} else {
					avatarUrl = thirdPartyUser.avatarUrl;
					ImageLoader.getInstance().displayImage(thirdPartyUser.avatarUrl, avatarView);
					nameEdit.setText(thirdPartyUser.nickName == null ? "" : thirdPartyUser.nickName);
					// A gender of 1 checks male. Any other value checks female.
					if (1 == thirdPartyUser.gender)
						maleButton.setChecked(true);
					else
						femaleButton.setChecked(true);
				}
			}
		}

		handler = new Handler(this.getMainLooper());

	}

	@Override
	protected final void setListeners() {
		submitButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Requests chain: result 9527 crops PhotoPicker.capturedPhoto, 9528 crops the returned
		// data, and 9530 uploads the cropped file. Results that are not RESULT_OK skip all three.
		if (resultCode == RESULT_OK) {
			if (requestCode == 9527) {
				PhotoPicker.cropCapturedPhoto(this, PhotoPicker.capturedPhoto);
			} else if (requestCode == 9528) {
				PhotoPicker.cropPickedPhoto(this, data);
			}
			// 裁剪完成后上传头像
			else if (requestCode == 9530) {
				avatarPath = PhotoPicker.getCroppedPhotoPath(this);
				final String imagePath = avatarPath;
				if (progressDialog == null) {
					progressDialog = (ProgressDialog3) DialogHelper2.showTextDialog("头像上传中...", true);
				} else {
					progressDialog.show();
				}
				// Progress is reset to 0 so a reused dialog does not show the previous upload's
				// value.
				progressDialog.setProgress(0);
				UserManager.getInstance().uploadAvatar(imagePath, new UploadHeadCallback(this));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (submitButton == v) {
			if (NetworkUtils.isActiveNetworkConnected(this)) {
				final String nickName = nameEdit.getText().toString();
				// checkNickName returns a message for an invalid name. A whitespace-only result
				// means the name passed the local checks.
				final String hint = UserManager.checkNickName(nickName);
				if (StringChecks.isWhitespaceOnly(hint)) {
					createDialog(null, true, null);
					// Only the availability check is sent from this click, and its reply goes to a
					// RegisterCallback.
					UserManager.getInstance().checkIfNicknameUsed(nickName, createCallback());
				} else {
					ToastUtils.showToast(hint);
				}
			} else {
				ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_error_tip);
			}
		} else if (avatarView == v) {
			// 显示图像来源选择
			DialogHelper.showListDialog(new String[] { "上传本地照片", "拍照" }, "取消", this, null);
		}
	}
}
