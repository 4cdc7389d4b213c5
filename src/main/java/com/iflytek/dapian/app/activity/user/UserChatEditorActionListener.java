package com.iflytek.dapian.app.activity.user;

import android.view.KeyEvent;
import android.widget.TextView;

final class UserChatEditorActionListener
    implements TextView.OnEditorActionListener
{
    final UserChatActivity activity;

    UserChatEditorActionListener(UserChatActivity userchatactivity)
    {
        activity = userchatactivity;
    }

    /**
     * Action 3 is the IME search action. It passes the current text to sendTextMessage, clears the
     * field and consumes the event; other actions return false.
     */
    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        if (i == 3)
        {
            UserChatActivity.sendTextMessage(activity, activity.inputEdit.getText().toString());
            activity.inputEdit.setText("");
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
