/*
 * Binds one row of a message conversation list. bindView finds the avatar, name, last-message,
 * time and unread views, and bindItem fills them from a MessageGroup, skipping avatar and name
 * when no user info is attached and the text when there is no last message. It takes no extra
 * arguments through bindItems.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.ViewBinder;
import com.iflytek.dapian.app.domain.im.MessageGroup;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.views.FaceTextView;

public class MessageGroupItem implements ViewBinder {
    private DisplayImageOptions options;
    private MessageGroup messageGroup;
    private ImageView avatarView;
    private TextView nameView;
    private FaceTextView contentView;
    private TextView timeView;
    private TextView unreadView;

    @Override
    public final int getBindingId() {
        return R.layout.message_group_item;
    }

    @Override
    public final void bindView(View view) {
        // Options are rebuilt each time a row view is bound, with the default user icon as
        // placeholder.
        options = DisplayHelper.buildDisplayOptions(R.drawable.icon_user_default);
        avatarView = (ImageView) view.findViewById(R.id.message_user_icon);
        nameView = (TextView) view.findViewById(R.id.message_user_name);
        contentView = (FaceTextView) view.findViewById(R.id.message_content);
        timeView = (TextView) view.findViewById(R.id.message_time);
        unreadView = (TextView) view.findViewById(R.id.message_unread_count);

    }

    @Override
    public final void bindItem(Object item, int position) {
        messageGroup = (MessageGroup) item;
        if (messageGroup.userInfo != null) {
            ImageLoader.getInstance().displayImage(messageGroup.userInfo.avatar, avatarView, options);
            nameView.setText(messageGroup.userInfo.userName);
        }
        if (messageGroup.message != null) {
            contentView.setFaceText(messageGroup.message.message);
        }

        // Passes elapsed milliseconds, not a timestamp: a group created 90,000 ms before now gives
        // formatRelativeTime the value 90000.
        timeView.setText(DisplayHelper.formatRelativeTime(System.currentTimeMillis() - messageGroup.createTime));
        // The badge appears only for a positive count, shown as its decimal text, so 3 becomes
        // "3"; zero or a negative count hides it.
        if (messageGroup.unReadNumber > 0) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(messageGroup.unReadNumber + "");
        } else {
            unreadView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void bindItems(Object... objects) {

    }
}
