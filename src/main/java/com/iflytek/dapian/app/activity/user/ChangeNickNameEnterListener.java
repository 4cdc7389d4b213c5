/*
 * Editor-action listener for the change-nickname screen. It consumes an editor action only when
 * the action carries a key event with key code 66; anything else is left to default handling.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChangeNickNameEnterListener implements TextView.OnEditorActionListener
{
    final ChangeNickNameActivity activity;

    ChangeNickNameEnterListener(ChangeNickNameActivity changenicknameactivity)
    {
        activity = changenicknameactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // IME actions deliver no key event
        return keyevent != null && 66 == keyevent.getKeyCode();
    }
}
