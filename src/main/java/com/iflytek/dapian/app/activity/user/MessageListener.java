package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.domain.im.ImUserInfo;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.im.event.EventListener;

/**
 * Routes IM events into the open chat and asks the activity's handler to redraw with message 1.
 */
final class MessageListener implements EventListener
{
    final UserChatActivity activity;
    private boolean needRefresh;
    private MessageEntity lastMessage;

    MessageListener(UserChatActivity activity)
    {
        this.activity = activity;
        this.needRefresh = true;
    }

    @Override
    public final void onEvent(int event, Object data)
    {
        this.lastMessage = (MessageEntity) data;
        this.needRefresh = true;
        // Event 0 is checked for duplicates before adding; event 2 is appended without a check.
        if (event == 0)
        {
            if (!this.activity.isMessageExists(this.lastMessage))
            {
                this.activity.messages.add(this.lastMessage);
            }
        }
        else if (event == 2)
        {
            this.activity.messages.add(this.lastMessage);
        }
        else if (event == ImUserInfo.MESSAGE_IM_USERINFO_CHANGE)
        {
            ImUserInfo imUser = (ImUserInfo) data;
            // A change for another user does not trigger a redraw.
            if (this.activity.chatUser.userid != imUser.userid)
            {
                this.needRefresh = false;
            }
            else if (this.activity.chatUser.equals(imUser.userid))
            {
                this.needRefresh = false;
            }
            else
            {
                this.activity.chatUser = imUser;
            }
        }
        // needRefresh is reset to true on every event, so only the user-info branch can suppress
        // the redraw.
        if (this.needRefresh)
        {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
