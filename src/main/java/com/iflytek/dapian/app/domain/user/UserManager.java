/*
 * Keeps the app's current signed-in user and sends every account-related server request. A stored
 * user is restored from the local database when the object is built. It is then replaced or
 * deleted as login, register, third-party, logout and check-login replies arrive. Each method
 * fills an ApiRequest with the string keys below and hands it to RequestDispatcher with an integer
 * tag. For login-type requests the ResultCallback is this singleton, so result() routes the reply
 * by tag to a handle*Result method. Other requests reply only to the caller's ResultUiCallback. A
 * successful login, register or check-login reports a heartbeat and starts ImClient. A check-login
 * reply of -100 or 307 instead triggers a tagged logout that clears the user and notifies the
 * listener saved by checkIfLogin.
 */
package com.iflytek.dapian.app.domain.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.social.bean.AuthInfo;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.user.ActCheckLoginIntentReceiver;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.config.HeartbeatConfig;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResultHandlerCache;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.request.UserBehaviorReporter;
import com.iflytek.dapian.app.task.TaskExecutorHolder;
import com.iflytek.dapian.app.utils.CommonUtils;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.StringChecks;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.util.List;

/**
 * getInstance() is the usual way to reach this class. Although the constructor is public,
 * getHttpAsyncThreadCallback always registers and returns the getInstance() object, so routed
 * replies reach that object and not any other instance.
 */
public class UserManager implements ResultCallback {

    /**
     * Request tags read back as ResponseResult.tag in result() and in the default UI callback to
     * pick a handler. All values here are distinct, and any new tag must not reuse one of them.
     */
    public static final int HTTP_REQUEST_ID_CHECK_AUTHCODE = 21;
    public static final int HTTP_REQUEST_ID_TLOGIN = 22;

    public static final int HTTP_REQUEST_ID_TREGISTER = 23;

    public static final int HTTP_REQUEST_ID_CHECK_LOGIN = 24;

    public static final int HTTP_REQUEST_ID_CHECK_LOGOUT_OUT_OF_TIME = 25;
    public static final int HTTP_REQUEST_ID_EDIT_USERINFO = 26;
    public static final int HTTP_REQUEST_ID_FEEDBACK = 27;

    public static final int HTTP_REQUEST_ID_BINDTHIRD = 28;
    public static final int HTTP_REQUEST_ID_CHANGE_NICKNAME = 30;
    public static final int HTTP_REQUEST_ID_CHANGE_SIGNATURE = 31;

    public static final int HTTP_REQUEST_ID_CHECK_EMAIL = 32;

    public static final int HTTP_REQUEST_ID_RESET_PWD = 33;

    public static final int HTTP_REQUEST_ID_CHECK_LOGOUT_OTHER_PHONE = 34;

    public static final int REGISTER_TYPE_ACCOUNT = 1;

    public static final int REGISTER_TYPE_THIRDPARTY = 2;

    /**
     * Parameter names for the tUserRegisterService request built in thirdPartyRegister.
     */
    public static final String TREGISTER_PARAM_KEY_SOUCE = "source";

    public static final String TREGISTER_PARAM_KEY_NICKNAME = "nickname";

    public static final String TREGISTER_PARAM_KEY_GENDER = "gender";

    public static final String TREGISTER_PARAM_KEY_LOCATION = "location";

    public static final String TREGISTER_PARAM_KEY_NAME = "name";

    public static final String TREGISTER_PARAM_KEY_CITY = "city";

    public static final String TREGISTER_PARAM_KEY_PROVINCE = "province";

    public static final String TREGISTER_PARAM_KEY_SCREENNAME = "screenName";

    public static final String TREGISTER_PARAM_KEY_PROFILE_IMG_URL = "profileImageUrl";

    public static final String TREGISTER_PARAM_KEY_PROFILE_URL = "profileUrl";

    public static final String TREGISTER_PARAM_KEY_DESC = "description";

    public static final String TREGISTER_PARAM_KEY_AVATAR_LARGE = "avatarLarge";

    public static final String TREGISTER_PARAM_KEY_POSTER = "poster";

    public static final String TREGISTER_PARAM_KEY_OPENID = "openId";
    /**
     * Parameter names for the resetPassword request.
     */
    public static final String RESET_PWD_PARAM_NUM = "emailOrPhone";
    public static final String RESET_PWD_PARAM_CODE = "code";
    public static final String RESET_PWD_PARAM_TYPE = "type";
    public static final String RESET_PWD_PARAM_PWD = "password";
    public static final int HTTP_REQUEST_ID_LOGIN = 10;
    public static final int HTTP_REQUEST_ID_LOGOUT = 11;
    public static final int HTTP_REQUEST_ID_REGISTER = 12;
    /**
     * changePassword sends with this tag and a null ResultCallback, so the reply reaches only the
     * caller's UI callback; result() has no case for it.
     */
    private static final int HTTP_REQUEST_ID_ALTER_PASSWORD = 16;
    public static final int HTTP_REQUEST_ID_CHECK_PHONE = 18;
    public static final int HTTP_REQUEST_ID_CHECK_NICKNAME = 19;
    public static final int HTTP_REQUEST_ID_REQUEST_AUTHCODE = 20;
    /**
     * Source string that setAccountType maps to account type 1; THIRDPARTY_SINA maps to 2.
     */
    public static final String THIRDPARTY_QQ = "tencent";

    /**
     * These values match what setAccountType assigns: 0 for an empty source, 1 for "tencent", 2
     * for "sina".
     */
    public static final int ACCOUNT_TYPE_NORMAL = 0;

    public static final int ACCOUNT_TYPE_QQ = 1;

    public static final int ACCOUNT_TYPE_SINA = 2;

    public static final String THIRDPARTY_SINA = "sina";

    public static final String SELFPARTY = "phone_email";

    /**
     * Parameter names for the login request; guid and os are also reused by register and
     * thirdPartyRegister.
     */
    public static final String LOGIN_PARAM_KEY_USERNAME = "phoneOrEmail";
    public static final String LOGIN_PARAM_KEY_PWD = "password";
    public static final String LOGIN_PARAM_KEY_GUID = "guid";
    public static final String LOGIN_PARAM_KEY_OS = "os";
    public static final String LOGIN_PARAM_VALUE_OS = "android";
    public static final String TLOGIN_PARAM_KEY_OPENID = "openId";
    public static final String TLOGIN_PARAM_KEY_SOURCE = "source";
    public static final String TLOGIN_PARAM_KEY_GUID = "guid";
    public static final String REGISTER_PARAM_KEY_PHONE = "phone";

    public static final String REGISTER_PARAM_KEY_AUTHCODE = "authcode";

    public static final String REGISTER_PARAM_KEY_PWD = "password";

    public static final String REGISTER_PARAM_KEY_NICKNAME = "nickname";

    public static final String REGISTER_PARAM_KEY_AVATAR = "poster";

    public static final String REGISTER_PARAM_KEY_GENDER = "gender";

    public static final String REGISTER_PARAM_KEY_TYPE = "type";
    public static final String LOGOUT_PARAM_KEY_UID = "uid";

    public static final String ALTER_PASSWORD_UID = "uid";

    public static final String ALTER_PASSWORD_OLD = "oldPassword";

    public static final String ALTER_PASSWORD_NEW = "newPassword";

    /**
     * Parameter names for getVerificationCode; the type value is passed through from the caller
     * unchanged.
     */
    public static final String REQUEST_AUTHCODE_PARAM_KEY = "emailOrPhone";

    public static final String REQUEST_AUTHCODE_PARAM_TYPE = "type";

    public static final String REQUEST_AUTHCODE_PARAM_KEY_PHONE = "phone";

    public static final String CHECK_AUTHCODE_PARAM_KEY = "emailOrPhone";
    public static final String CHECK_AUTHCODE_PARAM_KEY_TYPE = "type";
    public static final String CHECK_AUTHCODE_PARAM_KEY_AUTHCODE = "verifyCode";

    public static final String CHECK_PARAM_KEY_NICKNAME = "nickname";
    public static final String CHECK_PARAM_KEY_PHONE = "phone";
    public static final String CHECK_PARAM_KEY_EMAIL = "email";
    public static final String CHECK_PARAM_KEY_UID = "uid";
    public static final String CHECK_PARAM_KEY_TOKEN = "token";
    public static final String CHECK_PARAM_KEY_GUID = "guid";

    public static final String PASSWORD = "password";

    /**
     * Bundle keys that login(boolean, int) fills so LoginActivity can prefill the account and
     * password.
     */
    public static final String KEY_USER_NAME = "UserName";
    public static final String KEY_PASS_WORD = "PassWord";

    public static final String EXTRA_USERNAME_KEY = "userName";
    public static final String EXTRA_PASSWORD_KEY = "passWord";
    public static final String EXTRA_LOGIN_TYPE_KEY = "loginType";
    public static final String EXTRA_PLATTYPE_KEY = "platType";
    public static final String EXTRA_AUTHCODE_KEY = "authCode";
    public static final String EXTRA_TYPE_KEY = "type";

    /**
     * Type codes grouped by checkInput: 1, 3 and 5 are phone checks, 2, 4 and 6 are email checks,
     * 7 is an auth code, and any other value only needs non-blank input.
     */
    public static final int TYPE_FIND_PD_BY_PHONE = 1;
    public static final int TYPE_FIND_PD_BY_EMAIL = 2;
    public static final int TYPE_REGISTER_PHONE = 3;
    public static final int TYPE_REGISTER_EMAIL = 4;
    public static final int TYPE_BIND_PHONE = 5;
    public static final int TYPE_BIND_EMAIL = 6;
    public static final int TYPE_VERIFY_AUTHCODE = 7;

    public static final String UID = "uid";

    public static final String BIND_PHONE = "phone";
    public static final String BIND_EMAIL = "email";

    public static final String BIND_THIRD_SOURCE = "source";

    public static final String BIND_THIRD_NAME = "name";

    public static final String BIND_THIRD_SCREENNAME = "screenName";

    public static final String BIND_THIRD_AVATAR = "avatar";

    public static final String BIND_THIRD_IDSTR = "idStr";
    public static final String LOGIN_RESP_VALUE_NICKNAME = "nickname";
    public static final String LOGIN_RESP_VALUE_AVATAR = "poster";
    public static final String LOGIN_RESP_VALUE_GENDER = "gender";
    public static final String LOGIN_RESP_VALUE_PHONE = "phone";
    public static final String LOGIN_RESP_VALUE_SIG = "signature";
    /**
     * Parameter names used by editUserInfo and changeNickNameOrSignature; the city value is sent
     * under "address".
     */
    public static final String EDIT_NICK_NAME = "nickname";
    public static final String EDIT_AVATAR = "poster";
    public static final String EDIT_AGE = "age";
    public static final String EDIT_BIRTHDAY = "birthday";
    public static final String EDIT_GENDER = "gender";
    public static final String EDIT_ADDRESS = "address";
    public static final String EDIT_LONGITUDE = "lng";
    public static final String EDIT_LATITUDE = "lat";
    public static final String EDIT_SIGNATURE = "signature";
    public static final String FEEDBACK_CONTENT = "content";

    public static final String REPORT_USER_ID = "rid";

    public static final String REPORT_USER_TYPE = "type";

    /**
     * login(String, String) passes LOGIN_TYPE_SELF into the three-argument overload.
     */
    public static final int LOGIN_TYPE_SELF = 10;
    public static final int LOGIN_TYPE_THIDRPLATFORM = 11;

    /**
     * Default request code that login(boolean) uses when LoginActivity is started for a result.
     */
    public static final int REQUEST_CODE_LOGIN = 111;

    public static final String TAG = UserManager.class.getSimpleName();

    /**
     * Device id read once per instance from the application context and sent as "guid" with login,
     * register, tLogin and tUserRegisterService requests.
     */
    public final String GUID = CommonUtils.getDeviceUuid(MiguMvApplication.getInstance().getApplicationContext());

    /**
     * Created lazily by getInstance.
     */
    private static UserManager mInstance;

    /**
     * Null means logged out; isLogin tests only this field. It is set by the constructor and the
     * success handlers, and cleared by handleLogoutResult and handleCheckLogoutResult.
     */
    private UserInfo mCurUser;

    /**
     * Bound to the main looper so the check-logout listener is called on the UI thread.
     */
    private Handler mHandler;

    /**
     * The callback from the most recent checkIfLogin call; a later call replaces it. It is only
     * invoked after a forced logout finishes.
     */
    ResultUiCallback mCheckLogoutListener;

    /**
     * Set by setAccountType just before a login or register request is sent, then copied into the
     * new user by the success handler. It therefore reflects whichever request set it last.
     */
    private int mAccountType = 0;

    public UserManager() {
        // Only the first stored row is used. If the table is empty, mCurUser stays null and the
        // app starts logged out.
        List<UserInfo> saveUserInfos = DbHelper.db.queryAll(UserInfo.class);
        if(saveUserInfos != null && !saveUserInfos.isEmpty()){
            UserInfo saveUserInfo = saveUserInfos.get(0);
            if(saveUserInfo != null){
                // The user is rebuilt from the row's saved json. The row's _id and json are then
                // copied over so later delete and update calls address the same database row.
                mCurUser = JsonUtils.parseJson(saveUserInfo.getJson(), UserInfo.class);
                mCurUser.set_id(saveUserInfo.get_id());
                mCurUser.setJson(saveUserInfo.getJson());
            }
        }

        // Handlers posted here run on the main thread, whichever thread handleCheckLogoutResult
        // runs on.
        mHandler = new Handler(MiguMvApplication.getInstance().getApplicationContext().getMainLooper());
    }

    // Validates the input for the given type; when showTip is set, a failure is shown as a toast
    public static boolean checkInput(String input, int type, String tip, boolean showTip) {
        // The tip argument only matters for the auth-code and default branches, because the phone
        // and email branches overwrite it. For example, type 3 with "" and showTip true sets the
        // empty-phone message, falls through to the toast at the end and returns false. The same
        // input with showTip false returns false with no toast.
        boolean valid = false;
        if (TYPE_REGISTER_PHONE == type || TYPE_FIND_PD_BY_PHONE == type || TYPE_BIND_PHONE == type) {
            if (StringChecks.isEmpty(input)) {
                if (!showTip) {
                    return valid;
                }
                tip = "手机号不能为空哦";
            } else {
                // A well-formed number returns true at once, so the toast below is only reached
                // for failures.
                if (CommonUtils.isPhoneValid(input)) {
                    return true;
                }
                if (!showTip) {
                    return valid;
                }
                tip = "手机号格式错误";
            }
        } else if (TYPE_REGISTER_EMAIL == type || TYPE_FIND_PD_BY_EMAIL == type || TYPE_BIND_EMAIL == type) {
            if (StringChecks.isEmpty(input)) {
                if (!showTip) {
                    return valid;
                }
                tip = "邮箱不能为空哦";
            } else {
                if (CommonUtils.isEmailValid(input)) {
                    return true;
                }
                if (!showTip) {
                    return valid;
                }
                tip = "邮箱格式错误，请重新输入";
            }
        } else if (TYPE_VERIFY_AUTHCODE == type) {
            // The auth-code branch shows its own toast and returns here, never reaching the shared
            // toast below. A null tip is replaced with the default prompt.
            valid = StringChecks.isNotBlank(input);
            if (!valid && showTip) {
                ToastUtils.showToast(tip == null ? "请输入验证码" : tip);
            }
            return valid;
        } else {
            // Any unlisted type only needs non-blank input; a null tip gets a generic prompt
            // before the shared toast.
            valid = StringChecks.isNotBlank(input);
            if (valid || !showTip) {
                return valid;
            }
            if (tip == null) {
                tip = "请输入";
            }
        }
        // Reached only when the input failed and showTip is true, so valid is still false here.
        ToastUtils.showToast(tip);
        return valid;
    }

    public static String checkNickName(String nickName) {
        // The length rule is checked before the character rule. Null is returned only when the
        // nickname passes both, and otherwise the message for the first failure is returned.
        if (!StringChecks.isValidNickname(nickName)) {
            return "请输入正确的昵称:字数应在3~20范围内";
        }
        if (!StringChecks.isValidText(nickName)) {
            return "请输入正确的昵称:包含非法字符";
        }
        return null;
    }

    private boolean checkPasswordVaild(String oldPwd, String newPwd) {
        // Each check runs in order and stops at the first failure, with one toast. The new
        // password must be 6 to 20 characters inclusive and alphanumeric, so "abc12" (5
        // characters) fails and a 20-character one passes. The old password is only checked for
        // being whitespace-only.
        boolean valid = false;
        if (StringChecks.isWhitespaceOnly(oldPwd)) {
            ToastUtils.showToast("请输入原密码");
        } else if (StringChecks.isWhitespaceOnly(newPwd)) {
            ToastUtils.showToast("请输入新密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtils.showToast("新密码需在6-20位");
        } else if (!StringChecks.isAlphanumeric(newPwd)) {
            ToastUtils.showToast("新密码格式有误");
        } else {
            valid = true;
        }

        return valid;
    }

    private ResultCallback getHttpAsyncThreadCallback(ApiRequest request) {
        // The singleton is registered in ResultHandlerCache under the request's cache key and also
        // returned, so result() receives the reply and dispatches it by tag.
        ResultHandlerCache.getInstance().register(request.getCacheKey(), getInstance());
        return getInstance();
    }

    private ResultUiCallback getHttpSyncUICallback() {
        // A new object is made on each call. Only the CHECK_LOGIN tag triggers any action, so
        // login, register and logout replies sent with this default UI callback have no UI-side
        // effect.
        return new ResultUiCallback() {
            @Override
            public void resultUI(VolleyError error, ResponseResult response) {
                // The cast unboxes response.tag, so every request sent with this callback must
                // carry a non-null Integer tag.
                switch ((Integer) response.tag) {
                    case HTTP_REQUEST_ID_CHECK_LOGIN:
                        handleCLoginUIResult(response);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The first call builds the manager, which reads the user table and device id right away.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }

        return mInstance;
    }

    /**
     * Returns null whenever no user is held, so callers need no separate isLogin check.
     */
    public static UserInfo getMyUserInfo() {
        if (getInstance().isLogin()) {
            return getInstance().getCurrentUser();
        }
        return null;
    }

    private void handleCLoginResult(ResponseResult response) {
        // Status 200 keeps the session and restarts IM. Statuses -100 and 307 send a logout tagged
        // with a check-logout id, so its reply comes back through result() to
        // handleCheckLogoutResult. Any other status is ignored.
        switch (response.resultJson.status) {
            case 200:
                startTcpClient();
                break;
            case -100:
                logout(getHttpSyncUICallback(), HTTP_REQUEST_ID_CHECK_LOGOUT_OUT_OF_TIME);
                break;
            case 307:
                logout(getHttpSyncUICallback(), HTTP_REQUEST_ID_CHECK_LOGOUT_OTHER_PHONE);
                break;

            default:
                break;
        }
    }

    final void handleCLoginUIResult(ResponseResult response) {
        // Runs in the default UI callback of checkIfLogin. For -100 or 307, login(false) always
        // opens LoginActivity. If mCurUser is still set at that moment, the bundle carries its
        // phone or email and password.
        int status = response.resultJson.status;
        if (-100 == status || 307 == status) {
            login(false);
        }

    }

    private void handleCheckLogoutResult(VolleyError error, ResponseResult response) {
        // Runs for both check-logout tags whatever the status or error: the stored row is deleted
        // and the in-memory user cleared before the listener is told.
        DbHelper.db.delete(mCurUser);
        mCurUser = null;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the listener saved by the latest checkIfLogin call.
                    mCheckLogoutListener.resultUI(error, response);
                }
            });
        }

    }

    private void handleLoginResult(ResponseResult responseResult) {
        // A non-200 status leaves mCurUser unchanged. On success the parsed body becomes the user,
        // the raw body is kept as its json, and the account type from setAccountType is copied on.
        if (200 == responseResult.resultJson.status) {
            mCurUser = responseResult.resultJson.getBody(UserInfo.class);
            mCurUser.setJson(responseResult.resultJson.body);
            mCurUser.setAccountType(mAccountType);
            // Only the password login fills an empty city from the current device address before
            // saving; the register and third-party handlers below do not.
            if (TextUtils.isEmpty(mCurUser.getCity())) {
                mCurUser.setCity(UserAddress.getMyAddress().city);
            }
            DbHelper.db.save(mCurUser);

            startTcpClient();
        }
    }

    private void handleLogoutResult(ResponseResult responseResult) {
        // The user is only dropped on status 200. A failed logout reply keeps the session locally.
        if (200 == responseResult.resultJson.status) {
            DbHelper.db.delete(mCurUser);
            mCurUser = null;
        }

    }

    private void handleRegisterResult(ResponseResult responseResult) {
        // Same success path as login, without the city fallback.
        if (200 == responseResult.resultJson.status) {
            mCurUser = responseResult.resultJson.getBody(UserInfo.class);
            mCurUser.setJson(responseResult.resultJson.body);
            mCurUser.setAccountType(mAccountType);
            DbHelper.db.save(mCurUser);

            startTcpClient();
        }
    }

    private void handleTLoginResult(ResponseResult responseResult) {

        // Success path for the tLogin request; mAccountType here is the value setAccountType
        // derived from the source.
        if (200 == responseResult.resultJson.status) {
            mCurUser = responseResult.resultJson.getBody(UserInfo.class);
            mCurUser.setJson(responseResult.resultJson.body);
            mCurUser.setAccountType(mAccountType);
            DbHelper.db.save(mCurUser);

            startTcpClient();
        }

    }

    private void handleTRegisterResult(ResponseResult responseResult) {

        // Success path for the third-party register request, mirroring handleTLoginResult.
        if (200 == responseResult.resultJson.status) {
            mCurUser = responseResult.resultJson.getBody(UserInfo.class);
            mCurUser.setJson(responseResult.resultJson.body);
            mCurUser.setAccountType(mAccountType);
            DbHelper.db.save(mCurUser);
            startTcpClient();

        }
    }

    private boolean isFieldNotModified(Object first, Object second) {
        boolean result;

        // A null first value counts as unmodified even when the second is set, so (null, "a")
        // returns true. Otherwise equals() decides, for example ("a", null) returns false.
        if (first == null) {
            result = true;
        } else {
            result = first.equals(second);
        }

        return result;
    }

    private void login(String phoneOrEmail, String password, int loginType) {
        // Forwards with null callbacks, so the four-argument overload falls back to the singleton
        // and the default UI callback.
        login(phoneOrEmail, password, null, null);


    }

    private void setAccountType(String source) {
        // Null or empty gives 0, "tencent" gives 1, and "sina" gives 2. Any other non-empty source
        // leaves the previous value in place.
        if (TextUtils.isEmpty(source)) {
            mAccountType = 0;
        } else if (THIRDPARTY_QQ.equals(source)) {
            mAccountType = 1;
        } else if (THIRDPARTY_SINA.equals(source)) {
            mAccountType = 2;
        }
    }

    private void startTcpClient() {
        // Called after each successful login or register, and after a 200 check-login reply.
        UserBehaviorReporter.reportBehavior(HeartbeatConfig.heartbeatCode);
        ImClient.getInstance().start();
    }

    @Deprecated
    public void autoLogin() {
        // Same as login(true), which tries a silent login with stored credentials before falling
        // back to the login screen.
        login(true);
    }

    public void bindPhoneOREmail(String type, String strPhoneOrEmail, String pwd, ResultUiCallback callback) {
        // Requires a logged-in user, since the id is read directly. The type string is also the
        // API name. "bindPhone" and "bindEmail" choose the key for the value, and any other type
        // sends only uid and password.
        int uid = mCurUser.getId();
        ApiRequest request = new ApiRequest(type);
        request.put("uid", uid);
        if ("bindPhone".equals(type)) {
            request.put(BIND_PHONE, strPhoneOrEmail);

        } else if ("bindEmail".equals(type)) {
            request.put(BIND_EMAIL, strPhoneOrEmail);

        }
        request.put(PASSWORD, pwd);
        // A null tag and null ResultCallback mean the reply reaches only the caller's callback.
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, null, null, callback);
    }

    public void bindThirdPlatform(ResultUiCallback callback, AuthInfo ai) {
        // Each of the five bind fields is sent as an empty string; the reply goes only to the
        // caller's callback under the BINDTHIRD tag.
        ApiRequest request = new ApiRequest("userBind");
        request.put(BIND_THIRD_NAME, "");
        request.put(BIND_THIRD_SCREENNAME, "");
        request.put(BIND_THIRD_AVATAR, "");
        request.put(BIND_THIRD_SOURCE, "");
        request.put(BIND_THIRD_IDSTR, "");
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_BINDTHIRD, null,
                callback);
    }

    public void changeNickNameOrSignature(ResultUiCallback callback, String nickNameOrSignature, String type) {
        // The type string is both the API name and the selector. Only "modifyNickname" and
        // "modifySignature" send anything; any other type builds the request and returns without
        // sending.
        int uid = mCurUser.getId();
        ApiRequest request = new ApiRequest(type);
        request.put("uid", uid);
        if ("modifyNickname".equals(type)) {
            request.put(EDIT_NICK_NAME, nickNameOrSignature);
            RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHANGE_NICKNAME, null,
                    callback);
        } else if ("modifySignature".equals(type)) {
            request.put(EDIT_SIGNATURE, nickNameOrSignature);
            RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHANGE_SIGNATURE,
                    null, callback);
        }
    }

    public void changePassword(String oldPwd, String newPwd, ResultUiCallback callback) {
        // Invalid input ends here after a toast, without calling the callback.
        if (!checkPasswordVaild(oldPwd, newPwd)) {
            return;
        }

        ApiRequest request = new ApiRequest("modifyPassword");
        request.put(ALTER_PASSWORD_UID, mCurUser.getId());
        request.put(ALTER_PASSWORD_OLD, oldPwd);
        request.put(ALTER_PASSWORD_NEW, newPwd);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_ALTER_PASSWORD, null,
                callback);
    }

    public void checkAuthCode(String strNumber, String type, String strAuthCode, ResultUiCallback callback) {
        // checkAuthCode, the existence checks and requestAuthCode pass no ResultCallback, so only
        // the caller's callback sees their replies.
        ApiRequest request = new ApiRequest("checkVerificationCode");
        request.put(CHECK_AUTHCODE_PARAM_KEY, strNumber);
        request.put(CHECK_AUTHCODE_PARAM_KEY_AUTHCODE, strAuthCode);
        request.put(CHECK_AUTHCODE_PARAM_KEY_TYPE, type);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHECK_AUTHCODE, null,
                callback);
    }

    public void checkIfEmailExist(String strEmail, ResultUiCallback callback) {
        // Asks the server whether this email is already registered; no local state changes.
        ApiRequest request = new ApiRequest("checkEmail");
        request.put(CHECK_PARAM_KEY_EMAIL, strEmail);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHECK_EMAIL, null,
                callback);
    }

    public void checkIfLogin(ResultUiCallback callback) {
        // The caller's callback is not used for this reply. It is saved and only runs after a
        // forced logout. The reply itself goes to the singleton (handleCLoginResult) and the
        // default UI callback (handleCLoginUIResult).
        mCheckLogoutListener = callback;
        ApiRequest request = new ApiRequest("checkLogin");
        // Requires a logged-in user, since both uid and token are read from mCurUser.
        request.put(CHECK_PARAM_KEY_UID, mCurUser.getId());
        request.put(CHECK_PARAM_KEY_TOKEN, mCurUser.getToken());
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHECK_LOGIN,
                getHttpAsyncThreadCallback(request), getHttpSyncUICallback());
    }

    public void checkIfNicknameUsed(String name, ResultUiCallback callback) {
        // Checks the nickname with the server; reply goes only to the caller's callback.
        ApiRequest request = new ApiRequest("checkNickname");
        request.put(CHECK_PARAM_KEY_NICKNAME, name);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHECK_NICKNAME, null,
                callback);
    }

    public void checkIfPhoneExist(String strPhone, ResultUiCallback callback) {
        // Checks the phone number with the server; reply goes only to the caller's callback.
        ApiRequest request = new ApiRequest("checkPhone");
        request.put(CHECK_PARAM_KEY_PHONE, strPhone);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_CHECK_PHONE, null,
                callback);
    }

    public void copyUserInfo(UserInfo newUserInfo) {
        // Copies seven profile fields into the held user, leaving id, token and json untouched.
        // Nothing is written to the database here; enCodeCurUserInfo does that. A null argument is
        // a no-op, but mCurUser must be set.
        if (newUserInfo != null) {
            mCurUser.setNickName(newUserInfo.getNickName());
            mCurUser.setBirthday(newUserInfo.getBirthday());
            mCurUser.setGender(newUserInfo.getGender());
            mCurUser.setSignature(newUserInfo.getSignature());
            mCurUser.setAvatar(newUserInfo.getAvatar());
            mCurUser.setCity(newUserInfo.getCity());
            mCurUser.setAge(newUserInfo.getAge());
        }
    }

    public void copyUserInfo(UserInfo dst, UserInfo src) {
        // Same seven-field copy between two given objects; if either is null, nothing changes.
        if (dst != null && src != null) {
            dst.setNickName(src.getNickName());
            dst.setBirthday(src.getBirthday());
            dst.setGender(src.getGender());
            dst.setSignature(src.getSignature());
            dst.setAvatar(src.getAvatar());
            dst.setCity(src.getCity());
            dst.setAge(src.getAge());
        }
    }

    public void editUserInfo(ResultUiCallback callback, UserInfo userInfo) {
        // Sends the full profile plus the device's current latitude and longitude from
        // UserAddress. The held user is not updated here; callers apply changes with copyUserInfo
        // after a reply.
        ApiRequest request = new ApiRequest("editUser");
        request.put("uid", mCurUser.getId());
        request.put(EDIT_NICK_NAME, userInfo.getNickName());
        request.put(EDIT_AVATAR, userInfo.getAvatar());
        request.put(EDIT_GENDER, userInfo.getGender());
        request.put(EDIT_BIRTHDAY, userInfo.getBirthday());
        request.put(EDIT_AGE, userInfo.getAge());
        request.put(EDIT_ADDRESS, userInfo.getCity());
        request.put(EDIT_SIGNATURE, userInfo.getSignature());
        request.put(EDIT_LATITUDE, UserAddress.getMyAddress().latitude);
        request.put(EDIT_LONGITUDE, UserAddress.getMyAddress().longitude);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_EDIT_USERINFO, null,
                callback);
    }

    /**
     * The json field is blanked before mCurUser is passed to JSON.toJSONString. The result becomes the new
     * json, and the row whose id matches the user's id is updated.
     */
    public void enCodeCurUserInfo() {
        // If json is among the serialized properties, blanking it first keeps the old json text
        // from being embedded inside the new one.
        mCurUser.setJson("");
        String json = JSON.toJSONString(mCurUser);
        mCurUser.setJson(json);
        // The update matches on the id column using the user's server id, not the row's _id.
        DbHelper.db.update(mCurUser, " id= ?", new String[]{String.valueOf(mCurUser.getId())});
    }

    public UserInfo getCurrentUser() {
        return mCurUser;
    }

    @Deprecated
    public boolean isCurrentLoginUser(String uid) {
        // Compares against the string form of the held id, so "42" matches id 42 but "042" does
        // not. An empty uid or no logged-in user gives false.
        boolean result = false;

        if (!TextUtils.isEmpty(uid) && isLogin()) {
            result = uid.equals(String.valueOf(mCurUser.getId()));
        }

        return result;
    }

    public boolean isLogin() {
        return mCurUser != null;
    }

    public boolean isUserInfoModified(UserInfo newUserInfo, UserInfo oldUserInfo) {
        // Both users must be non-null, otherwise the result is false. Seven fields are compared,
        // stopping at the first difference; a null value on the new user counts as unchanged. Age
        // is not among the compared fields.
        boolean result = false;

        if (newUserInfo != null && oldUserInfo != null) {
            result = !isFieldNotModified(newUserInfo.getId(), oldUserInfo.getId());
            result = result || !isFieldNotModified(newUserInfo.getNickName(), oldUserInfo.getNickName());
            result = result || !isFieldNotModified(newUserInfo.getAvatar(), oldUserInfo.getAvatar());
            result = result || !isFieldNotModified(newUserInfo.getGender(), oldUserInfo.getGender());
            result = result || !isFieldNotModified(newUserInfo.getBirthday(), oldUserInfo.getBirthday());
            result = result || !isFieldNotModified(newUserInfo.getSignature(), oldUserInfo.getSignature());
            result = result || !isFieldNotModified(newUserInfo.getCity(), oldUserInfo.getCity());
        }

        return result;
    }

    public void login(String phoneOrEmail, String password) {
        // Password login with the default callbacks, so a 200 reply is saved and starts IM.
        login(phoneOrEmail, password, LOGIN_TYPE_SELF);
    }

    public void login(String username, String pwd, ResultCallback callback, ResultUiCallback uiCallback) {
        // Resets the account type to 0, so a password login is stored as a normal account. A
        // caller-supplied ResultCallback replaces the singleton, in which case handleLoginResult
        // never runs and no user is saved.
        setAccountType(null);
        ApiRequest request = new ApiRequest("login");
        request.put(LOGIN_PARAM_KEY_USERNAME, username);
        request.put(LOGIN_PARAM_KEY_PWD, pwd);
        request.put(LOGIN_PARAM_KEY_GUID, GUID);
        request.put(LOGIN_PARAM_KEY_OS, LOGIN_PARAM_VALUE_OS);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_LOGIN,
                callback != null ? callback : getHttpAsyncThreadCallback(request), uiCallback != null ? uiCallback
                        : getHttpSyncUICallback());
    }

    public void login(boolean autoLogin) {
        // Uses the default request code for the login screen.
        login(autoLogin, REQUEST_CODE_LOGIN);
    }

    public void login(boolean autoLogin, int requestCode) {
        String userName = null;
        String password = null;
        Bundle bundle = null;

        // The phone is used when present, otherwise the email. Null values are stored in the
        // bundle as "". The bundle stays null when no user is held.
        if (isLogin()) {
            userName = mCurUser.getPhone() == null ? mCurUser.getEmail() : mCurUser.getPhone();
            password = mCurUser.getPassword();

            bundle = new Bundle();
            bundle.putString(UserManager.KEY_USER_NAME, userName != null ? userName : "");
            bundle.putString(UserManager.KEY_PASS_WORD, password != null ? password : "");
        }

        boolean startActAuto = false;

        // A silent network login only happens when autoLogin is set and both name and password are
        // non-blank. For example, email "a@b" with an empty stored password opens LoginActivity
        // instead.
        if (autoLogin) {
            if (StringChecks.isNotBlank(userName) && StringChecks.isNotBlank(password)) {
                login(userName, password);
            } else {
                startActAuto = true;
            }
        } else {
            startActAuto = true;
        }

        if (startActAuto) {
            ActivityStack.getInstance().startActivityForResult(LoginActivity.class, bundle, requestCode);
        }
    }

    public void logout(ResultUiCallback callback, int requestId) {
        // Does nothing when logged out. requestId chooses the handler in result():
        // HTTP_REQUEST_ID_LOGOUT clears the user only on status 200, while the two check-logout
        // ids clear it whatever the reply.
        if (isLogin()) {
            int id = mCurUser.getId();
            ApiRequest request = new ApiRequest("logout");
            request.put(LOGOUT_PARAM_KEY_UID, id);
            RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, requestId,
                    getHttpAsyncThreadCallback(request), callback);
        }
    }

    public void register(String phone, String pwd, String authCode, String avatar, String nickName, String gender,
                         ResultCallback callback, ResultUiCallback uiCallback) {
        // Registration is always stored as a normal account; as with login, a caller-supplied
        // ResultCallback bypasses handleRegisterResult.
        setAccountType(null);
        ApiRequest request = new ApiRequest("userRegisterService");
        request.put(REGISTER_PARAM_KEY_PHONE, phone);
        request.put(REGISTER_PARAM_KEY_AUTHCODE, authCode);
        request.put(REGISTER_PARAM_KEY_PWD, pwd);
        request.put(REGISTER_PARAM_KEY_AVATAR, avatar);
        request.put(REGISTER_PARAM_KEY_NICKNAME, nickName);
        request.put(REGISTER_PARAM_KEY_GENDER, gender);
        request.put(LOGIN_PARAM_KEY_GUID, GUID);
        request.put(LOGIN_PARAM_KEY_OS, LOGIN_PARAM_VALUE_OS);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_REGISTER,
                callback != null ? callback : getHttpAsyncThreadCallback(request), uiCallback != null ? uiCallback
                        : getHttpSyncUICallback());
    }

    public void requestAuthCode(String strNumber, String type, ResultUiCallback callback) {
        // Requests a verification code for a phone or email; the caller chooses the type value.
        ApiRequest request = new ApiRequest("getVerificationCode");
        request.put(REQUEST_AUTHCODE_PARAM_KEY, strNumber);
        request.put(REQUEST_AUTHCODE_PARAM_TYPE, type);

        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_REQUEST_AUTHCODE,
                null, callback);
    }

    public void resetPassword(String code, String number, String type, String pwd, ResultUiCallback callback) {
        // All four values are passed through unchecked; the reply goes only to the caller's
        // callback.
        ApiRequest request = new ApiRequest("resetPassword");
        request.put(RESET_PWD_PARAM_CODE, code);
        request.put(RESET_PWD_PARAM_NUM, number);
        request.put(RESET_PWD_PARAM_TYPE, type);
        request.put(RESET_PWD_PARAM_PWD, pwd);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_RESET_PWD, null,
                callback);
    }

    @Override
    public void result(VolleyError error, ResponseResult result) {
        // Tags without a case here, such as the profile and check requests, are ignored. Those
        // requests normally pass a null ResultCallback and never arrive here.
        switch ((Integer) result.tag) {
            case HTTP_REQUEST_ID_LOGIN:
                handleLoginResult(result);
                break;

            case HTTP_REQUEST_ID_LOGOUT:
                handleLogoutResult(result);
                break;

            case HTTP_REQUEST_ID_REGISTER:
                handleRegisterResult(result);
                break;

            case HTTP_REQUEST_ID_TLOGIN:
                handleTLoginResult(result);
                break;

            case HTTP_REQUEST_ID_TREGISTER:
                handleTRegisterResult(result);
                break;

            case HTTP_REQUEST_ID_CHECK_LOGIN:
                handleCLoginResult(result);
                break;

            case HTTP_REQUEST_ID_CHECK_LOGOUT_OUT_OF_TIME:
            case HTTP_REQUEST_ID_CHECK_LOGOUT_OTHER_PHONE:
                // Both check-logout tags share this handler; falling into default only reaches its
                // break.
                handleCheckLogoutResult(error, result);
            default:
                break;
        }
    }

    public void sendCheckLoginBroadcast(Context context) {
        // Sends nothing unless a user is held and a network is active. setClass makes the intent
        // explicit to ActCheckLoginIntentReceiver.
        if (isLogin() && NetworkUtils.isActiveNetworkConnected(context)) {
            Intent homingIntent = new Intent("com.iflytek.dapian.app.activity.user.ActCheckLoginIntent");
            homingIntent.setClass(context, ActCheckLoginIntentReceiver.class);
            context.sendBroadcast(homingIntent);
        }
    }

    public void submitFeedback(String content, ResultUiCallback callback) {
        // Requires a logged-in user; the reply goes only to the caller's callback.
        int id = mCurUser.getId();
        ApiRequest request = new ApiRequest("feedback");
        request.put("uid", id);
        request.put(FEEDBACK_CONTENT, content);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_FEEDBACK, null,
                callback);
    }

    public void submitReport(String rid, String type, ResultUiCallback callback) {
        // Sent with a null tag, so the caller's callback must not unbox result.tag the way the
        // default UI callback does.
        int id = mCurUser.getId();
        ApiRequest request = new ApiRequest("report");
        request.put("uid", id);
        request.put(REPORT_USER_ID, rid);
        request.put(REPORT_USER_TYPE, type);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, null, null, callback);
    }

    public void thirdPartyLogin(String uid, String source, ResultCallback callback, ResultUiCallback uiCallback) {
        // The source decides the stored account type, and the third-party uid is sent as openId.
        setAccountType(source);
        ApiRequest request = new ApiRequest("tLogin");
        request.put(TLOGIN_PARAM_KEY_OPENID, uid);
        request.put(TLOGIN_PARAM_KEY_GUID, GUID);
        request.put(TLOGIN_PARAM_KEY_SOURCE, source);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_TLOGIN,
                callback != null ? callback : getHttpAsyncThreadCallback(request), uiCallback != null ? uiCallback
                        : getHttpSyncUICallback());
    }

    public void thirdPartyRegister(String openID, String pfType, String avatar, String gender, String nickname,
                                   AuthInfo ai, ResultCallback callback, ResultUiCallback uiCallback) {
        // ai must be non-null, since its location is read. pfType is sent as the source and also
        // sets the stored account type.
        setAccountType(pfType);
        ApiRequest request = new ApiRequest("tUserRegisterService");
        request.put(TREGISTER_PARAM_KEY_OPENID, openID);
        request.put(TREGISTER_PARAM_KEY_SOUCE, pfType);
        request.put(TREGISTER_PARAM_KEY_NICKNAME, nickname);
        request.put(TREGISTER_PARAM_KEY_GENDER, gender);
        request.put(TREGISTER_PARAM_KEY_POSTER, avatar);
        request.put(TREGISTER_PARAM_KEY_LOCATION, ai.location);
        request.put(LOGIN_PARAM_KEY_GUID, GUID);
        request.put(LOGIN_PARAM_KEY_OS, LOGIN_PARAM_VALUE_OS);
        RequestDispatcher.send(MiguMvApplication.getInstance().getApplicationContext(), request, HTTP_REQUEST_ID_TREGISTER,
                callback != null ? callback : getHttpAsyncThreadCallback(request), uiCallback != null ? uiCallback
                        : getHttpSyncUICallback());
    }

    public void uploadAvatar(String path, UploadHeadRunner.UploadHeadListener listener) {
        // The upload bypasses RequestDispatcher. A runner given the file path, upload URL, an
        // ApiRequest holding only the API name, and the listener runs on the shared executor.
        ApiRequest request = new ApiRequest("uploadUserHeader");
        UploadHeadRunner uploadRunnable = new UploadHeadRunner(path, ServerConfig.headUploadUrl, request, listener);
        TaskExecutorHolder.instance.execute(uploadRunnable);
    }

    /**
     * Single-method callback that reports whether an operation succeeded.
     */
    public interface UserMangerCenterCallBack {
        void onFinish(boolean isSuccess);
    }

}
