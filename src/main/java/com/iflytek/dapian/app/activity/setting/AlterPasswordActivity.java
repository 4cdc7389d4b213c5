/*
 * Screen for changing the signed-in user's password: an old and a new password field, a checkbox
 * that toggles whether the new password shows in plain text, and a submit button. Both clicks go
 * to onClick, which reads the two fields. It then either swaps the new field's transformation or,
 * if a user is logged in, sends the old and new passwords to UserManager with a
 * PasswordChangeCallback.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

public class AlterPasswordActivity extends TitleBaseActivity
  implements View.OnClickListener
{
  public static final String TAG = AlterPasswordActivity.class.getSimpleName();
  private ClearEditText oldPasswordInput;
  private ClearEditText newPasswordInput;
  private CheckBox showPasswordCheckBox;
  private Button submitButton;

  public static void start(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, AlterPasswordActivity.class));
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_alter_password;
  }

  @Override
  protected final void initView()
  {
    this.oldPasswordInput = ((ClearEditText)findViewById(R.id.et_old_password));
    this.newPasswordInput = ((ClearEditText)findViewById(R.id.et_new_password));
    this.showPasswordCheckBox = ((CheckBox)findViewById(R.id.cb_alter_password));
    this.submitButton = ((Button)findViewById(R.id.btn_alter_complete));
    // Only the new-password field is put in password mode here; the old-password field keeps the
    // input settings from the layout.
    this.newPasswordInput.enablePasswordMode();
    addFocusView(this.oldPasswordInput);
    addFocusView(this.newPasswordInput);
  }

  @Override
  protected final void loadData()
  {
    setTitle(R.string.title_alter_password);
  }

  @Override
  protected final void setListeners()
  {
    this.submitButton.setOnClickListener(this);
    this.showPasswordCheckBox.setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    // Both fields are read before the switch so either branch can use them; the checkbox branch
    // needs the new password's length to place the cursor.
    String str1 = this.oldPasswordInput.getText().toString();
    String str2 = this.newPasswordInput.getText().toString();
    switch (paramView.getId())
    {
    case R.id.cb_alter_password:
      if (this.showPasswordCheckBox.isChecked())
      {
        this.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The selection is set to the text length so the cursor sits after the last character,
        // e.g. position 8 for an eight-character password.
        this.newPasswordInput.setSelection(str2.length());
        break;
      }
      this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
      this.newPasswordInput.setSelection(str2.length());
      break;
    case R.id.btn_alter_complete:
      if (UserManager.getInstance().isLogin())
      {
        UserManager.getInstance().changePassword(str1, str2, new PasswordChangeCallback(this));
        break;
      }
      // When nobody is logged in, no request is sent and the click ends with a toast asking the
      // user to log in.
      ToastUtils.showToast("请登录");
      break;
    default:
      break;
    }
  }
}
