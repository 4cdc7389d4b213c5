/*
 * Routes clicks from one MV row to an action chosen by view id: following or unfollowing the
 * author, following or unfollowing the MV, opening the play page, or showing the share dialog.
 * Each network action builds an ApiRequest with the current user's id and hands it to
 * RequestDispatcher with a callback. That callback updates the MV object and views when the reply
 * comes back. The play, follow and share buttons carry their MV, and where needed their count
 * view, as view tags set in MvItemHolder.bindItem, so a click acts on the item last bound to the
 * row.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.views.ShareDialog;

final class MvItemClickListener implements View.OnClickListener {
    final MvItemHolder owner;

    MvItemClickListener(MvItemHolder owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final int vid = v.getId();
        if (R.id.txt_add_friend == vid) {
            // The author's follow state decides the request: "none" or "right" sends followUser,
            // and "left" or "both" sends unFollowUser. A null or any other status does nothing.
            if ("none".equals(owner.info.mMvDetailInfo.friendStatus) || "right".equals(owner.info.mMvDetailInfo.friendStatus)) {
                owner.activity.createDialog("关注中，请稍后...", true, null);
                ApiRequest request = new ApiRequest("followUser");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("fid", owner.info.mMvDetailInfo.uid);
                // The callback reads owner.info when the reply arrives, so it targets whatever MV
                // the holder shows at that moment.
                RequestDispatcher.send(owner.activity, request, null, new FollowUserCallback(owner, owner.friendButton));
            } else if("left".equals(owner.info.mMvDetailInfo.friendStatus) || "both".equals(owner.info.mMvDetailInfo.friendStatus)) {
                owner.activity.createDialog("取消关注中，请稍后...", true, null);
                ApiRequest request = new ApiRequest("unFollowUser");
                request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                request.put("fid", owner.info.mMvDetailInfo.uid);
                RequestDispatcher.send(owner.activity, request, null, new UnfollowUserCallback(owner, owner.friendButton));
            }
        } else if (R.id.btn_follow == vid) {
            SingleTagMvInfo info = (SingleTagMvInfo) v.getTag();
            // The count TextView is stored as a tag keyed by R.id.txt_follow_count, which lets the
            // callback update this row's count.
            TextView countView = (TextView) v.getTag(R.id.txt_follow_count);
            if (UserManager.getInstance().isLogin()) {
                // Any isPraised other than "true", null included, is treated as not followed and
                // sends followMV.
                if ("true".equals(info.mMvDetailInfo.isPraised)) {
                    ApiRequest request = new ApiRequest("unFollowMV");
                    request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                    request.put("mid", info.mMvDetailInfo.uuid);
                    RequestDispatcher.send(owner.activity, request, null, new UnfollowMvCallback(owner, info, countView));
                } else {
                    ApiRequest request = new ApiRequest("followMV");
                    request.put("uid", UserManager.getInstance().getCurrentUser().getId());
                    request.put("mid", info.mMvDetailInfo.uuid);
                    RequestDispatcher.send(owner.activity, request, null, new FollowMvCallback(owner, info, countView));

                }
            } else {
                LoginActivity.start(owner.activity);
            }
        } else if (R.id.btn_play == vid) {
            SingleTagMvInfo info = (SingleTagMvInfo) v.getTag();
            if (UserManager.getInstance().isLogin()) {
                MvPlayDetailActivity.startWithComment(owner.activity, info.mMvDetailInfo.uuid);
            } else {
                LoginActivity.start(owner.activity);
            }
        } else if (R.id.btn_share_to == vid) {
            SingleTagMvInfo info = (SingleTagMvInfo) v.getTag();
            TextView shareView = (TextView) v.getTag(R.id.txt_share_count);
            // One ShareDialog is created lazily per holder and reused on later share clicks.
            if (owner.shareHelper == null) {
                owner.shareHelper = new ShareDialog(owner.activity);
            }
            // an MV without tags has a null tag list
            int tagCount = info.mMvDetailInfo.tag == null ? 0 : Math.min(2, info.mMvDetailInfo.tag.size());
            // Example: tags ["a","b","c"] with description "hi" give "#a#b#hi", because only the
            // first two tags are used. With no tags the text is "#hi".
            StringBuilder tags = new StringBuilder();
            tags.append("#");
            for (int i = 0; i < tagCount; i++) {
                tags.append(info.mMvDetailInfo.tag.get(i));
                tags.append("#");
            }
            tags.append(info.mMvDetailInfo.description);
            owner.shareHelper.show(info.mMvDetailInfo.uuid, info.mMvDetailInfo.url,
                    info.mMvDetailInfo.poster, tags.toString());
            // The listener is set after show and replaced on each share click, so the share count
            // goes to the MV clicked last.
            owner.shareHelper.setShareListener(new ShareCallback(this,info,shareView));
        }
    }
}
