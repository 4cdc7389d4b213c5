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

    /**
     * Events come from the IM threads too: the list the screen shows changes on the main thread.
     */
    @Override
    public final void onEvent(final int event, final Object data)
    {
        this.activity.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                apply(event, data);
            }
        });
    }

    private void apply(int event, Object data)
    {
        // Event 0 also carries the session entity being sent, and the user-info event an
        // ImUserInfo: only message entities are taken as messages.
        this.lastMessage = data instanceof MessageEntity ? (MessageEntity) data : null;
        this.needRefresh = true;
        // Event 0 is checked for duplicates before adding; event 2 is appended without a check.
        if (event == 0)
        {
            if (this.lastMessage != null && !this.activity.messages.contains(this.lastMessage))
            {
                this.activity.messages.add(this.lastMessage);
            }
        }
        else if (event == 2)
        {
            this.activity.messages.add(this.lastMessage);
        }
        else if (event == 1 || event == 4)
        {
            // The sent message comes back as a new object with its new status: replace it.
            int index = this.activity.messages.indexOf(this.lastMessage);
            if (index >= 0)
                this.activity.messages.set(index, this.lastMessage);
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
