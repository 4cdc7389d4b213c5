/*
 * First step of registration: the user types a phone number, and the confirm button validates it
 * with UserManager.checkInput. If it passes, the screen shows a dialog and asks UserManager
 * whether the number already exists. The answer goes to a RegisterPhoneResultCallback that holds
 * this activity.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;

public class RegisterPhoneActivity extends TitleBaseActivity implements View.OnClickListener {

	private EditText phoneInput;
	private Button nextButton;
	/**
	 * Package-private, so classes in this package, such as the result callback, can read the
	 * number last submitted.
	 */
	String phoneNumber;

	public static void startActivity(final Context context) {
		Intent intent = new Intent(context, RegisterPhoneActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_register_phone;
	}

	@Override
	protected final void initView() {
		phoneInput = (EditText) findViewById(R.id.reg_phone_input);
		nextButton = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected final void loadData() {
		setTitleText("注册");
	}

	@Override
	protected final void setListeners() {
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (nextButton == v) {
			// Surrounding spaces are trimmed before validation, so the stored number has none.
			phoneNumber = phoneInput.getText().toString().trim();
			if (!UserManager.checkInput(phoneNumber, 3, null, true)) {
				// Invalid input clears the field, and nothing is sent.
				phoneInput.setText("");
			} else {
				createDialog(null, true, null);
				UserManager.getInstance().checkIfPhoneExist(phoneNumber, new RegisterPhoneResultCallback(this));
			}
		}
	}

}
