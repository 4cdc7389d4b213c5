package com.iflytek.dapian.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

/**
 * Changes the logged-in user's password using the old and new passwords as typed.
 */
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
    return 2130903043;
  }

  @Override
  protected final void initView()
  {
    this.oldPasswordInput = ((ClearEditText)findViewById(2131427353));
    this.newPasswordInput = ((ClearEditText)findViewById(2131427354));
    this.showPasswordCheckBox = ((CheckBox)findViewById(2131427355));
    this.submitButton = ((Button)findViewById(2131427357));
    // Only the new password field starts masked; the checkbox below toggles only this field.
    this.newPasswordInput.enablePasswordMode();
    addFocusView(this.oldPasswordInput);
    addFocusView(this.newPasswordInput);
  }

  @Override
  protected final void loadData()
  {
    setTitle(2131165297);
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
    // Both fields are read on every click, including checkbox clicks, where only the new
    // password's length is used.
    String str1 = this.oldPasswordInput.getText().toString();
    String str2 = this.newPasswordInput.getText().toString();
    switch (paramView.getId())
    {
    case 2131427355:
      if (this.showPasswordCheckBox.isChecked())
      {
        this.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        this.newPasswordInput.setSelection(str2.length());
        break;
      }
      this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
      this.newPasswordInput.setSelection(str2.length());
      break;
    case 2131427357:
      // When the user is not logged in, no request is sent and only a toast is shown.
      if (UserManager.getInstance().isLogin())
      {
        UserManager.getInstance().changePassword(str1, str2, new PasswordChangeCallback(this));
        break;
      }
      ToastUtils.showToast("请登录");
      break;
    default:
      break;
    }
  }
}
