/*
 * UserMvDynamicAdapter's click handlers call these methods, passing the feed item the tapped row
 * was bound to, or only the tapped tag text in the case of onTagClick.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

public interface FollowUserDynamicMvListener
{
    void onItemClick(FollowUserDynamicMvInfo info);

    /**
     * 点击头像
     */
    void onAvatarClick(FollowUserDynamicMvInfo info);

    void onFollowToggle(FollowUserDynamicMvInfo info);

    void onShareClick(FollowUserDynamicMvInfo info);

    /**
     * 评论
     */
    void onCommentClick(FollowUserDynamicMvInfo info);

    void onTagClick(String tag);
}
