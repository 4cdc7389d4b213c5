/*
 * Handles the confirm button of the login-conflict dialog shown by LoginExpiredCallback, calling
 * UserManager.login(false) whatever dialog, position or data is passed in.
 */
package com.iflytek.dapian.app.activity.user;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DialogClickCallback;

final class LoginConflictDialogListener implements DialogClickCallback
{
    final LoginExpiredCallback parent;

    LoginConflictDialogListener(LoginExpiredCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onItemClick(Dialog dialog, int position, Object data)
    {
        UserManager.getInstance().login(false);
    }
}
