/*
 * Switches BindAccountActivity's passwordInput between plain and masked text as a compound button
 * is checked or unchecked.
 */
package com.iflytek.dapian.app.activity.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final BindAccountActivity activity;
    
    PasswordVisibilityListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the characters with HideReturnsTransformationMethod, and unchecked masks
        // them with PasswordTransformationMethod; both use the shared instances from getInstance.
        if (isChecked) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
