/*
 * Second step of both password recovery and registration. The screen reads a mode and a target (a
 * phone number or email address) from its launch extras and adapts its texts and visible widgets
 * to that mode. It requests a verification code as soon as listeners are set. The next button
 * validates the two inputs, then either checks the code for registration or resets the password by
 * phone or email. Every server reply goes to a ResetPasswordCallback built with this activity. A
 * Timer drives the resend countdown and is cancelled in onDestroy.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.CommonUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;

import java.util.Timer;

public class FindPassWordOrRegisterNextActivity extends TitleBaseActivity implements
        View.OnClickListener {
    private TextView tipText;
    private ClearEditText accountInput;
    private ClearEditText passwordInput;
    private CheckBox passwordToggle;
    private Button nextButton;
    private CheckBox agreementBox;
    private TextView agreementLink;

    // 重新发送验证码相关
    Button resendButton;
    Timer countdownTimer;
    private CountdownTimerTask countdownTask;

    // 活动创建所需的一些变量
    int type;
    String value;

    // 是否显示密码的开关,0不显示,1显示;默认是不显示
    private static int passwordVisibleState = 0;
    String password, account;
    /**
     * True for modes 3 and 4. It is checked before type in startCountdown and onClick, so
     * registration always uses the phone channel.
     */
    boolean isRegister;

    @Override
    protected final int getLayoutId() {
        return R.layout.findpassword_set;
    }

    /**
     * Packs mode and target into the extras that loadData reads; callers should pass one of the
     * modes listed on type.
     */
    public static void start(Context context, int type, String value) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("value", value);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, FindPassWordOrRegisterNextActivity.class);
        context.startActivity(intent);
    }

    private void requestAuthCode2(String account, String type) {
        UserManager.getInstance().requestAuthCode(account, type, createAuthCallback());

    }

    // 跳转到完善注册信息页面
    static void startCompleteRegister(String userName, String passWord, String authCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("passWord", passWord);
        bundle.putString("authCode", authCode);
        ActivityStack.getInstance().startActivity(CompleteRegisterActivity.class, bundle);
    }

    static void autoLogin() {
        UserManager.getInstance().login(false);
    }

    /**
     * Each request gets a new callback, constructed with this activity.
     */
    private ResultUiCallback createAuthCallback() {
        return new ResetPasswordCallback(this);
    }

    /**
     * Makes the resend button unclickable and starts a one-second countdown with no initial delay.
     * It then requests a code: by phone for registration or mode 1, by email for mode 2. Any other
     * mode starts the countdown without a request.
     */
    private void startCountdown() {
        resendButton.setClickable(false);
        resendButton.setTextColor(Color.parseColor("#b6b8cb"));
        countdownTimer = new Timer();
        countdownTask = new CountdownTimerTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
        if (isRegister)
            requestAuthCode2(value, "phone");
        else if (1 == type) {
            requestAuthCode2(value, "phone");
        }
        else if (2 == type) {
            requestAuthCode2(value, "email");
        }
    }

    @Override
    protected final void initView() {
        tipText = (TextView) findViewById(R.id.tv_message);
        accountInput = (ClearEditText) findViewById(R.id.phone_et);
        passwordInput = (ClearEditText) findViewById(R.id.phone_password_et);
        passwordToggle = (CheckBox) findViewById(R.id.cb_secret);
        agreementBox = (CheckBox) findViewById(R.id.cb_agreement);
        nextButton = (Button) findViewById(R.id.findpasswordset_next);
        agreementLink = (TextView) findViewById(R.id.tv_agreement);
        resendButton = (Button) findViewById(R.id.bt_resend);

        accountInput.suppressClear();
        passwordInput.suppressClear();
        passwordVisibleState = 0;
        agreementLink.setOnClickListener(new TermsClickListener(this));

        // Underlines only the text between the book-title marks, not the marks themselves. For
        // "ab《cd》", start is 2+1=3 and end is 5, so "cd" is underlined.
        String agreement = getString(R.string.register_agreement);
        SpannableString ss = new SpannableString(agreement);
        int start = agreement.indexOf("《") + 1;
        int end = agreement.indexOf("》");
        ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementLink.setText(ss);
        agreementBox.setChecked(true);
    }

    @Override
    protected final void loadData() {
        setTitleText("设置新密码");
        // Missing extras fall back to mode 4 with an empty target, and extras without a type fall
        // back to mode 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            type = 4;
            value = "";
        } else {
            type = bundle.getInt("type", 1);
            value = bundle.getString("value");
        }
        isRegister = 3 == type || 4 == type;
        if (1 == type) {
            agreementBox.setVisibility(View.GONE);
            agreementLink.setVisibility(View.GONE);
            // The string resource is a format whose placeholder receives the target; the result is
            // parsed as HTML.
            tipText.setText(Html.fromHtml(String.format(getString(R.string.findpassword_next), value)));
        }
        else if (3 == type || 4 == type) {
            agreementBox.setVisibility(View.VISIBLE);
            agreementLink.setVisibility(View.VISIBLE);
            tipText.setText(Html.fromHtml(String.format(getString(R.string.findpassword_next), value)));
            setTitleText("注册");
            nextButton.setText("下一步");
            // Mode 4 hides the tip and the resend button, relabels the first input, and sets that
            // input's right padding to 13.33dp converted to pixels.
            if (4 == type) {
                tipText.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
                accountInput.setHint("请请输入邮箱地址");
                accountInput.setPadding(accountInput.getPaddingLeft(), accountInput.getPaddingTop(), CommonUtils.dpToPx(MiguMvApplication.getInstance(), 13.33f), accountInput.getPaddingBottom());
            }
        }
        else if (2 == type) {
            agreementBox.setVisibility(View.GONE);
            agreementLink.setVisibility(View.GONE);
            tipText.setText(Html.fromHtml(String.format(getString(R.string.findpassword_next_email), value)));
        }
    }

    @Override
    protected final void setListeners() {
        passwordToggle.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // Called here, after the listeners exist, so the first code request goes out as soon as
        // the screen is set up.
        startCountdown();
    }

    @Override
    public void onClick(View view) {
        if (passwordToggle == view) {
            // Each toggle swaps the transformation method and puts the cursor back at the end of
            // the text, then flips the static state between 0 and 1.
            if (passwordVisibleState == 0) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                String pwd = passwordInput.getText().toString();
                passwordInput.setSelection(pwd.length());
                passwordVisibleState = 1;
            }
            else if (passwordVisibleState == 1) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                String pwd = passwordInput.getText().toString();
                passwordInput.setSelection(pwd.length());
                passwordVisibleState = 0;
            }
        }
        else if (nextButton == view) {
            password = passwordInput.getText().toString();
            account = accountInput.getText().toString();
            // When UserManager.checkInput rejects the account, nothing more happens here. The
            // password must be 6 to 20 characters inclusive, so a length of 5 or 21 gets the
            // format toast.
            if (UserManager.checkInput(account, 7, null, true)) {
                if (password.length() >= 6 && password.length() <= 20) {
                    if (isRegister) {
                        if (!agreementBox.isChecked()) {
                            ToastUtils.showToast("请同意相关协议");
                        } else {
                            createDialog(null, true, null);
                            // Registration sends the target, the phone channel and the entered
                            // account text to checkAuthCode; the password read above stays in the
                            // password field.
                            UserManager.getInstance().checkAuthCode(value, "phone", account, createAuthCallback());
                        }
                    }
                    else if (1 == type) {
                        showWaitDialog();
                        // A reset passes the account text, the target, the channel and the new
                        // password.
                        UserManager.getInstance().resetPassword(account, value, "phone", password, createAuthCallback());
                    }
                    else if (2 == type) {
                        showWaitDialog();
                        UserManager.getInstance().resetPassword(account, value, "email", password, createAuthCallback());

                    }
                } else {
                    ToastUtils.showToast("密码(6-20位字母或数字组合)");
                    return;
                }
            }
        }
        else if (resendButton == view) {
            startCountdown();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task stops firing once the screen is destroyed. The timer is
        // null when no countdown was ever started.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
