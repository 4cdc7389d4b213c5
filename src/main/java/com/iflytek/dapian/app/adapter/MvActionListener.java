/*
 * Receives row actions from MvListAdapter. Each method gets the clicked row's UserMvDetailInfo,
 * except onTagClick, which gets the tapped tag text; the adapter calls these only when a listener
 * is set.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

public interface MvActionListener {
    void onAvatarClick(UserMvDetailInfo userMvDetailInfo);

    void onCommentClick(UserMvDetailInfo userMvDetailInfo);

    void onDeleteClick(UserMvDetailInfo userMvDetailInfo);

    void onEditClick(UserMvDetailInfo userMvDetailInfo);

    void onItemClick(UserMvDetailInfo userMvDetailInfo);

    void onPraiseClick(UserMvDetailInfo userMvDetailInfo);

    void onShareClick(UserMvDetailInfo userMvDetailInfo);

    void onTagClick(String str);
}
