/*
 * Handles the confirm button of the expired-session dialog from LoginExpiredCallback: any click
 * calls UserManager.login(false), ignoring the dialog, position and data passed in.
 */
package com.iflytek.dapian.app.activity.user;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DialogClickCallback;

final class LoginExpiredDialogListener implements DialogClickCallback
{
    final LoginExpiredCallback parent;

    LoginExpiredDialogListener(LoginExpiredCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onItemClick(Dialog dialog, int position, Object data)
    {
        UserManager.getInstance().login(false);
    }
}
