package com.iflytek.dapian.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

/**
 * Second step of binding, chosen by "bind_type" in the "bound_data" bundle: 1 and 3 enter a code
 * sent to the phone or e-mail, 2 and 4 show the bound phone or e-mail with a button to change it.
 */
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

  private ResultUiCallback getVerifyCallback(int paramInt, String paramString1, String paramString2)
  {
    return new BindCallback(this, paramInt, paramString1, paramString2);
  }

  @Override
  protected final int getLayoutId()
  {
    return 2130903046;
  }

  protected final ResultUiCallback getAuthCodeCallback(int paramInt, String paramString)
  {
    return new BindSuccessCallback(this, paramInt, paramString);
  }

  @Override
  protected final void initView()
  {
    this.submitButton = ((Button)findViewById(2131427388));
    this.phoneLayout = findViewById(2131427387);
    this.codeHintLayout = findViewById(2131427384);
    this.buttonLayout = findViewById(2131427386);
    this.titleLayout = findViewById(2131427380);
    this.subtitleLayout = findViewById(2131427376);
    this.accountText = ((TextView)findViewById(2131427383));
    this.tipText = ((TextView)findViewById(2131427381));
    this.hintText = ((TextView)findViewById(2131427382));
    this.valueText = ((TextView)findViewById(2131427378));
    this.labelText = ((TextView)findViewById(2131427377));
    this.descriptionText = ((TextView)findViewById(2131427379));
    this.codeInput = ((ClearEditText)findViewById(2131427385));
  }

  @Override
  protected final void loadData()
  {
    Intent localIntent = getIntent();
    // MATCH_PARENT width and WRAP_CONTENT height, used with zero margins in the cases that show an
    // already bound account.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    // The "bound_data" bundle must be present; getBundleExtra returns null otherwise and the next
    // line throws.
    Bundle localBundle = localIntent.getBundleExtra("bound_data");
    switch (localBundle.getInt("bind_type", -1))
    {
    case 1:
      setTitle(2131165310);
      this.submitButton.setText(2131165320);
      this.titleLayout.setVisibility(8);
      // For types 1 and 3 the target shown comes from the bundle; for types 2 and 4 it comes from
      // the current user.
      this.valueText.setText(localBundle.getString("telephone"));
      this.labelText.setText("已将验证码通过手机方式发送到:");
      this.descriptionText.setText("请将收到的手机验证码填在下面");
      this.codeInput.setHint(2131165315);
      return;
    case 2:
      setTitle(2131165316);
      this.submitButton.setText(2131165319);
      localLayoutParams.setMargins(0, 0, 0, 0);
      this.phoneLayout.setLayoutParams(localLayoutParams);
      this.codeHintLayout.setVisibility(8);
      this.buttonLayout.setVisibility(8);
      this.subtitleLayout.setVisibility(8);
      this.codeInput.setVisibility(8);
      this.tipText.setText(String.format(getResources().getString(2131165317), new Object[] { "手机号" }));
      this.hintText.setText(String.format(getResources().getString(2131165318), new Object[] { "手机号" }));
      StringChecks.isNotBlank(UserManager.getInstance().getCurrentUser().getPhone());
      this.accountText.setText(UserManager.getInstance().getCurrentUser().getPhone());
      return;
    case 3:
      setTitle(2131165302);
      this.submitButton.setText(2131165320);
      this.titleLayout.setVisibility(8);
      this.valueText.setText(localBundle.getString("email"));
      this.labelText.setText("已将验证码通过邮件方式发送到:");
      this.descriptionText.setText("请将收到的邮件验证码填在下面");
      this.codeInput.setHint(2131165309);
      return;
    case 4:
      setTitle(2131165307);
      this.submitButton.setText(2131165308);
      localLayoutParams.setMargins(0, 0, 0, 0);
      this.phoneLayout.setLayoutParams(localLayoutParams);
      this.codeHintLayout.setVisibility(8);
      this.buttonLayout.setVisibility(8);
      this.subtitleLayout.setVisibility(8);
      this.codeInput.setVisibility(8);
      this.accountText.setText(UserManager.getInstance().getCurrentUser().getEmail());
      this.tipText.setText(String.format(getResources().getString(2131165317), new Object[] { "邮箱" }));
      this.hintText.setText(String.format(getResources().getString(2131165318), new Object[] { "邮箱" }));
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
    // -1 is RESULT_OK; cancelled or failed child screens leave this screen open.
    if (-1 == paramInt2)
    {
      switch (paramInt1)
      {
      // Request codes equal the bind types used in onClick, so only results started from this
      // screen close it.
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
    Bundle localBundle = localIntent.getBundleExtra("bound_data");
    String str1 = this.codeInput.getText().toString();
    String str2 = localBundle.getString("telephone");
    String str3 = localBundle.getString("email");
    // The password carried in the bundle is passed through to the verify callback unchanged.
    String str4 = localBundle.getString("PASSWORD");
    if (2131427388 == paramView.getId())
    {
      switch (localBundle.getInt("bind_type", -1))
      {
      case 1:
        // A blank code is rejected locally without a request.
        if (StringChecks.isNotBlank(str1))
        {
          UserManager.getInstance().checkAuthCode(str2, "phone", str1, getVerifyCallback(1, str2, str4));
          return;
        }
        ToastUtils.showToast("验证码不能为空!");
        return;
      case 2:
        Intent localIntent1 = new Intent(this, BindAccountActivity.class);
        localIntent1.putExtra("bind_account_type", 5);
        // Starts the phone binding screen with request code 2; onActivityResult closes this screen
        // when it returns RESULT_OK.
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
        // Starts the e-mail binding screen with request code 4, handled the same way as type 2.
        startActivityForResult(localIntent2, 4);
        return;
      default:
        return;
      }
    }
  }
}
