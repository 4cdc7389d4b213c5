package com.iflytek.dapian.app.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.WebActivity;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.fragment.BaseFragment;
import com.iflytek.dapian.app.request.VolleyManager;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.FileDeleter;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.utils.VersionChecker;
import com.iflytek.dapian.app.utils.WifiAuthority;
import com.iflytek.dapian.app.utils.WifiAuthorityWriter;
import com.iflytek.dapian.app.views.Switch;

import java.io.File;

/**
 * 系统设置页面
 */
public class SystemSettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SystemSettingFragment.class.getSimpleName();

    private TextView myAccountView;
    private TextView bindThirdPartyView;
    private TextView messageSettingView;
    private TextView clearCacheView;
    private TextView checkUpdateView;
    private TextView feedbackView;
    private TextView copyrightView;
    
    private TextView versionView;
    private TextView titleView;
    
    private Switch autoPlaySwitch;
    private Switch screenAuthoritySwitch;// 屏幕权限 开关
    private Switch contactsAuthoritySwitch;// 读取联系人权限 开关

    private View progressView;
    private View accountContainer;

    /**
     * Holds the confirm dialog from the last clear-cache tap; its buttons go to a
     * ClearCacheListener built with this fragment.
     */
    Dialog clearCacheDialog;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_system_setting;
    }

    @Override
    protected final void initViews() {
        progressView = (View) findView(R.id.progress_view);
        titleView = (TextView) findView(R.id.title_view);
        myAccountView = (TextView) findView(R.id.my_account);
        bindThirdPartyView = (TextView) findView(R.id.bind_third_party);
        messageSettingView = (TextView) findView(R.id.message_setting);
        clearCacheView = (TextView) findView(R.id.clear_cache);
        checkUpdateView = (TextView) findView(R.id.check_update);
        feedbackView = (TextView) findView(R.id.feedback);
        copyrightView = (TextView) findView(R.id.copyright);
        versionView = (TextView) findView(R.id.version);
        accountContainer = (View) findView(R.id.account_container);
        autoPlaySwitch = (Switch) findView(R.id.auto_play_switch);
        screenAuthoritySwitch = (Switch) findView(R.id.screen_authority);
        contactsAuthoritySwitch = (Switch) findView(R.id.contacts_authority);
    }

    @Override
    protected final void initData() {
        // The progress view is hidden once data setup begins.
        progressView.setVisibility(View.GONE);
        titleView.setText(R.string.setting);
        versionView.setText(getVersionName());
        refreshSwitches();
    }

    /**
     * Each switch is set from stored state, so a value changed elsewhere shows up whenever this
     * runs from initData or onStart.
     */
    private void refreshSwitches() {
        autoPlaySwitch.setChecked(WifiAuthority.isWifiAuthorized());
        screenAuthoritySwitch.setChecked(WifiAuthority.isScreenAuthorized());
        // Read under the key the click writes; never written, it stays off as the layout has it.
        contactsAuthoritySwitch.setChecked(SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("contants_authority", false));
    }
    
    /**
     * Falls back to v1.0 when the package lookup fails; otherwise it prefixes versionName, so 2.3
     * becomes v2.3.
     */
    private String getVersionName() {
        String name = "v1.0";
        String packageName = getFragmentActivity().getPackageName();
        PackageInfo info = null;

        try {
            info = getFragmentActivity().getPackageManager().getPackageInfo(packageName, 0);
            name = "v" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    @Override
    protected final void initListeners() {
        myAccountView.setOnClickListener(this);
        bindThirdPartyView.setOnClickListener(this);
        messageSettingView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        copyrightView.setOnClickListener(this);
        autoPlaySwitch.setOnClickListener(this);
        screenAuthoritySwitch.setOnClickListener(this);
        contactsAuthoritySwitch.setOnClickListener(this);
    }

    /**
     * Clears the Volley cache, then deletes MediaPaths.tempFilePath and MediaPaths.uilImageDir.
     * Because of the &&, the second directory is attempted only when the first deletion returned
     * true, and the result is true only if both returned true.
     */
    protected final boolean clearCache() {
        VolleyManager.getInstance(getFragmentActivity());
        VolleyManager.clearCache();
        File tempFile = new File(MediaPaths.tempFilePath);
        File uilImageFile = new File(MediaPaths.uilImageDir);
        return FileDeleter.deleteDirectory(tempFile, false)
                && FileDeleter.deleteDirectory(uilImageFile, false);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        
        switch (v.getId()) {
        case R.id.my_account:

            MyAccountActivity.start(getFragmentActivity());
            break;
        case R.id.bind_third_party:
            BindThirdPlatformActivity.start(getFragmentActivity());
            break;
        case R.id.message_setting:
            MessageSettingActivity.start(getFragmentActivity());
            break;
        case R.id.clear_cache:
            // Cancel is button 0 and confirm is button 1, in the order passed.
            clearCacheDialog = DialogHelper2.showButtonsDialog("确定要清除所有缓存文件吗？", null, new String[] { "取消", "确定" },
                    new ClearCacheListener(this), false, Integer.valueOf(1));
            break;
        case R.id.check_update:
            VersionChecker.checkVersion(context, true);
            break;
        case R.id.feedback:
            // A logged-out user gets a toast and the login screen instead of the feedback page.
            if(!UserManager.getInstance().isLogin()){
                ToastUtils.showToast("你还没有登录哦!");
                LoginActivity.start(getFragmentActivity());
            } else {
                SuggestionFeedbackActivity.start(getFragmentActivity());
            }
            break;
        case R.id.auto_play_switch:
            // Each switch case stores isChecked as read at click time. Auto-play goes through
            // WifiAuthorityWriter, while the other two write SharedPrefsHelper keys directly.
            WifiAuthorityWriter.setWifiAuthorized(autoPlaySwitch.isChecked());
            break;
        case R.id.screen_authority:
            boolean screenAuthority = screenAuthoritySwitch.isChecked();
            // Written under screen_authority, while refreshSwitches reads this switch through
            // WifiAuthority.isScreenAuthorized.
            SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("screen_authority", screenAuthority);
            break;
        case R.id.contacts_authority:
            boolean contactsAuthority = contactsAuthoritySwitch.isChecked();
            // This is the same key string refreshSwitches reads; changing it on only one side
            // would make the switch reload as off, its default.
            SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("contants_authority", contactsAuthority);
            break;

        case R.id.copyright:
            i = new Intent(getFragmentActivity(), WebActivity.class);
            String url = "http://portal.example/copyright/index.shtml";
            // A whitespace-only url returns without starting the page; otherwise WebActivity is
            // started with url and title extras.
            if(StringChecks.isWhitespaceOnly(url))
                return;
            i.putExtra("url", "http://portal.example/copyright/index.shtml");
            i.putExtra("title", "版权申明");
            startActivity(i);
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        // Visibility is set before super.onResume on every resume, so logging in or out elsewhere
        // shows or hides the account entries on return.
        if (!UserManager.getInstance().isLogin()) {
            myAccountView.setVisibility(View.GONE);
            accountContainer.setVisibility(View.GONE);
        } else {
            myAccountView.setVisibility(View.VISIBLE);
            accountContainer.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads switch states after super.onStart each time the fragment starts.
        refreshSwitches();
    }
}
