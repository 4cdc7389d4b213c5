/*
 * Click handler that starts a login through UserManager, passing false, whatever view was clicked;
 * onClick never reads the stored fragment.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.dapian.app.domain.user.UserManager;

final class DynamicLoginClickListener implements OnClickListener {
    final DynamicFragment fragment;

    DynamicLoginClickListener(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void onClick(View view) {
        UserManager.getInstance().login(false);
    }
}
