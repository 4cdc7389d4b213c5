/*
 * Shows the signed-in user's nickname, email, phone, avatar and login kind, and routes taps to the
 * bind, validation, password and logout flows. initView binds the views, loadData sets the title
 * and fills them, and onStart fills them again, so values changed in another screen appear on
 * return. Each click re-reads login state from UserManager and does nothing for a logged-out user;
 * logout is confirmed in a dialog and carried out in onItemClick.
 */
package com.iflytek.dapian.app.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.views.CircleImageView;

/**
 * @Description: 个人资料
 */
public class MyAccountActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = MyAccountActivity.class.getSimpleName();
    /**
     * Re-read from UserManager in initView, loadData and onClick.
     */
    private boolean isLoggedIn;

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView accountTypeView;
    private TextView passwordRow;
    private TextView phoneView;
    private View bindPhoneRow;
    private TextView emailView;
    private View bindEmailRow;
    private View bindHintView;
    private Button logoutButton;

    /**
     * Shared by all instances: the default avatar stands in for an empty URL, during loading and
     * on failure. Images are cached in memory and on disk and decoded as RGB_565, which uses half
     * the bytes per pixel of ARGB_8888.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnLoading(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheOnDisc(true)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * Holds the account type read on the last refreshUserInfo call; it is 0 until then.
     */
    int accountType = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * A blank value leaves the view's existing text in place, so a field that becomes blank keeps
     * whatever the view showed before.
     */
    private static void setTextIfValid(TextView view, String text) {
        if (StringChecks.isNotBlank(text)) {
            view.setText(text);
        }
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.layout_my_account_info;
    }

    /**
     * hasBoundMobile comes from needsBinding. True shows the bind hint and hides the account-type
     * label. False hides the hint and labels the account for type 1 or 2, leaving the label's text
     * untouched for any other type.
     */
    private void refreshUserInfo(boolean hasBoundMobile) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        setTextIfValid(nicknameView, user.getNickName());
        setTextIfValid(emailView, user.getEmail());
        setTextIfValid(phoneView, user.getPhone());
        accountType = user.getAccountType();
        
        if (hasBoundMobile) {
            accountTypeView.setVisibility(View.GONE);
            bindHintView.setVisibility(View.VISIBLE);
        } else {
            bindHintView.setVisibility(View.GONE);
            if (user.getAccountType() == 1) {//QQ 类型
                accountTypeView.setText("QQ登录");
            } else if (user.getAccountType() == 2) {//weibo 类型
                accountTypeView.setText("新浪微博登录");
            }
        }

        // With a blank avatar URL no load starts, so the view keeps its current image.
        if (StringChecks.isNotBlank(user.getAvatar())) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, displayOptions);
        }
    }

    /**
     * Returns the login state, except that a logged-in user with a non-zero account type whose
     * phone and email both pass isWhitespaceOnly gives false. Example: type 1 with no phone or
     * email gives false, while type 0 gives true whatever the fields hold.
     */
    private static boolean needsBinding() {
        boolean ret = UserManager.getInstance().isLogin();
        if (ret) {
            if (UserManager.getMyUserInfo().getAccountType() != 0
                    && StringChecks.isWhitespaceOnly(UserManager.getMyUserInfo().getPhone())
                    && StringChecks.isWhitespaceOnly(UserManager.getMyUserInfo().getEmail())) {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected final void initView() {
        avatarView = (CircleImageView) this.findViewById(R.id.avatar_image_view);
        nicknameView = (TextView) this.findViewById(R.id.nick_name);
        accountTypeView = (TextView) this.findViewById(R.id.account_type);
        passwordRow = (TextView) this.findViewById(R.id.modify_password);
        phoneView = (TextView) this.findViewById(R.id.phone);
        emailView = (TextView) this.findViewById(R.id.email);
        bindPhoneRow = this.findViewById(R.id.phone_row);
        bindEmailRow = this.findViewById(R.id.email_row);
        bindHintView = this.findViewById(R.id.bind_hint_view);
        logoutButton = (Button) this.findViewById(R.id.logout);
        isLoggedIn = UserManager.getInstance().isLogin();
    }

    @Override
    protected final void loadData() {
        isLoggedIn = UserManager.getInstance().isLogin();
        setTitle(R.string.setting_my_account);
        if (isLoggedIn) {
            refreshUserInfo(needsBinding());
        }
    }

    @Override
    protected final void setListeners() {
        passwordRow.setOnClickListener(this);
        bindPhoneRow.setOnClickListener(this);
        bindEmailRow.setOnClickListener(this);
        bindHintView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Results from the bind screens are not handled here; the refresh in onStart picks up any
     * change when this activity comes back to the front.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        isLoggedIn = UserManager.getInstance().isLogin();
        Bundle bundle;
        Intent intent;
        switch (v.getId()) {
        // An existing phone opens BindValidationActivity with bind_type 2 and request code 2; no
        // phone opens BindAccountActivity with bind_account_type 5 and request code 1.
        case R.id.phone_row:
            if (isLoggedIn) {
                if (StringChecks.isNotBlank(UserManager.getInstance().getCurrentUser().getPhone())) {
                    bundle = new Bundle();
                    bundle.putInt("bind_type", 2);
                    intent = new Intent(this, BindValidationActivity.class);
                    intent.putExtra("bound_data", bundle);
                    startActivityForResult(intent, 2);
                } else {
                    intent = new Intent(this, BindAccountActivity.class);
                    intent.putExtra("bind_account_type", 5);
                    startActivityForResult(intent, 1);
                }
            }
            break;
        // Mirrors the phone row: an existing email gives bind_type 4 and request code 4, and none
        // gives bind_account_type 6 and request code 3.
        case R.id.email_row:
            if (isLoggedIn) {
                if (StringChecks.isNotBlank(UserManager.getInstance().getCurrentUser().getEmail())) {
                    bundle = new Bundle();
                    bundle.putInt("bind_type", 4);
                    intent = new Intent(this, BindValidationActivity.class);
                    intent.putExtra("bound_data", bundle);
                    startActivityForResult(intent, 4);
                } else {
                    intent = new Intent(this, BindAccountActivity.class);
                    intent.putExtra("bind_account_type", 6);
                    startActivityForResult(intent, 3);
                }
            }
            break;
        case R.id.modify_password:
            if (isLoggedIn) {
                AlterPasswordActivity.start(this);
            }
            break;
        case R.id.logout:
            if (isLoggedIn) {
                // Button index 1 is 确定, which onItemClick maps to logout; index 0 cancels.
                showDialog(null, "确认注销当前账号么？", new String[] { "取消", "确定" }, false, null);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onItemClick(Dialog dialog, int which, Object tag) {
        // which is the tapped button index from the dialog shown in onClick; only 1 logs out,
        // passing this activity to LogoutCallback.
        switch (which) {
            case 1: {
                UserManager.getInstance().logout(new LogoutCallback(this), 11);
            }
            break;
            default:
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        if (UserManager.getInstance().isLogin()) {
            refreshUserInfo(needsBinding());
        }
    }
}
