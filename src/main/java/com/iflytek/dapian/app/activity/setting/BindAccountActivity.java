/*
 * Collects a phone number or e-mail address to bind to the current account; the launching intent's
 * bind_account_type extra picks which (5 for phone, 6 for e-mail). Users for whom hasLocalAccount
 * is true see only the account field, and everyone else must also enter a password. On submit,
 * onClick validates the input and asks UserManager whether that phone or e-mail already exists.
 * The check carries an AccountBindResultCallback holding the type, account and password.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

public class BindAccountActivity extends TitleBaseActivity
  implements View.OnClickListener
{
  private View accountLayout;
  private EditText accountInput;
  private TextView hintText;
  private View passwordLayout;
  /**
   * Left package-private, unlike the other views, so other classes in this package can reach it.
   */
  ClearEditText passwordInput;
  private CheckBox showPasswordCheckBox;
  private Button submitButton;

  /**
   * Each call builds a fresh AccountBindResultCallback. The int is the bind type (5 or 6 as
   * onClick passes it) and the strings are the account and the password, in that order.
   */
  private ResultUiCallback getBindCallback(int paramInt, String paramString1, String paramString2)
  {
    return new AccountBindResultCallback(this, paramInt, paramString1, paramString2);
  }

  // Logged in, and either a native account or one with a bound phone or e-mail.
  private static boolean hasLocalAccount()
  {
    boolean bool = true;
    if (UserManager.getInstance().isLogin())
    {
      // Yields false when the account type is nonzero and StringChecks finds both phone and e-mail
      // whitespace-only; a logged-in user of type 0 gets true even with neither set.
      if ((UserManager.getMyUserInfo().getAccountType() != 0) && (StringChecks.isWhitespaceOnly(UserManager.getMyUserInfo().getPhone()))
          && (StringChecks.isWhitespaceOnly(UserManager.getMyUserInfo().getEmail())))
        bool = false;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_bind_account;
  }

  /**
   * Mirrors getBindCallback with the same three arguments, but builds a BindValidationCallback
   * instead.
   */
  protected final ResultUiCallback getUnbindCallback(int paramInt, String paramString1, String paramString2)
  {
    return new BindValidationCallback(this, paramInt, paramString1, paramString2);
  }

  @Override
  protected final void initView()
  {
    this.hintText = ((TextView)findViewById(R.id.tv_bind_account_tip));
    this.accountInput = ((EditText)findViewById(R.id.et_bind_account_userid));
    this.passwordInput = ((ClearEditText)findViewById(R.id.et_bind_account_password));
    this.submitButton = ((Button)findViewById(R.id.btn_bind_account));
    // passwordLayout is assigned the divider view and accountLayout the password container;
    // loadData always shows or hides the two together.
    this.passwordLayout = findViewById(R.id.divider_bind_activity_1);
    this.accountLayout = findViewById(R.id.ctn_bind_account_password);
    this.showPasswordCheckBox = ((CheckBox)findViewById(R.id.cb_bind_account_see_btn));
    this.passwordInput.enablePasswordMode();
    addFocusView(this.accountInput);
    addFocusView(this.passwordInput);
  }

  @Override
  protected final void loadData()
  {
    Intent localIntent = getIntent();
    // For users with a local account the password rows are hidden, matching onClick, which skips
    // password checks for them.
    if (hasLocalAccount())
    {
      this.accountLayout.setVisibility(View.GONE);
      this.passwordLayout.setVisibility(View.GONE);
    }
    else
    {
      this.accountLayout.setVisibility(View.VISIBLE);
      this.passwordLayout.setVisibility(View.VISIBLE);
    }
    // A missing extra yields -1 and falls to default, leaving the title, hint and button text as
    // the layout defines them.
    switch (localIntent.getIntExtra("bind_account_type", -1))
    {
    case 5:
      setTitle(R.string.title_bind_phone);
      this.hintText.setText(R.string.tip_bind_phone);
      this.accountInput.setHint(R.string.hint_input_phone);
      this.submitButton.setText("获取手机验证码");
      break;
    case 6:
      setTitle(R.string.title_bind_email);
      this.hintText.setText(R.string.tip_bind_email);
      this.accountInput.setHint(R.string.hint_input_email);
      this.submitButton.setText("获取邮箱验证码");
      break;
    default:
      break;
    }
  }

  @Override
  protected final void setListeners()
  {
    this.submitButton.setOnClickListener(this);
    // Toggling the password field's visibility is handed to PasswordVisibilityListener instead of
    // going through onClick.
    this.showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = getIntent();
    String str1 = this.accountInput.getEditableText().toString();
    String str2 = this.passwordInput.getEditableText().toString();
    // Computed once per click so the whole switch branches on one login state.
    boolean bool1 = hasLocalAccount();
    if (R.id.btn_bind_account == paramView.getId())
    {
      switch (localIntent.getIntExtra("bind_account_type", -1))
      {
      case 5:
        // With a local account only the phone number is checked; whatever the hidden password
        // field holds is still passed to the callback.
        if (bool1)
        {
          if (StringChecks.isWhitespaceOnly(str1))
          {
            ToastUtils.showToast("手机号不能为空!");
            break;
          }
          if (StringChecks.isPhoneNumber(str1))
          {
            UserManager.getInstance().checkIfPhoneExist(str1, getBindCallback(5, str1, str2));
            break;
          }
          ToastUtils.showToast("请输入有效的手机号!");
          break;
        }
        // Both fields must be non-blank first. Then the number and the password are checked
        // separately, so one click can show a toast for each.
        if ((!StringChecks.isWhitespaceOnly(str1)) && (!StringChecks.isWhitespaceOnly(str2)))
        {
          boolean bool2;
          boolean bool3 = false;
          if (StringChecks.isPhoneNumber(str1))
          {
            bool2 = true;
          }
          else
          {
            ToastUtils.showToast("请输入有效的手机号!");
            bool2 = false;
          }
          // Length must be 6 to 20 inclusive, then alphanumeric per StringChecks. "abc12" (5)
          // fails on length, "abc123!" (7) passes length but fails format, and "abc123" passes
          // both.
          if ((str2.length() >= 6) && (str2.length() <= 20))
          {
            if (!StringChecks.isAlphanumeric(str2))
              ToastUtils.showToast("密码格式不正确！");
            else
              bool3 = true;
          }
          else
          {
            ToastUtils.showToast("密码长度需为6到20个字符！");
          }
          // The existence check is sent only when both flags are set; otherwise the click ends
          // with just the toasts already shown.
          if ((bool2) && (bool3))
            UserManager.getInstance().checkIfPhoneExist(str1, getBindCallback(5, str1, str2));
          break;
        }
        ToastUtils.showToast("手机号或密码不能为空!");
        break;
      case 6:
        // Same flow as case 5, using e-mail validation, e-mail toasts and checkIfEmailExist.
        if (bool1)
        {
          if (StringChecks.isWhitespaceOnly(str1))
          {
            ToastUtils.showToast("邮箱不能为空!");
            break;
          }
          if (StringChecks.isEmail(str1))
          {
            UserManager.getInstance().checkIfEmailExist(str1, getBindCallback(6, str1, str2));
            break;
          }
          ToastUtils.showToast("请输入有效的邮箱!");
          break;
        }
        if ((!StringChecks.isWhitespaceOnly(str1)) && (!StringChecks.isWhitespaceOnly(str2)))
        {
          boolean bool2;
          boolean bool3 = false;
          if (StringChecks.isEmail(str1))
          {
            bool2 = true;
          }
          else
          {
            ToastUtils.showToast("请输入有效的邮箱!");
            bool2 = false;
          }
          if ((str2.length() >= 6) && (str2.length() <= 20))
          {
            if (!StringChecks.isAlphanumeric(str2))
              ToastUtils.showToast("密码格式不正确！");
            else
              bool3 = true;
          }
          else
          {
            ToastUtils.showToast("密码长度需为6到20个字符！");
          }
          if ((bool2) && (bool3))
            UserManager.getInstance().checkIfEmailExist(str1, getBindCallback(6, str1, str2));
          break;
        }
        ToastUtils.showToast("邮箱或密码不能为空!");
        break;
      default:
        break;
      }
    }
  }
}
