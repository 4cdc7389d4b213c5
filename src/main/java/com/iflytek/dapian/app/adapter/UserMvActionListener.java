/*
 * Callbacks for MV list interactions. The onMv methods and onItemClick receive a UserMvDetailInfo,
 * while onItemSelected and onItemClicked take Object, so any item kind, such as a LocalMv, can be
 * passed.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

public interface UserMvActionListener
{
    /**
     * 点击头像
     */
    void onMvAvatarClick(UserMvDetailInfo info);

    /**
     * 关注
     */
    void onMvFollowToggle(UserMvDetailInfo info);

    /**
     * 分享
     */
    void onMvShareClick(UserMvDetailInfo info);

    /**
     * 评论
     */
    void onMvCommentClick(UserMvDetailInfo info);

    void onItemSelected(Object object);
    void onItemClicked(Object object);
    void onItemClick(UserMvDetailInfo mv);
    void onTagClick(String tag);
}
