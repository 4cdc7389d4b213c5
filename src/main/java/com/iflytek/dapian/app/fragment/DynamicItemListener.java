/*
 * Routes taps on one entry of the followed-users MV feed to the owning DynamicFragment's actions:
 * opening the play detail screen, a tag page or a user page, toggling the praised state, and
 * opening the share dialog. Detail navigation and the praise toggle happen only for a logged-in
 * user, while tag, avatar and share taps do not check login. The fragment's loadingView field
 * holds a ShareDialog that this class creates on the first share and reuses after that.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.adapter.FollowUserDynamicMvListener;
import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.views.ShareDialog;
import com.umeng.a.a_2;

final class DynamicItemListener implements FollowUserDynamicMvListener {
    final DynamicFragment fragment;

    DynamicItemListener(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void onItemClick(FollowUserDynamicMvInfo info) {
        // The player is released before the login check, so playback stops even when a logged-out
        // tap then opens nothing.
        DynamicFragment.releasePlayer();
        if (UserManager.getInstance().isLogin()) {
            MvPlayDetailActivity.start(this.fragment.getFragmentActivity(), info.mid, false);
        }
    }

    @Override
    public final void onTagClick(String tag) {
        MvsOfTagActivity.startWithTag(this.fragment.getFragmentActivity(), tag);
    }

    @Override
    public final void onCommentClick(FollowUserDynamicMvInfo info) {
        DynamicFragment.releasePlayer();
        if (UserManager.getInstance().isLogin()) {
            // Same steps as onItemClick, except that true is passed as the third argument.
            MvPlayDetailActivity.start(this.fragment.getFragmentActivity(), info.mid, true);
        }
    }

    @Override
    public final void onShareClick(FollowUserDynamicMvInfo info) {
        if (UserManager.getInstance().isLogin()) {
            // The choice follows the current praised flag: "true" calls unfollowMv, and any other
            // value, including null, calls followMv.
            if ("true".equals(info.isPraised)) {
                DynamicFragment.unfollowMv(this.fragment, info);
            } else {
                DynamicFragment.followMv(this.fragment, info);
            }
        }
        // This call sits outside the login check, so it is reached for logged-out taps too.
        a_2.a(MiguMvApplication.getInstance(), "T-0-06");
    }

    @Override
    public final void onFollowToggle(FollowUserDynamicMvInfo info) {
        int j = 0;
        if (this.fragment.loadingView == null) {
            this.fragment.loadingView = new ShareDialog(this.fragment.context);
        }
        // At most the first two tags go into the share text
        int count = Math.min(2, info.tag.size());
        StringBuilder shareDespBuilder = new StringBuilder();
        while (j < count) {
            shareDespBuilder.append("#").append(info.tag.get(j)).append("#");
            j++;
        }
        // Example: tags [a, b, c] with description x give "#a##b#x"; with no tags the text is just
        // the description.
        if (StringUtils.hasLength(info.description)) {
            shareDespBuilder.append(info.description);
        }
        this.fragment.loadingView.show(info.mid, info.url, info.poster, shareDespBuilder.toString());
        this.fragment.loadingView.setShareListener(DynamicFragment.createShareListener(this.fragment, info));
        a_2.a(MiguMvApplication.getInstance(), "T-0-15");
    }

    @Override
    public final void onAvatarClick(FollowUserDynamicMvInfo info) {
        a_2.a(MiguMvApplication.getInstance(), "T-0-12");
        OtherPersonCenterActivity.startActivity(this.fragment.context, info.uid);
    }
}
