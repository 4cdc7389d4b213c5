/*
 * Handler that maps message codes to UserChatActivity UI actions. Code 1 refreshes chatAdapter, 2
 * opens a dialog with the chat_connecting text, and 3 calls onRefresh; other codes are ignored.
 * handleMessage runs on the thread of the handler's looper.
 */
package com.iflytek.dapian.app.activity.user;

import android.os.Handler;
import android.os.Message;
import com.iflytek.dapian.app.R;

final class UserChatHandler extends Handler
{

    UserChatHandler(UserChatActivity userchatactivity)
    {
        activity = userchatactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1)
            activity.chatAdapter.notifyDataSetChanged();
        else
        if (message.what == 2)
            activity.createDialog(activity.getString(R.string.chat_connecting), true, Integer.valueOf(0));
        else
        if (message.what == 3)
            activity.onRefresh();
    }

    final UserChatActivity activity;
}
