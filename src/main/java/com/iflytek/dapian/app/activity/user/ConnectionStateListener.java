/*
 * Turns IM connection changes into handler messages for UserChatActivity, sending 3 when connected
 * and 2 when disconnected, so the activity's handler reacts on its own looper.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.im.ConnectionListener;

final class ConnectionStateListener implements ConnectionListener
{
    final UserChatActivity activity;

    ConnectionStateListener(UserChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConnectionChanged(boolean isConnected)
    {
        if (isConnected)
        {
        	this.activity.handler.sendEmptyMessage(3);
        }
        else
        {
        	this.activity.handler.sendEmptyMessage(2);
        }
    }
}
