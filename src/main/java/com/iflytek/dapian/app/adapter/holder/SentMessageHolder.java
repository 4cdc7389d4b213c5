/*
 * Binds an outgoing chat message row: the text, the current user's avatar, a send-status area, and
 * a timestamp shown when createMsgTime is at least 1000*60 past the previous message's. The status
 * area shows a progress bar while sending and a fail icon after a failed send. Tapping the fail
 * icon resends the message through MessageSender, and tapping the avatar opens the profile of the
 * user whose info the row holds.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.im.MessageEntity;
import com.iflytek.dapian.app.im.event.MessageSender;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.views.CircleImageView;
import com.iflytek.dapian.app.views.FaceTextView;

import java.util.List;

public class SentMessageHolder implements View.OnClickListener,ViewBinder {


    private View statusView;
    private ProgressBar progressBar;
    private ImageView failIcon;
    private TextView timeView;
    private FaceTextView contentView;
    private CircleImageView avatarView;
    private MessageEntity message;
    private DisplayImageOptions options;
    private UserChatActivity activity;
    private List<MessageEntity> messages;

    @Override
    public final int getBindingId() {
        return R.layout.list_item_chat_right;
    }

    @Override
    public final void bindView(View view) {
        // Requires the row to be inflated with a UserChatActivity context, since any other context
        // fails the cast.
        this.activity = (UserChatActivity) view.getContext();
        timeView = (TextView)view.findViewById(R.id.txt_chat_time);
        statusView = view.findViewById(R.id.layout_status);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_view);
        failIcon = (ImageView) view.findViewById(R.id.img_fail_icon);
        contentView = (FaceTextView)view.findViewById(R.id.txt_content);
        avatarView = (CircleImageView)view.findViewById(R.id.img_chat_avatar);
        avatarView.setOnClickListener(this);
        failIcon.setOnClickListener(this);
    }

    @Override
    public final void bindItems(Object... items) {
        // Supplies the message list that shouldShowTime indexes, so it must be called before
        // bindItem.
        this.messages = (List<MessageEntity>)items[0];
        this.options = DisplayHelper.buildDisplayOptions(R.drawable.default_friend_head);

    }

    @Override
    public final void bindItem(Object item,int position) {
        this.message = (MessageEntity)item;
        // Each bind replaces userInfo with the activity's current user, so the avatar shown and
        // opened is the sender's own.
        message.userInfo = activity.getCurrentUser();
        // msgAddress is a boxed value, and switching on null would throw a NullPointerException,
        // so null takes the hidden-status branch instead.
        if (null != message.msgAddress) {
            // 0: sending, 1: sent, 4: send failed
            switch (message.msgAddress) {
                case 0:
                    statusView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    failIcon.setVisibility(View.GONE);
                    break;
                // Only statusView is hidden here, and its children keep their last visibility. The
                // 0 and 4 cases set both children, so stale child state never shows.
                case 1:
                    statusView.setVisibility(View.GONE);
                    break;
                case 4:
                    statusView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    failIcon.setVisibility(View.VISIBLE);
                    break;
                // Unlisted codes hide the status area, the same as a sent message.
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            statusView.setVisibility(View.GONE);
        }
        contentView.setFaceText(message.message);
        ImageLoader.getInstance().displayImage(message.userInfo.avatar,avatarView,options);
        // Uses the same previous-row rule as ReceivedMessageHolder, so position 0 never shows a
        // time.
        int index = position - 1;
        long time = message.createMsgTime;
        boolean shouldShow = shouldShowTime(index,time);
        if(shouldShow){
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateTimeFormatter.formatDateTime(message.createMsgTime));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowTime(int index, long time) {
        boolean shouldShow = false;
        int count = messages.size();
        if(count != 0 ){
            if(index >= 0 && index < count){
                long pre = messages.get(index).createMsgTime;
                shouldShow = (time - pre >= 1000*60);
            }
        }
        return shouldShow;
    }

    @Override
    public void onClick(View view) {
        // Resetting msgAddress to 0 before sending marks the message as sending again, so the next
        // bind shows the progress bar instead of the fail icon.
        if(view == failIcon){
            message.msgAddress = 0;
            MessageSender.getInstance().send(message);
        } else if(view == avatarView){
            OtherPersonCenterActivity.startActivity(activity, message.userInfo.userid);
        }
    }
}
