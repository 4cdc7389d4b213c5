package com.iflytek.dapian.app.activity.user;

import android.os.Handler;
import android.os.Message;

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
            activity.createDialog(activity.getString(2131165335), true, Integer.valueOf(0));
        else
        if (message.what == 3)
            activity.onRefresh();
    }

    final UserChatActivity activity;
}
