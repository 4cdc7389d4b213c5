/*
 * Starts password recovery by phone (type 1) or email (type 2), with the type read from the intent
 * extras. loadData sets the title and hint, plus the phone input type for type 1. On submit the
 * trimmed input is validated by UserManager.checkInput. If valid, the server is asked whether that
 * phone or email is registered, with FindPasswordCallback handling the reply.
 */
package com.iflytek.dapian.app.activity.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;

/**
 * 通过邮箱/手机找回密码界面
 */
public class FindPassWordActivity extends TitleBaseActivity implements View.OnClickListener {

	private EditText inputEdit;
	private Button submitButton;
	// 类型
	private int type;
	/**
	 * Holds the last submitted input; set to null when validation fails.
	 */
	String input;

	private ResultUiCallback createCallback() {
		return new FindPasswordCallback(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_find_password;
	}

	@Override
	protected final void initView() {
		inputEdit = (EditText) findViewById(R.id.et_find_pwd);
		submitButton = (Button) findViewById(R.id.btn_find_pwd);
	}

	@Override
	protected final void loadData() {
		// 通过getIntent.getExtras获得前次传递的类型值
		type = getIntent().getExtras().getInt("type", 1);
		// 手机号找回
		if (1 == type) {
			setTitleText("手机找回密码");

			inputEdit.setHint("输入手机号");
			inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		}//邮箱号找回
		else if (2 == type) {
			setTitleText("邮箱找回密码");
			inputEdit.setHint("请输入邮箱地址");
		}
	}

	@Override
	protected final void setListeners() {
		// 为找回密码按钮设置监听器
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		if (v == submitButton) {
			// 获取输入框中输入的手机号或邮箱
			input = inputEdit.getText().toString().trim();
			// 对手机号码，邮箱进行验证
			if (!UserManager.checkInput(input, type, null, true)) {
				inputEdit.setText("");
				input = null;
			} else {
				// 输入合法
				String userName = input;
				final int phoneType = type;
				// A progress dialog opens just before each existence check, and
				// FindPasswordCallback receives the reply.
				if (!TextUtils.isEmpty(userName)) {
					if (1 == phoneType) {
						// 手机找回 校验手机是否注册
						createDialog(null, true, null);
						UserManager.getInstance().checkIfPhoneExist(userName, createCallback());
					} else if (2 == phoneType) {
						// 邮箱找回
						createDialog(null, true, null);
						UserManager.getInstance().checkIfEmailExist(userName, createCallback());
					}
				}
			}
		}
	}
}
