/*
 * Binds an incoming chat message row: the message text, the peer's avatar, and a timestamp. The
 * timestamp shows only when createMsgTime is at least 1000*60 past the previous message in the
 * list. Tapping the avatar opens the peer's profile.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.views.CircleImageView;
import com.iflytek.dapian.app.views.FaceTextView;

import java.util.List;

public class ReceivedMessageHolder implements View.OnClickListener,ViewBinder {


    private TextView timeView;
    private FaceTextView contentView;
    private CircleImageView avatarView;
    private MessageEntity message;
    private UserChatActivity activity;
    private DisplayImageOptions options;
    private List<MessageEntity> messages;

    @Override
    public final int getBindingId() {
        return R.layout.list_item_chat_left;
    }

    @Override
    public final void bindView(View view) {
        // The row's context must be a UserChatActivity, or this cast throws.
        this.activity = (UserChatActivity) view.getContext();
        timeView = (TextView) view.findViewById(R.id.txt_chat_time);
        contentView = (FaceTextView) view.findViewById(R.id.txt_content);
        avatarView = (CircleImageView) view.findViewById(R.id.img_chat_avatar);
        avatarView.setOnClickListener(this);

    }

    @Override
    public final void bindItems(Object... items) {
        // items[0] is the full message list that shouldShowTime reads, and it must be set before
        // bindItem.
        this.messages = (List<MessageEntity>)items[0];
        this.options = DisplayHelper.buildDisplayOptions(R.drawable.default_friend_head);
    }

    @Override
    public final void bindItem(Object item,int position) {
        this.message = (MessageEntity)item;
        // Overwrites the message's user info with the chat peer, so the avatar and the avatar
        // click both use the peer.
        message.userInfo = activity.getChatUser();
        contentView.setFaceText(message.message);
        // position - 1 indexes the previous message, which assumes position counts into the same
        // list passed to bindItems.
        int index = position - 1;
        long time = message.createMsgTime;
        boolean shouldShow = shouldShowTime(index, time);
        if(shouldShow){
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateTimeFormatter.formatDateTime(message.createMsgTime));
        } else {
            timeView.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(message.userInfo.avatar,avatarView,options);
    }

    /**
     * Returns false for the first row (index -1) or an empty list. Example: with the previous
     * message at 100000, one at 159999 has a gap of 59999 and stays hidden, while one at 160000
     * has a gap of 60000 and shows its time.
     */
    private boolean shouldShowTime(int index, long time) {
        boolean shouldShow = false;
        int count = messages.size();
        if(count != 0 ){
            if(index >= 0 && index < count){
                long pre = messages.get(index).createMsgTime;
                shouldShow = (time - pre >= 1000 * 60);
            }
        }
        return shouldShow;
    }

    @Override
    public void onClick(View view) {
        if(view == avatarView){
            OtherPersonCenterActivity.startActivity(activity,message.userInfo.userid);
        }
    }
}
