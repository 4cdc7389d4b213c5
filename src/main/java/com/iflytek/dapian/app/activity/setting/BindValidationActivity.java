/*
 * Second step of phone or e-mail binding, driven by the bind_type in the launching intent's
 * bound_data bundle. Types 1 and 3 show where a verification code was sent and take that code.
 * They pass it to UserManager.checkAuthCode with the phone or e-mail and the password from the
 * bundle. Types 2 and 4 instead show the phone or e-mail already bound and let the user open
 * BindAccountActivity to change it. An OK result from that screen is handed back to this screen's
 * caller, and this screen closes.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

public class BindValidationActivity extends TitleBaseActivity
  implements View.OnClickListener
{
  private TextView accountText;
  private View buttonLayout;
  private View codeHintLayout;
  private ClearEditText codeInput;
  private TextView descriptionText;
  private TextView hintText;
  private TextView labelText;
  private View phoneLayout;
  private Button submitButton;
  private View subtitleLayout;
  private TextView tipText;
  private View titleLayout;
  private TextView valueText;

  /**
   * Builds a BindCallback with the bind type, the account (phone or e-mail) and the password, in
   * the order onClick passes them.
   */
  private ResultUiCallback getVerifyCallback(int paramInt, String paramString1, String paramString2)
  {
    return new BindCallback(this, paramInt, paramString1, paramString2);
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_bind_validation;
  }

  /**
   * Builds a BindSuccessCallback from a bind type and one string.
   */
  protected final ResultUiCallback getAuthCodeCallback(int paramInt, String paramString)
  {
    return new BindSuccessCallback(this, paramInt, paramString);
  }

  @Override
  protected final void initView()
  {
    this.submitButton = ((Button)findViewById(R.id.btn_validation_complete));
    this.phoneLayout = findViewById(R.id.container_validation_complete);
    this.codeHintLayout = findViewById(R.id.divider_bind_validation_1);
    this.buttonLayout = findViewById(R.id.divider_bind_validation_2);
    this.titleLayout = findViewById(R.id.container_bind_account_bound);
    this.subtitleLayout = findViewById(R.id.container_bind_account_unbound);
    this.accountText = ((TextView)findViewById(R.id.tv_bound_tip33));
    this.tipText = ((TextView)findViewById(R.id.tv_bound_tip31));
    this.hintText = ((TextView)findViewById(R.id.tv_bound_tip32));
    this.valueText = ((TextView)findViewById(R.id.tv_unbound_tip22));
    this.labelText = ((TextView)findViewById(R.id.tv_unbound_tip21));
    this.descriptionText = ((TextView)findViewById(R.id.tv_unbound_tip23));
    this.codeInput = ((ClearEditText)findViewById(R.id.et_bind_account_authenticode));
  }

  @Override
  protected final void loadData()
  {
    Intent localIntent = getIntent();
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; only types 2 and 4 apply these params, to zero
    // the phone container's margins.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    // The launching intent must carry a bound_data bundle; without it getBundleExtra returns null
    // and the getInt below throws.
    Bundle localBundle = localIntent.getBundleExtra("bound_data");
    // A missing bind_type gives -1, which reaches default and leaves the layout as inflated.
    switch (localBundle.getInt("bind_type", -1))
    {
    case 1:
      setTitle(R.string.title_bind_phone);
      this.submitButton.setText(R.string.btn_bind_complete);
      this.titleLayout.setVisibility(View.GONE);
      // Type 1 shows the number from the bundle, whereas type 2 reads the phone from the current
      // user.
      this.valueText.setText(localBundle.getString("telephone"));
      this.labelText.setText("已将验证码通过手机方式发送到:");
      this.descriptionText.setText("请将收到的手机验证码填在下面");
      this.codeInput.setHint(R.string.hint_phone_code);
      return;
    case 2:
      setTitle(R.string.title_phone_bound);
      this.submitButton.setText(R.string.btn_change_phone);
      localLayoutParams.setMargins(0, 0, 0, 0);
      this.phoneLayout.setLayoutParams(localLayoutParams);
      // Types 2 and 4 hide the code-entry views and the unbound container, leaving the bound
      // container showing the current value.
      this.codeHintLayout.setVisibility(View.GONE);
      this.buttonLayout.setVisibility(View.GONE);
      this.subtitleLayout.setVisibility(View.GONE);
      this.codeInput.setVisibility(View.GONE);
      // The resource strings are format patterns, filled with the phone label here and with the
      // e-mail label in type 4.
      this.tipText.setText(String.format(getResources().getString(R.string.tip_account_bound), new Object[] { "手机号" }));
      this.hintText.setText(String.format(getResources().getString(R.string.hint_account_bound), new Object[] { "手机号" }));
      StringChecks.isNotBlank(UserManager.getInstance().getCurrentUser().getPhone());
      this.accountText.setText(UserManager.getInstance().getCurrentUser().getPhone());
      return;
    case 3:
      setTitle(R.string.title_bind_email);
      this.submitButton.setText(R.string.btn_bind_complete);
      this.titleLayout.setVisibility(View.GONE);
      this.valueText.setText(localBundle.getString("email"));
      this.labelText.setText("已将验证码通过邮件方式发送到:");
      this.descriptionText.setText("请将收到的邮件验证码填在下面");
      this.codeInput.setHint(R.string.hint_email_code);
      return;
    case 4:
      setTitle(R.string.title_email_bound);
      this.submitButton.setText(R.string.btn_change_email);
      localLayoutParams.setMargins(0, 0, 0, 0);
      this.phoneLayout.setLayoutParams(localLayoutParams);
      this.codeHintLayout.setVisibility(View.GONE);
      this.buttonLayout.setVisibility(View.GONE);
      this.subtitleLayout.setVisibility(View.GONE);
      this.codeInput.setVisibility(View.GONE);
      this.accountText.setText(UserManager.getInstance().getCurrentUser().getEmail());
      this.tipText.setText(String.format(getResources().getString(R.string.tip_account_bound), new Object[] { "邮箱" }));
      this.hintText.setText(String.format(getResources().getString(R.string.hint_account_bound), new Object[] { "邮箱" }));
      return;
    default:
      return;
    }
  }

  @Override
  protected final void setListeners()
  {
    this.submitButton.setOnClickListener(this);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK; any other result only reaches the superclass.
    if (-1 == paramInt2)
    {
      switch (paramInt1)
      {
      // Codes 2 and 4 are the ones onClick uses when starting BindAccountActivity; 1 and 3 are
      // handled the same way.
      case 1:
      case 2:
      case 3:
      case 4:
        // The result has to be set before finishing to reach the caller.
        setResult(-1, paramIntent);
        finish();
        break;
      default:
        break;
      }
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = getIntent();
    // Same precondition as loadData: the bundle must be present. The password comes from the
    // PASSWORD key and is null if that key was never put.
    Bundle localBundle = localIntent.getBundleExtra("bound_data");
    String str1 = this.codeInput.getText().toString();
    String str2 = localBundle.getString("telephone");
    String str3 = localBundle.getString("email");
    String str4 = localBundle.getString("PASSWORD");
    if (R.id.btn_validation_complete == paramView.getId())
    {
      switch (localBundle.getInt("bind_type", -1))
      {
      case 1:
        // Types 1 and 3 require a non-blank code. The channel string, "phone" here and "email" in
        // type 3, tells checkAuthCode which kind of account the code was sent to.
        if (StringChecks.isNotBlank(str1))
        {
          UserManager.getInstance().checkAuthCode(str2, "phone", str1, getVerifyCallback(1, str2, str4));
          return;
        }
        ToastUtils.showToast("验证码不能为空!");
        return;
      case 2:
        // Type 2 opens BindAccountActivity in phone mode (5) with request code 2, so a finished
        // change returns through onActivityResult. Type 4 does the same for e-mail with 6 and 4.
        Intent localIntent1 = new Intent(this, BindAccountActivity.class);
        localIntent1.putExtra("bind_account_type", 5);
        startActivityForResult(localIntent1, 2);
        return;
      case 3:
        if (StringChecks.isNotBlank(str1))
        {
          UserManager.getInstance().checkAuthCode(str3, "email", str1, getVerifyCallback(3, str3, str4));
          return;
        }
        ToastUtils.showToast("验证码不能为空!");
        return;
      case 4:
        Intent localIntent2 = new Intent(this, BindAccountActivity.class);
        localIntent2.putExtra("bind_account_type", 6);
        startActivityForResult(localIntent2, 4);
        return;
      default:
        return;
      }
    }
  }
}
