/*
 * Login screen offering account and password login, entry points to registration and password
 * recovery, and QQ or Sina sign-in through the social SDK. initView finds the views. loadData sets
 * the title, prefills credentials from the extras and creates the SocialLogin helper. setListeners
 * routes every click to onClick. Account login goes through UserManager with a LoginResultHandler,
 * and third-party sign-in reports to a ThirdPartyLoginAuthListener. onActivityResult forwards
 * results to ShareManager so the sign-in flow can finish.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.social.SocialLogin;
import com.iflytek.social.ShareCallback;
import com.iflytek.social.ShareManager;
import com.iflytek.social.bean.AuthInfo;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DialogHelper;
import com.iflytek.dapian.app.utils.ListDialogCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ClearEditText;
import com.umeng.socialize.bean.h;

public class LoginActivity extends TitleBaseActivity implements View.OnClickListener,
        ListDialogCallback {
    // 是否显示密码的开关,0不显示,1显示;默认是不显示
    private int passwordVisibleState = 0;
    private ClearEditText accountInput;
    private ClearEditText passwordInput;
    private TextView forgotPasswordText;
    private Button loginButton;
    private View sinaButton;
    private View qqButton;
    private CheckBox passwordToggle;

    @Override
    protected final int getLayoutId() {
        return R.layout.me_activity_login;
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void onSelected(int which, Object data) {
        Bundle bundle = new Bundle();
        if (which == 0) {
            bundle.putInt("type", 1);
            ActivityStack.getInstance().startActivity(FindPassWordActivity.class, bundle);

        }
        else if (1 == which) {
            bundle.putInt("type", 2);
            ActivityStack.getInstance().startActivity(FindPassWordActivity.class, bundle);
        }
    }

    /**
     * Each login attempt gets a new handler constructed with this activity.
     */
    final ResultUiCallback createLoginCallback() {
        return new LoginResultHandler(this);
    }

    @Override
    protected final void initView() {

        forgotPasswordText = (TextView) findViewById(R.id.findpassword);
        
        loginButton = (Button) findViewById(R.id.login_in);
        passwordToggle = (CheckBox) findViewById(R.id.cb_secret);
        accountInput = (ClearEditText) findViewById(R.id.et_account);
        passwordInput = (ClearEditText) findViewById(R.id.et_password);

        qqButton = findViewById(R.id.qq_login);
        sinaButton = findViewById(R.id.sina_login);
    }

    @Override
    protected final void loadData() {
        setTitle(R.string.login);
        // actionButton comes from the title bar base class and serves here as the register button.
        actionButton.setText(R.string.register);
        Bundle bundle = getIntent().getExtras();
        // Extras named UserName and PassWord, when present, prefill the two inputs.
        if (bundle != null) {
            accountInput.setText(bundle.getString("UserName"));
            passwordInput.setText(bundle.getString("PassWord"));
        }
        passwordInput.suppressClear();
        // Must exist before the QQ or Sina buttons are clicked, since their branches in onClick
        // call it.
        shareHelper = new SocialLogin(this);
    }

    @Override
    protected final void setListeners() {
        forgotPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        addFocusView(accountInput);
        addFocusView(passwordInput);
    }

    private SocialLogin shareHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands every result to ShareManager, so a third-party sign-in that returns through
        // an activity result can complete.
        ShareManager.handleActivityResult(requestCode, resultCode, data);
    }

    private ShareCallback createShareListener() {
        return new ThirdPartyLoginAuthListener(this);
    }

    @Override
    public void onClick(View view) {
        if (passwordToggle == view) {
            // Each toggle swaps the transformation method and moves the cursor back to the end of
            // the text.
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
        else if (actionButton == view) {
            RegisterPhoneActivity.startActivity(this);
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "D-0-00");
        }
        else if (forgotPasswordText == view) {
            // Builds the two recovery options from string resources, phone first and then email,
            // and shows them in a list dialog whose choice comes back to onSelected.
            int[] text = { R.string.findpassword_phone,R.string.findpassword_email };
            Context current = ActivityStack.getInstance().getCurrentActivity().getApplicationContext();
            String[] numbers = new String[text.length];
            for (int i = 0; i < text.length; i++) {
                numbers[i] = current.getResources().getString(text[i]);
            }
            DialogHelper.buildAndShowListDialog(numbers, current.getResources().getString(R.string.login_confirm_title), null, null, this, null);
        }

        else if (loginButton == view) {
            String account = accountInput.getEditableText().toString();
            String password = passwordInput.getEditableText().toString();
            // Checks run in order: empty account, then empty password, then network.
            // UserManager.login runs only when all three pass. The call after this chain runs on
            // every press, whatever the outcome.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.login_username_not_empty);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.login_password_not_empty);
            } else if (NetworkUtils.isAnyNetworkConnected(context)) {
                UserManager.getInstance().login(account, password, null, createLoginCallback());
            } else {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.system_no_connection_hint);
            }
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "D-0-06");

        }
        else if (qqButton == view) {
            // Third-party sign-in passes the platform constant and a new
            // ThirdPartyLoginAuthListener.
            shareHelper.loginWithCallback(h.QQ, createShareListener());
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "D-0-07");
        }
        else if (sinaButton == view) {
            shareHelper.loginWithCallback(h.SINA, createShareListener());
            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "D-0-08");
        }

    }

    AuthInfo thirdPartyUser;

    // 第三方登录后跳转到完善注册信息页面
    static void startCompleteRegister(AuthInfo user) {
        Bundle bundles = new Bundle();
        bundles.putInt("loginType", 2);
        bundles.putSerializable("tuser", user);
        ActivityStack.getInstance().startActivity(CompleteRegisterActivity.class, bundles);
    }
}
