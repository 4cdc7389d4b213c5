/*
 * Loads one more page of chat history for the current chat user. run marks the group's stored
 * messages with msgMode 1, reads the page at activity.page through MessageGroup.getGroupDatas, and
 * advances the page counter when a page came back. result then puts the loaded entries in front of
 * the shown list, skipping any that matchesFirstMessage reports, and refreshes the adapter.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.ContentValues;

import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.domain.im.MessageGroup;
import com.iflytek.dapian.app.task.BackgroundTask;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.util.List;

final class LoadMessageHistoryTask extends BackgroundTask
{
    final UserChatActivity activity;
    final boolean showEmptyToast;
    /**
     * Written by run and read by result; it holds the page fetched last, or null when none came
     * back.
     */
    List<MessageEntity> messages;

    LoadMessageHistoryTask(UserChatActivity activity, boolean showEmptyToast)
    {
        this.activity = activity;
        this.showEmptyToast = showEmptyToast;
    }

    @Override
    protected final void result(Object result)
    {
        // A false result means getGroupDatas returned null; in that case the toast appears only
        // when the caller asked for it.
        boolean success = ((Boolean) result).booleanValue();
        this.activity.pullToRefreshList.onRefreshComplete();
        if (success)
        {
            // the page joins the shown list here, on the main thread
            for (MessageEntity entity : messages)
            {
                // Each entry is inserted at index 0, so a page listed as a, b, c ends up at the
                // top of the list as c, b, a.
                if (!UserChatActivity.matchesFirstMessage(this.activity, entity))
                {
                    this.activity.messages.add(0, entity);// 新增加的数据在前面
                }
            }
            this.activity.chatAdapter.notifyDataSetChanged();
        }
        else if (this.showEmptyToast)
        {
            ToastUtils.showToast("没有记录了!");
        }
    }

    @Override
    public final Object run()
    {
        // The user id becomes the string argument of the update's where clause.
        String groupId = "" + this.activity.chatUser.userid;
        ContentValues values = new ContentValues();
        values.put("msgMode", "1");
        DbHelper.db.update(MessageEntity.class, values, "groupId=?", new String[] {
                groupId
        });
        
        messages = MessageGroup.getGroupDatas(this.activity.page,
                this.activity.chatUser.userid);
        if (messages != null)
        {
            this.activity.page += 1;
        }
        return messages != null;
    }
}
